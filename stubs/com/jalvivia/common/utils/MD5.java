// Stand-in for the maker's common utils library: MD5 as lower-case hex, by Spring's DigestUtils.
package com.jalvivia.common.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class MD5 {

    public static String md5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
