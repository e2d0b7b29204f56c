/*
 * Holds one fixed value and hands it out as a Provider.
 */
package com.bramerel.bomb.common;

public class Wrapper<T> implements Provider<T> {
	final T object;
	
	public Wrapper(T object) {
		this.object = object;
	}
	
	@Override public T get() {
		return object;
	}
	
	/**
	 * Two wrappers are equal only when they are of the same class and hold equal values or both
	 * hold null; hashCode gives 0 for null to match.
	 */
	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Wrapper<?> wrapper = (Wrapper<?>) o;

		if (object != null ? !object.equals(wrapper.object) : wrapper.object != null) return false;

		return true;
	}
	
	@Override public int hashCode() {
		return object != null ? object.hashCode() : 0;
	}
	
	@Override public String toString() {
		return "Wrapper{" +
				"object=" + object +
				'}';
	}
}
