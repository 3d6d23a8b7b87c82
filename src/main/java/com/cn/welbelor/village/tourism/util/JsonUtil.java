/*
 * Serializes an object to JSON with a default Jackson mapper and lets IOException reach the
 * caller.
 */
package com.cn.welbelor.village.tourism.util;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtil {
    /**
     * 将Object转换成json字符串
     *
     * @param object
     * @return
     */
    public static String getJsonString(Object object) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(object);
    }
}
