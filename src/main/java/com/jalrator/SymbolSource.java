/*
 * Declares lookups that turn byte or char input into a symbol object, from the whole array or from
 * a start to stop range. Each lookup can optionally create the symbol, and two methods convert a
 * symbol back to bytes or chars.
 */
package com.jalrator;

public interface SymbolSource {

    // access and create by default
    public Object getSymbol(byte[] utf);

    public Object getSymbol(byte[] utf, boolean create);

    public Object getSymbol(byte[] utf, int start, int stop);

    public Object getSymbol(byte[] utf, int start, int stop, boolean create);

    public Object getSymbol(char[] utf);

    public Object getSymbol(char[] utf, boolean create);

    public Object getSymbol(char[] utf, int start, int stop);

    public Object getSymbol(char[] utf, int start, int stop, boolean create);

    // un-wrap cast and conversions
    public byte[] toByteArray(Object symbol);

    public char[] toCharArray(Object symbol);

}
