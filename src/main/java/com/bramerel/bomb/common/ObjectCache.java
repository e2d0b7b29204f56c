/*
 * Keeps one object per exact runtime class: saving another object of that class replaces it, and
 * getInstance returns null for a class never saved.
 */
package com.bramerel.bomb.common;

import com.bramerel.bomb.common.util.Objects;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectCache {
	
	private final Map<Class<?>, Object> map;
	
	 public ObjectCache() {
		this.map = new ConcurrentHashMap<Class<?>, Object>();
	 }
			 
	@SuppressWarnings("unchecked")
	public <T> T getInstance(Class<T> key) {
		return (T) map.get(key); 
	}

	public boolean save(Object object) {
		return Objects.equal(object, map.put(object.getClass(), object));
	}
}
