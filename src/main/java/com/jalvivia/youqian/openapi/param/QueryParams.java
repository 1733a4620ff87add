/*
 * A method name plus parameters kept in insertion order by a LinkedHashMap; adding an existing key
 * replaces its value but keeps its original position.
 */
package com.jalvivia.youqian.openapi.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryParams {

    private String method;

    private final Map<String, Object> params = new LinkedHashMap<>();

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
