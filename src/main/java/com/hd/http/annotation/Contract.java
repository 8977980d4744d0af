/*
 * Defines a type-level annotation, kept in class files but not at runtime, that records how the
 * annotated type behaves under concurrent use.
 */
package com.hd.http.annotation;

import com.hd.http.annotation.ThreadingBehavior;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the threading behavior of the annotated type.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Contract {
    /**
     * When omitted, this element reads as UNSAFE, so any stronger threading claim must be written
     * out explicitly.
     */
    ThreadingBehavior threading() default ThreadingBehavior.UNSAFE;
}
