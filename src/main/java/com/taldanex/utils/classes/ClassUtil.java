/*
 * Reads, writes and inspects an object's fields by name through reflection, using only fields
 * declared on the object's own class. When a Class object is passed, its declared fields are used,
 * but the get or set still targets the Class object itself, so only static fields can be read or
 * written that way. Each method lifts Java access checks for the call and then restores the
 * field's previous flag. Any failure is printed and swallowed, so the getter returns null and the
 * listing returns whatever it has gathered so far.
 */
package com.taldanex.utils.classes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClassUtil {
	//设置对象的属性值
	public static void setFieldValue(Object obj,String fieldName,Object value){
		try {
			Field f = null;
			if(obj instanceof Class){
				f = ((Class)obj).getDeclaredField(fieldName);
			}else{
				f = obj.getClass().getDeclaredField(fieldName);
			}
			if(f != null){
				boolean accessFlag = f.isAccessible();
				// Needed so private fields can be written; the earlier accessibility flag is put
				// back right after the set.
				f.setAccessible(true);
				f.set(obj, value);
				f.setAccessible(accessFlag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//获取对象的属性值
	public static Object getFieldValue(Object obj, String fieldName) {
		try {
			Field f = null;
			if(obj instanceof Class){
				f = ((Class)obj).getDeclaredField(fieldName);
			}else{
				f = obj.getClass().getDeclaredField(fieldName);
			}
			if(f == null){
				return null;
			}
			boolean accessFlag = f.isAccessible();
			f.setAccessible(true);
			// For a static field the obj argument is ignored, which is why a Class argument works
			// here.
			Object o = f.get(obj);
			f.setAccessible(accessFlag);
			return o;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取对象的属性的值是空的
	 * 注：此方法不对父类属性进行判断。
	 * @param obj 带判断的对象，如果是class对象，则不能判断实例变量
	 * @return
	 */
	public static String[] getNullValueField(Object obj){
		List<String> list = ClassUtil.getNullValueFields(obj);
		// Sizing the array to the list lets toArray fill it directly instead of allocating a new
		// one.
		return list.toArray(new String[list.size()]);
	}
	public static List<String> getNullValueFields(Object obj){
		List<String> list = new ArrayList<String>();
		try {
			Field[] fields = null;
			if(obj instanceof Class){
				fields = ((Class)obj).getDeclaredFields();
			}else{
				fields = obj.getClass().getDeclaredFields();
			}
			if(fields == null){
				return list;
			}
			for(int i=0;i<fields.length;i++){
				String varName = fields[i].getName(); 
				boolean accessFlag = fields[i].isAccessible(); 
				fields[i].setAccessible(true); 
				Object o = fields[i].get(obj);
				// A field counts as empty if it is null or its toString is "", so an empty String
				// or StringBuilder is listed as well as a null.
				if(o == null || o.toString().equals("")){
					list.add(varName);
				}
				fields[i].setAccessible(accessFlag);
			}
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}
	
}
