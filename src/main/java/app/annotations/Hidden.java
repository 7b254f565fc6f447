/*
 * Declares an annotation type with no elements, applied as a plain marker.
 */
package app.annotations;

public @interface Hidden {}
