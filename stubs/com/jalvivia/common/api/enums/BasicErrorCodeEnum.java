// Stand-in for the maker's common API library: the error codes answered to partners.
package com.jalvivia.common.api.enums;

public enum BasicErrorCodeEnum {

    SUCCESS(200, "success"),
    SIGN_VALID_ERROR(1001, "sign verification failed"),
    INVALID_URL_ADDRESS(1002, "invalid url address");

    private final Integer code;

    private final String message;

    BasicErrorCodeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
