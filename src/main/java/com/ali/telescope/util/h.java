package com.ali.telescope.util;

import java.lang.reflect.Field;

public class h {

    // The declared field of a class loaded by the given loader.
    public static Field a(ClassLoader loader, String className, String fieldName) throws Exception {
        // With initialize false, static initializers do not run. Private fields are found as well,
        // but inherited ones are not.
        return Class.forName(className, false, loader).getDeclaredField(fieldName);
    }
}
