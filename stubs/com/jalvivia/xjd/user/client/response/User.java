// Stand-in for the user service's client library: the user a service call returns.
package com.jalvivia.xjd.user.client.response;

public class User {

    private String name;

    private String mobile;

    private String identityNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }
}
