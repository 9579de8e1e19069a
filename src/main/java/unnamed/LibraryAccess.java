/*
 * Reaches members by name through reflection, starting at the object's runtime class and walking
 * up its superclasses, with access checks lifted by setAccessible. Every reflective failure
 * surfaces as an unchecked IllegalStateException, so callers need no try blocks.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads, writes and calls by name the members that Material and AndroidX classes keep private.
 * The decompiled copies of their inner classes used those members directly.
 */
public final class LibraryAccess {
    public static Object get(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the method of that name that takes as many arguments as are given.
     */
    public static Object call(Object target, String name, Object... args) {
        // The walk starts at the runtime class, so an override declared lower is found before the
        // method it overrides.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Only the name and the argument count are compared, not parameter types, so among
                // same-count overloads in one class the first that getDeclaredMethods returns
                // wins.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        // InvocationTargetException is a ReflectiveOperationException, so an
                        // exception thrown by the called method is wrapped as well.
                        return method.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + name);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // Declared further up.
            }
        }
        throw new NoSuchFieldException(name);
    }
}
