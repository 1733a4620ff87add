// Stand-in for the maker's common utils library: one shared Jackson ObjectMapper.
package com.jalvivia.common.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static ObjectMapper getInstance() {
        return MAPPER;
    }
}
