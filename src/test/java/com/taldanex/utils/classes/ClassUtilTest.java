/*
 * Checks reflective access to a bean's private fields by name: writing and reading values, and
 * listing the fields whose value is null or an empty string.
 */
package com.taldanex.utils.classes;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ClassUtilTest {
	static class Bean {
		private String name;
		private String empty = "";
		private Integer itemCount = 3;
	}

	@Test
	public void setFieldValueByNameAndReadBack() {
		Bean bean = new Bean();
		ClassUtil.setFieldValue(bean, "name", "x");
		assertEquals("x", bean.name);
		ClassUtil.setFieldValue(bean, "itemCount", 5);
		assertEquals(Integer.valueOf(5), bean.itemCount);
		assertEquals("x", ClassUtil.getFieldValue(bean, "name"));
		assertNull(ClassUtil.getFieldValue(bean, "missing"));
	}

	@Test
	public void getNullValueFieldsListsNullAndEmpty() {
		// itemCount holds 3, so only name (null) and empty ("") are listed, in declaration order.
		assertEquals(Arrays.asList("name", "empty"), ClassUtil.getNullValueFields(new Bean()));
		assertArrayEquals(new String[] { "name", "empty" }, ClassUtil.getNullValueField(new Bean()));
	}
}
