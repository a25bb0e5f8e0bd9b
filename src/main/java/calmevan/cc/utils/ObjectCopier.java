/*
 * Makes a shallow copy by reflection: it builds a new instance through the no-argument
 * constructor, then assigns each non-static, non-null field value by reference.
 */
package calmevan.cc.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ObjectCopier {

    // Copies the non-null public and declared fields into a fresh instance; null if that fails.
    public static Object copyOf(Object source) {
        if (source.getClass().isPrimitive()) {
            return source;
        }
        Object instance;
        try {
            instance = source.getClass().newInstance();
            // getFields includes inherited public fields; the declared-field pass below adds the
            // class's own non-public fields, but not private fields of superclasses.
            for (Field field : source.getClass().getFields()) {
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers()) && field.get(source) != null) {
                    field.set(instance, field.get(source));
                }
            }
            for (Field field : instance.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers()) && field.get(source) != null) {
                    field.set(instance, field.get(source));
                }
            }
        } catch (Exception ex) {
            instance = null;
        }
        return instance;
    }
}
