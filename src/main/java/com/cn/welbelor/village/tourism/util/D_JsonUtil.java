/*
 * Converts between JSON and typed objects with Jackson 1.x. Each call builds a new ObjectMapper
 * that ignores unknown properties, and parse or mapping errors are printed and give a null result
 * rather than being thrown.
 */
package com.cn.welbelor.village.tourism.util;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

public class D_JsonUtil {

	/**
	 * Converts an already-built object, such as a map, by writing it to JSON and reading it back
	 * as mode, or as an ArrayList of mode when isList is true. A null obj or mode returns null.
	 */
	public static Object formatObject(Object obj, Class<?> mode, boolean isList) {
		if (null == obj || null == mode) {
			return null;
		}

		Object m = null;
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			if (isList) {
				// The parametric type makes the elements come out as mode; a plain list class
				// would give a list of maps.
				JavaType javaType = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, mode);
				m = objectMapper.readValue(objectMapper.writeValueAsString(obj), javaType);
			} else {
				m = objectMapper.readValue(objectMapper.writeValueAsString(obj), mode);
			}
			m = m == null ? null : m;

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Works like the object overload but reads straight from a JSON string, so malformed JSON
	 * yields null.
	 */
	public static Object formatObject(String json, Class<?> mode, boolean isList) {
		if (null == json || null == mode)
			return null;
		Object m = null;
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			if (isList) {
				JavaType javaType = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, mode);
				m = objectMapper.readValue(json, javaType);
			} else {
				m = objectMapper.readValue(json, mode);
			}
			m = m == null ? null : m;
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Returns null on a serialization failure instead of throwing, unlike JsonUtil.getJsonString.
	 */
	public static String writeValueAsString(Object obj) {

		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			return mapper.writeValueAsString(obj);
		} catch (IOException e) {

			return null;
		}
	}
}
