/*
 * Declares an annotation type whose single required element is a boolean value.
 */
package app.annotations;

public @interface Flag {

    boolean value();
}
