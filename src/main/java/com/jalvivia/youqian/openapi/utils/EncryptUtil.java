/*
 * Builds and checks MD5 signatures over parameter maps.
 */
package com.jalvivia.youqian.openapi.utils;

import com.jalvivia.common.utils.MD5;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class EncryptUtil {

    /**
     * MD5 of the params sorted by key, as "k1=v1&k2=v2".
     */
    public static String md5Sign(Map<String, String> params) {
        // The TreeMap copy sorts by key, so {b=2, a=1} is hashed as "a=1&b=2"; null values appear
        // as "null", and a null key throws.
        return MD5.md5(new TreeMap<>(params).entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue()).collect(Collectors.joining("&")));
    }

    public static boolean md5verify(Map<String, String> params, String sign) {
        // Exact, case-sensitive comparison, so the sign must match MD5's output case; a null sign
        // returns false.
        return md5Sign(params).equals(sign);
    }
}
