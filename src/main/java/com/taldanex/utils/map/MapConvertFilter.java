/*
 * Callback that edits a converted map in place, given its source object.
 */
package com.taldanex.utils.map;

import java.util.Map;

public interface MapConvertFilter<T>{
	public void filter(Map<String, Object> map, T object);
}
