/*
 * Creates an instance of a class named at run time through its no-argument constructor and returns
 * it as c_2. Each failure becomes an exception: IllegalArgumentException when the class cannot be
 * found, RuntimeException when it cannot be constructed or is not a c_2.
 */
package glide.module;

import java.lang.reflect.InvocationTargetException;

import glide.module.c_2;

@Deprecated
public final class ModuleLoader {

    public static c_2 loadModule(String moduleClazzName) {
        Class<?> clazz;
        try {
            clazz = Class.forName(moduleClazzName);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
        }
        if (!(module instanceof c_2)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (c_2) module;
    }

    /**
     * Always throws, wrapping the reflection failure with the class name, so loadModule never
     * continues with a null module.
     */
    public static void throwInstantiationError(Class<?> clazz, Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }

}
