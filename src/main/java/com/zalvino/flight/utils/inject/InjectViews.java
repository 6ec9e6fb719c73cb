package com.zalvino.flight.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 多View注入
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectViews {

    /**
     * @return view id
     */
    int[] ids();

    /**
     * view是否可选
     */
    boolean optional() default false;
}
