/*
 * Log topic passed with every log line here; only a default topic exists.
 */
package com.jalvivia.youqian.openapi.utils;

public enum TopicType {

    YOUQIAN_OEPNAPI_DEFAULT
}
