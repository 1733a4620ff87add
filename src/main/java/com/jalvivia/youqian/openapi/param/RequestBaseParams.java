package com.jalvivia.youqian.openapi.param;

/**
 * The fields every call to a partner carries and signs, named by their bean properties.
 */
public class RequestBaseParams {

    private final String appId;

    public RequestBaseParams(String appId) {
        this.appId = appId;
    }

    /**
     * The getter name makes the property app_id, which is the field name partners see.
     */
    public String getApp_id() {
        return appId;
    }
}
