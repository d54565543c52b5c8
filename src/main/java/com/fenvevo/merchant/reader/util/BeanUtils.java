package com.fenvevo.merchant.reader.util;

import java.lang.reflect.Method;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

public class BeanUtils {

    private BeanUtils() {
    }

    /**
     * Sets each property of the bean that a key names, through its one-argument setter: the key
     * "card_number" (or "cardNumber") sets setCardNumber. Keys without a setter that takes the
     * value are skipped; a primitive parameter takes its boxed value.
     */
    public static void populate(Object bean, Map<String, Object> properties) {
        if (bean == null || properties == null) {
            return;
        }
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            Object value = property.getValue();
            String setter = "set" + toPropertyName(property.getKey());
            for (Method method : bean.getClass().getMethods()) {
                if (method.getName().equalsIgnoreCase(setter) && method.getParameterTypes().length == 1
                        && value != null && JvmClassMappingKt.getJavaObjectType(
                        JvmClassMappingKt.getKotlinClass(method.getParameterTypes()[0])).isInstance(value)) {
                    try {
                        method.invoke(bean, value);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Cannot set " + property.getKey(), e);
                    }
                    break;
                }
            }
        }
    }

    private static String toPropertyName(String key) {
        StringBuilder name = new StringBuilder();
        for (String part : key.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.toString();
    }
}
