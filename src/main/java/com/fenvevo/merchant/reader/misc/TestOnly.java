package com.fenvevo.merchant.reader.misc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks methods or variables as only meant for test purposes.
 *
 */
@Documented
@Target({
        // Usable on constructors, fields and methods only. With SOURCE retention the marker never
        // reaches class files.
        ElementType.CONSTRUCTOR, ElementType.FIELD, ElementType.METHOD
})
@Retention(RetentionPolicy.SOURCE)
public @interface TestOnly {

    // Optional free text; empty by default.
    String description() default "";
}
