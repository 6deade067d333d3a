package com.lorlalor.minesweeper3d;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reaches private members as JNI does, ignoring access. */
final class Reflect {
	@SuppressWarnings("unchecked")
	static <T> T field(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(target);
	}

	static Object call(Object target, String name, Object... args) throws Exception {
		for (Method m : target.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
