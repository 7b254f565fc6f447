/*
 * Maps int keys to objects by storing each object in an array slot and keeping an IntIntMap from
 * key to slot number. Slot 0 is always null, so the 0 that IntIntMap.get returns for a missing key
 * reads as null here. put appends a new object at slot size + 1 and grows the array when it is
 * full. remove closes the gap in the array and lowers every stored slot number above the removed
 * one, so slots stay packed from 1 to size.
 */
package com.jalrator;

import java.util.Objects;

public class IntObjectMap {

    /**
     * Holds each key's slot in values; a stored slot is at least 1, so 0 always means absent.
     */
    protected final IntIntMap keyIndex;
    /**
     * Slot 0 stays null; objects occupy slots 1 to size in insertion order, shifting down on
     * removal.
     */
    private Object[] values;

    public IntObjectMap() {
        this(0);
    }

    public IntObjectMap(int growth) {
        keyIndex = new IntIntMap(growth);

        values = allocateValues();
    }

    private Object[] allocateValues() {
        // the first value is null - indicating not found / found empty
        return new Object[1 + keyIndex.growth];
    }

    public Object get(int key) {

        // A missing key gives 0, so the read lands on the null slot and returns null.
        final int index = keyIndex.get(key);
        assert index < keyIndex.size + 1;
        return values[index];
    }

    public Object put( int key, Object value ) {

        int index = keyIndex.get(key);
        Object previous;

        // Index 0 means the key is new, because stored slots start at 1.
        if (index == 0) {
            int newLength = keyIndex.size + 1;
            // With growth 0 the array starts at length 1, so the first put finds newLength 1,
            // grows to length 2 and stores at slot 1.
            if (newLength == values.length) {
                // grow the value array
                Object[] ex = values;
                values = new Object[1 + newLength + keyIndex.growth];
                System.arraycopy(ex, 0, values, 0, newLength);
            }
            values[newLength] = value;
            // After this put, keyIndex.size equals newLength, so the next new key takes the
            // following slot.
            keyIndex.put(key, newLength);
            previous = null;
        } else {
            previous = values[index];
            values[index] = value;
        }

        return previous;
    }

    public int size() {
        return keyIndex.size();
    }

    public boolean isEmpty() {
        return keyIndex.isEmpty();
    }

    public boolean containsKey(int key) {
        return keyIndex.containsKey(key);
    }

    public boolean containsValue(Object value) {
        // stored values sit in slots 1 to size
        for (int i = 1; i <= keyIndex.size; i++) {
            if (Objects.equals(value, values[i]))
                return true;
        }
        return false;
    }

    public Object remove(int key) {
        final int size = keyIndex.size;
        // Returns the key's slot, or 0 when the key is absent.
        int index = keyIndex.remove(key);

        if (index == 0)
            return null;

        assert index <= size;

        // We can shift indexes down
        Object previous = values[index];

        // Shift index+1-size down into index-size inclusively
        System.arraycopy(values, index +1, values, index, size - index);

        // keyIndex.size is already one less than size here, because keyIndex.remove ran above.
        final int s = keyIndex.size;
        // Indexes starting at the beginning of the bottom half
        int start = s;
        final int end = start + s;

        while (start < end) {
            // Stored indexes above the removed one move down by one
            int test = keyIndex.keysValues[start];
            if (test > index) {
                keyIndex.keysValues[start] = test - 1;
            }
            start++;
        }

        // A shrunk array of length size still fits slot 0 plus the size - 1 remaining objects in
        // slots 1 to size - 1.
        if (size < values.length - keyIndex.growth) {
            Object[] copy = new Object[size];
            System.arraycopy(values, 0, copy, 0, size);
            values = copy;
        }

        return previous;
    }

    public void clear() {
        keyIndex.clear();
        values = allocateValues();
    }
}
