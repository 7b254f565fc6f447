/*
 * Declares an empty annotation type that takes no elements when applied.
 */
package app.annotations;

public @interface Marker {}
