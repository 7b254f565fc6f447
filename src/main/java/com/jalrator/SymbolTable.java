/*
 * Interns byte sequences, so that equal contents map to one shared byte[] instance. A
 * 31-multiplier hash of the bytes keys an IntIntMap that gives a slot in symbols. A slot holds
 * either a single byte[] or, after a hash collision, a byte[][] of every array with that hash.
 * Slot 0 stays null so that a missing hash reads as null, and count is the next free slot. Char
 * input is encoded to bytes first and then takes the same byte path.
 */
package com.jalrator;

public class SymbolTable implements SymbolAccess {

    private final IntIntMap byteIndex;
    private Object[] symbols;
    /**
     * Starts at 1 and rises by one for each new hash; collisions go inside an existing slot and
     * leave it unchanged.
     */
    private int count;

    public SymbolTable() {
        this(0);
    }

    public SymbolTable(int growth) {
        byteIndex = new IntIntMap(growth);

        // symbol 0 is null / not found
        symbols = new Object[1 + growth];
        // start symbol indexes at 1, so index 0 means not found
        count = 1;
    }

    public byte[] getSymbol(byte[] utf) {
        // With create true a symbol is always returned, never null.
        byte[] bytes = getSymbol(utf, 0, utf.length, true);
        assert bytes != null;
        return bytes;
    }

    public byte[] getSymbol(byte[] utf, boolean create) {

        return getSymbol(utf, 0, utf.length, create);
    }

    public byte[] getSymbol(byte[] utf, int start, int stop) {

        byte[] bytes = getSymbol(utf, start, stop, true);
        assert bytes != null;
        return bytes;
    }

    public byte[] getSymbol(byte[] utf, int start, int stop, boolean create) {
        int hash = hash(utf, start, stop);

        final IntIntMap ix = this.byteIndex;
        int index = ix.get(hash);
        // The value at index 0 is null too
        Object[] values = symbols;
        Object candidate = values[index];

        byte[] match = null;
        if (index == 0) {
            // Not found
            if (create) {
                // When the range covers the whole array, allocateArray returns the caller's array
                // itself, so the table then keeps that array and later writes to it change the
                // stored symbol.
                match = allocateArray(utf, start, stop);
                // look for growth
                int newIndex = count;
                // The array is full when count equals its length; with growth 0 the first symbol
                // grows it from length 1 to 2.
                if (newIndex == values.length) {
                    // grow the symbol array
                    Object[] ex = symbols;
                    values = new Object[1 + newIndex + ix.growth];
                    System.arraycopy(ex, 0, values, 0, newIndex);
                    symbols = values;
                }
                values[newIndex] = match;
                ix.put(hash, newIndex);
                count = newIndex + 1;
            }
        } else {
            if (candidate instanceof byte[]) {
                // The most common - only a single item exists for the given hash

                byte[] symbol = (byte[]) candidate;

                // check for differences
                if (regionEquals(utf, start, stop, symbol, 0, symbol.length)) {
                    match = symbol;
                } else {
                    // two different items with the same hash
                    if (create) {
                        match = allocateArray(utf, start, stop);
                        // The slot turns from one byte[] into a two-element byte[][] with the
                        // existing symbol first; with create false, match stays null.
                        values[index] = new byte[][] {symbol, match};
                    }
                }
            } else {
                // the least common - several entries share the same hash value
                byte[][] sameHash = (byte[][]) candidate;
                for (int i = 0; i < sameHash.length; i++) {
                    byte[] symbol = sameHash[i];
                    if (regionEquals(utf, start, stop, symbol, 0, symbol.length)) {
                        return symbol;
                    }
                }
                // With create false an unknown symbol gives null.
                if (!create)
                    return null;

                match =  allocateArray(utf, start, stop);
                // The collision list is copied one element longer each time, keeping earlier
                // symbols in order.
                byte[][] expanded = new byte[sameHash.length + 1][];
                System.arraycopy(sameHash, 0, expanded, 0, sameHash.length);
                expanded[sameHash.length] = match;
                values[index] = expanded;
            }
        }

        return match;
    }

    public static byte[] allocateArray(byte[] bytes, int start, int end) {
        byte[] match = null;
        // A full-range call returns the same array; otherwise it copies end - start bytes, for
        // example 3 bytes for start 2 and end 5.
        if (start == 0 && end == bytes.length) {
            return bytes;
        } else {
            int s = end - start;
            match = new byte[s];
            System.arraycopy(bytes, start, match, 0, s);
        }
        return match;
    }

    public static int hash(byte[] bytes) {
        return hash(bytes, 0, bytes.length);
    }

    /**
     * Bytes are taken unsigned through & 0xff, so {97, 98} hashes to 31 * 97 + 98 = 3105, and an
     * empty range hashes to 0.
     */
    public static int hash(byte[] bytes, int start, int limit) {
        int hash = 0;
        for (int c = start; c < limit; c++) {
            hash = 31 * hash + (bytes[c] & 0xff);
        }
        return hash;
    }

    /**
     * Gives the same hash as the byte form only for chars below 256, which the assertion checks;
     * higher bits are masked off.
     */
    public static int hash(char[] chars, int start, int limit) {
        int hash = 0;
        for (int c = start; c < limit; c++) {
            assert (chars[c] & 0xff00) == 0;
            hash = 31 * hash + (chars[c] & 0xff);
        }
        return hash;
    }

    /**
     * Checks equal lengths first, then compares from the end backwards, decrementing both limits
     * together.
     */
    private static boolean regionEquals(byte[] first, int firstStart, int firstLimit, byte[] second, int secondStart, int secondLimit) {
        if (firstLimit - firstStart != secondLimit - secondStart)
            return false;

        while (--firstLimit >= firstStart) {
            if (first[firstLimit] != second[--secondLimit]) {
                return false;
            }
        }
        return true;
    }

    public byte[] getSymbol(char[] utf) {
        // Char input is encoded to bytes and then goes through the byte lookup with create true.
        byte[] bytes = com.fenreren.text.CharEncoder.toByteArray(utf);
        return getSymbol(bytes);
    }

    public byte[] getSymbol(char[] utf, boolean create) {
        byte[] bytes = com.fenreren.text.CharEncoder.toByteArray(utf);
        return getSymbol(bytes, create);
    }

    public byte[] getSymbol(char[] utf, int start, int stop) {
        // Only start to stop is encoded, and the whole encoded array is then looked up, so the
        // table may keep that encoded array itself.
        byte[] bytes = com.fenreren.text.CharEncoder.toByteArray(utf, start, stop);
        return getSymbol(bytes);
    }

    public byte[] getSymbol(char[] utf, int start, int stop, boolean create) {
        byte[] bytes = com.fenreren.text.CharEncoder.toByteArray(utf, start, stop);
        return getSymbol(bytes, create);
    }

    public byte[] toByteArray(byte[] symbol) {
        return symbol;
    }

    public char[] toCharArray(byte[] symbol) {
        return com.fenreren.text.CharDecoder.toCharArray(symbol);
    }

    /**
     * Casts to byte[], so any other symbol type throws ClassCastException.
     */
    public char[] toCharArray(Object symbol) {
        return toCharArray((byte[]) symbol);
    }

    public byte[] toByteArray(Object symbol) {
        return toByteArray((byte[]) symbol);
    }
}
