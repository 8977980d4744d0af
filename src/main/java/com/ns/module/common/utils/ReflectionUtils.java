/*
 * Reads and writes a named field by reflection. The search starts at the object's runtime class
 * and moves up through each superclass until it finds a declared field with that name.
 * setFieldValue also tries to clear the final flag before writing. Null arguments, an unknown name
 * or an access error give false from the setter and null from the getter.
 */
package com.ns.module.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 反射工具类，用于读取和设置对象属性值
 */
public class ReflectionUtils {
/**
 * 设置对象的属性值
 * @param object 目标对象
 * @param fieldName 属性名称
 * @param value 要设置的值
 * @return 是否设置成功
 */
public static boolean setFieldValue(Object object, String fieldName, Object value) {
    if (object == null || fieldName == null) {
        return false;
    }
    
    Class<?> clazz = object.getClass();
    // The nearest class wins, so a subclass field hides a superclass field with the same name.
    while (clazz != null) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            
            // 如果字段是final，需要特殊处理
            if (Modifier.isFinal(field.getModifiers())) {
                try {
                    // 移除final修饰符
                    Field modifiersField = Field.class.getDeclaredField("modifiers");
                    modifiersField.setAccessible(true);
                    modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            
            // A value of the wrong type throws IllegalArgumentException, which this method doesn't
            // catch.
            field.set(object, value);
            return true;
        } catch (NoSuchFieldException e) {
            // 当前类中没有找到该字段，向上查找父类
            clazz = clazz.getSuperclass();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    return false;
}

/**
 * 获取对象的属性值
 * @param object 目标对象
 * @param fieldName 属性名称
 * @return 属性值，如果获取失败则返回null
 */
public static Object getFieldValue(Object object, String fieldName) {
    if (object == null || fieldName == null) {
        return null;
    }
    
    Class<?> clazz = object.getClass();
    while (clazz != null) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A null return can mean a null field value or a failure, and the return value alone
            // can't tell them apart.
            return field.get(object);
        } catch (NoSuchFieldException e) {
            clazz = clazz.getSuperclass();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    return null;
}
}
