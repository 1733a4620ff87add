/*
 * Standard base64 decoding, not the URL-safe kind; whitespace or line breaks in the input throw
 * IllegalArgumentException.
 */
package com.jalvivia.youqian.openapi.utils;

import java.util.Base64;

public class Base64Utils {

    public static byte[] decode(String base64) {
        return Base64.getDecoder().decode(base64);
    }
}
