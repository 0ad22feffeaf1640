/*
 * Checks the shared list and set conversion in MapConvert through a small Integer converter and a
 * filter that adds a doubled value to each map.
 */
package com.taldanex.utils.map;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class MapConvertTest {
	// The caller's part: numbers become maps, negative ones convert to null.
	private final MapConvert<Integer> convert = new MapConvert<Integer>() {
		public Map<String, Object> convertToMap(Integer n) {
			if (n < 0) {
				return null;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("n", n);
			return map;
		}
	};
	private final MapConvertFilter<Integer> filter = new MapConvertFilter<Integer>() {
		public void filter(Map<String, Object> map, Integer n) {
			map.put("double", n * 2);
		}
	};
	private final List<Integer> input = Arrays.asList(1, -1, 2, 1);

	@Test
	public void convertToListDropsNullsAndKeepsFilterChanges() {
		// For the input 1, -1, 2, 1, the -1 maps to null and is dropped while the duplicate 1
		// stays. That gives three maps in input order, with 2 at index 1.
		List<Map<String, Object>> list = convert.convertToList(input);
		assertEquals(3, list.size());
		assertEquals(2, list.get(1).get("n"));
		// The filter is never given the dropped element; for -1 it would call put on a null map.
		list = convert.convertToList(input, filter);
		assertEquals(3, list.size());
		assertEquals(4, list.get(1).get("double"));
		assertTrue(convert.convertToList(null).isEmpty());
		assertTrue(convert.convertToList(Collections.<Integer>emptyList(), null).isEmpty());
	}

	@Test
	public void convertToSetFoldsEqualMaps() {
		// The maps {n=1}, {n=2}, {n=1} fold to two entries equal by content. The filter's added
		// key is part of each stored map.
		assertEquals(2, convert.convertToSet(input).size());
		Set<Map<String, Object>> set = convert.convertToSet(input, filter);
		assertEquals(2, set.size());
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("n", 2);
		expected.put("double", 4);
		assertTrue(set.contains(expected));
		assertTrue(convert.convertToSet(null).isEmpty());
		assertTrue(convert.convertToSet(null, filter).isEmpty());
	}
}
