/*
 * Error code and message pair for responses. The no-argument constructor presets the success code,
 * so both new and deserialized instances start as success.
 */
package com.jalvivia.youqian.openapi.vo;

import com.jalvivia.common.api.enums.BasicErrorCodeEnum;

public class ApiResponse {

    private Integer error;

    private String msg;

    public ApiResponse() {
        this(BasicErrorCodeEnum.SUCCESS);
    }

    /**
     * A null errorCode throws NullPointerException.
     */
    public ApiResponse(BasicErrorCodeEnum errorCode) {
        this.error = errorCode.getCode();
        this.msg = errorCode.getMessage();
    }

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
