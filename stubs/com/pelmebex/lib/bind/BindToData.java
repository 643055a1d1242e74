// Replacement of the maker's binding library (com.pelmebex.lib), written from its callers.
package com.pelmebex.lib.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method (oldValue, newValue, Object[] indexes) fired when the model key value() changes. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindToData {
	String value();
}
