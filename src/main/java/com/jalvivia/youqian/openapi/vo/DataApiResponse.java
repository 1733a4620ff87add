/*
 * ApiResponse with a typed data payload; it starts as success with null data.
 */
package com.jalvivia.youqian.openapi.vo;

public class DataApiResponse<T> extends ApiResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
