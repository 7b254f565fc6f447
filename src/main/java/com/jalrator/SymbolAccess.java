/*
 * Declares a SymbolSource subtype that adds no methods of its own.
 */
package com.jalrator;

public interface SymbolAccess extends SymbolSource {

}
