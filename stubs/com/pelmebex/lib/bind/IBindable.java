// Replacement of the maker's binding library (com.pelmebex.lib), written from its callers.
package com.pelmebex.lib.bind;

/** An object whose bound methods are called only while isBindValid() is true. */
public interface IBindable {
	boolean isBindValid();
}
