// Stand-in for the maker's common API library: a service call's result.
package com.jalvivia.common.api;

public class Response<T> {

    private final boolean success;

    private final T data;

    public Response(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
