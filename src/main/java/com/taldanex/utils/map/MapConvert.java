/*
 * Turns domain objects into String-keyed maps for collections of them. Subclasses implement
 * convertToMap for a single object, and the base class applies it to each element to build a List
 * or a HashSet. Elements whose conversion returns null are dropped. The filter overloads then hand
 * each surviving map, along with its source object, to a MapConvertFilter so it can edit the map
 * before it is collected. A null or empty input yields an empty, non-null result.
 */
package com.taldanex.utils.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MapConvert<T> {
	/**
	 * 转换对象为Map
	 * 
	 * @param obj
	 * @return
	 */
	public abstract Map<String, Object> convertToMap(T obj);

	/**
	 * @param objs
	 * @return 过滤掉转换结果为null的对象
	 */
	public List<Map<String, Object>> convertToList(Collection<T> objs) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// A null or empty collection returns the new empty list rather than null, so callers need
		// no null check.
		if (objs != null && objs.size() > 0) {
			// Output order follows the collection's iteration order, minus any elements whose
			// conversion returned null.
			for (T obj : objs) {
				Map<String, Object> map = convertToMap(obj);
				if (map != null) {
					list.add(map);
				}
			}
			return list;
		}
		return list;
	}
	
	public List<Map<String, Object>> convertToList(Collection<T> objs,MapConvertFilter<T> mapConvertFilter) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (objs != null && objs.size() > 0) {
			for (T obj : objs) {
				Map<String, Object> map = convertToMap(obj);
				if (map != null) {
					// The filter may change the map in place but cannot drop it; it must be
					// non-null whenever the collection has elements, or this line throws
					// NullPointerException.
					mapConvertFilter.filter(map, obj);
					list.add(map);
				}
			}
			return list;
		}
		return list;
	}

	public Set<Map<String, Object>> convertToSet(Collection<T> objs) {
		// HashSet compares maps by content, so two objects that both convert to {id=1} leave a
		// single entry.
		Set<Map<String, Object>> set = new HashSet<Map<String, Object>>();
		if (objs != null && objs.size() > 0) {
			for (T obj : objs) {
				Map<String, Object> map = convertToMap(obj);
				if (map != null) {
					set.add(map);
				}
			}
			return set;
		}
		return set;
	}
	
	public Set<Map<String, Object>> convertToSet(Collection<T> objs,MapConvertFilter<T> mapConvertFilter) {
		Set<Map<String, Object>> set = new HashSet<Map<String, Object>>();
		if (objs != null && objs.size() > 0) {
			for (T obj : objs) {
				Map<String, Object> map = convertToMap(obj);
				if (map != null) {
					// Filtering before insertion means the map is hashed with its edited contents;
					// changing a map after it is in the set would break lookups.
					mapConvertFilter.filter(map, obj);
					set.add(map);
				}
			}
			return set;
		}
		return set;
	}

}
