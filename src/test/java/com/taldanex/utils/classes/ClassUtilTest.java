package com.taldanex.utils.classes;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ClassUtilTest {
	static class Bean {
		private String name;
		private String empty = "";
		private Integer count = 3;
	}

	@Test
	public void setFieldValueByNameAndReadBack() {
		Bean bean = new Bean();
		ClassUtil.setFieldValue(bean, "NAME", "x");
		assertEquals("x", bean.name);
		assertEquals("x", ClassUtil.getFieldValue(bean, "name"));
		assertNull(ClassUtil.getFieldValue(bean, "missing"));
	}

	@Test
	public void getNullValueFieldsListsNullAndEmpty() {
		assertEquals(Arrays.asList("name", "empty"), ClassUtil.getNullValueFields(new Bean()));
		assertArrayEquals(new String[] { "name", "empty" }, ClassUtil.getNullValueField(new Bean()));
	}
}
