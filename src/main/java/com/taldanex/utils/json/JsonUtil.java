/*
 * Parses JSON text into Java objects with a Jackson 1.x ObjectMapper built new on every call, so
 * no configuration is shared between calls. formatJson expects clazz to be an array type such as
 * Foo[].class, reads with the date pattern yyyy-MM-dd HH:mm:ss, and wraps the resulting array as a
 * List. format reads a single object with default mapper settings. Both print any failure and
 * return null.
 */
package com.taldanex.utils.json;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.springframework.util.CollectionUtils;

public class JsonUtil {

	/**
	 * 将json字符串转换成 List
	 * new Class[] {List[].class,Object[].class,... }
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static List<?> formatJson(String json, Class clazz) {
		ObjectMapper om = new ObjectMapper();
		List list = null;
		try {
			// 设置日期的格式
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SerializationConfig serConfig = om.getSerializationConfig();
			serConfig.setDateFormat(dateFormat);
			DeserializationConfig deserializationConfig = om
					.getDeserializationConfig();
			deserializationConfig.setDateFormat(dateFormat);
			om.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS,
					false);
			// The cast to Object[] holds only for arrays of reference types; a primitive array
			// class throws here, which is caught, leaving list null.
			Object[] array = (Object[]) om.readValue(json, clazz);
			list = CollectionUtils.arrayToList(array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 将json字符串转换成 一个 对象
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static Object format(String json, Class clazz) {
		try {
			ObjectMapper om = new ObjectMapper();
			// No date format is set on this mapper, so date fields are read with Jackson's default
			// handling rather than formatJson's pattern.
			return om.readValue(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
