/*
 * Declares a SymbolSource that also returns a char-array symbol from a UTF-8 byte range.
 */
package com.jalrator;

public interface Utf8SymbolSource extends SymbolSource{

    public char[] getUTF8Symbol(byte[] utf8, int start, int limit);
}
