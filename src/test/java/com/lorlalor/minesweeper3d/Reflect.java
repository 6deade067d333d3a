/*
 * Invokes the first method declared on the target's own class with a matching name and argument
 * count, with access checks turned off; inherited methods are not searched, and same-arity
 * overloads are not told apart.
 */
package com.lorlalor.minesweeper3d;

import java.lang.reflect.Method;

/** Calls private methods as JNI does, ignoring access. */
final class Reflect {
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
