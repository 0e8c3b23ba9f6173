/*
 * Builds a log text from an object's public instance fields, in the form Name{a=1, b=null}.
 */
package com.lanrato.riversdk.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns an object into a readable text of its public fields for the logs.
 */
public class ObjectFormatter {

    public static String format(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder(object.getClass().getSimpleName()).append("{");
        // Empty before the first field and ", " after it, so no separator leads; an object with no
        // public instance fields gives "Name{}".
        String separator = "";
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                text.append(separator).append(field.getName()).append("=").append(field.get(object));
            } catch (IllegalAccessException e) {
                // A field that can't be read still shows its name, with "?" as its value.
                text.append(separator).append(field.getName()).append("=?");
            }
            separator = ", ";
        }
        return text.append("}").toString();
    }
}
