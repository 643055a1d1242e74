// Replacement of the maker's model library (com.pelmebex.lib), written from its callers.
package com.pelmebex.lib.model;

/** Base of the model data objects that Gson fills from the server's data pushes. */
public class ModelDataSimple {
}
