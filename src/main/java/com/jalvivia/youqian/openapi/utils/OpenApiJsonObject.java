/*
 * A fastjson JSONObject subtype with no added members, usable wherever a JSONObject is.
 */
package com.jalvivia.youqian.openapi.utils;

import com.alibaba.fastjson.JSONObject;

public class OpenApiJsonObject extends JSONObject {
}
