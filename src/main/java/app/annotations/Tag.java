/*
 * Declares an empty interface visible only within the app.annotations package.
 */
package app.annotations;

interface Tag {}
