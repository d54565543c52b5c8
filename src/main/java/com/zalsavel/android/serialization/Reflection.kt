/*
 * Helpers that gather fields and methods declared along a class's superclass chain, look up a
 * field by name in that order, and classify a class as a number, boolean, string, collection or
 * map type. Each number check accepts both the primitive and the boxed class.
 */
package com.zalsavel.android.serialization

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.math.BigDecimal

/**
 * The class's own fields first, then those of each superclass.
 */
internal fun getAllFields(clazz: Class<*>): List<Field> =
    generateSequence(clazz) { it.superclass }.flatMap { it.declaredFields.asSequence() }.toList()

/**
 * Same walk and order as getAllFields, so an overridden method appears once for each class that
 * declares it; private and static methods are included, interface methods are not.
 */
internal fun getAllMethods(clazz: Class<*>): List<Method> =
    generateSequence(clazz) { it.superclass }.flatMap { it.declaredMethods.asSequence() }.toList()

/**
 * Returns the first match in getAllFields order, so a subclass field hides a superclass field of
 * the same name; returns null when there is none.
 */
internal fun findField(clazz: Class<*>, name: String): Field? = getAllFields(clazz).firstOrNull { it.name == name }

// Each check accepts the primitive and the boxed class, since Kotlin compiles non-null values to
// primitives and nullable ones to boxes.
internal fun isBigDecimal(clazz: Class<*>) = BigDecimal::class.java.isAssignableFrom(clazz)

internal fun isBoolean(clazz: Class<*>) = clazz == Boolean::class.javaPrimitiveType || clazz == Boolean::class.javaObjectType

internal fun isInt(clazz: Class<*>) = clazz == Int::class.javaPrimitiveType || clazz == Int::class.javaObjectType

internal fun isLong(clazz: Class<*>) = clazz == Long::class.javaPrimitiveType || clazz == Long::class.javaObjectType

internal fun isShort(clazz: Class<*>) = clazz == Short::class.javaPrimitiveType || clazz == Short::class.javaObjectType

internal fun isFloat(clazz: Class<*>) = clazz == Float::class.javaPrimitiveType || clazz == Float::class.javaObjectType

internal fun isDouble(clazz: Class<*>) = clazz == Double::class.javaPrimitiveType || clazz == Double::class.javaObjectType

/**
 * Exact class match only.
 */
internal fun isString(clazz: Class<*>) = clazz == String::class.java

/**
 * isAssignableFrom accepts any implementing type, e.g. ArrayList. A Map is not an Iterable, so it
 * only passes isMap.
 */
internal fun isIterable(clazz: Class<*>) = Iterable::class.java.isAssignableFrom(clazz)

internal fun isMap(clazz: Class<*>) = Map::class.java.isAssignableFrom(clazz)
