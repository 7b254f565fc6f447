package com.jalrator;

/**
 * Int-to-int map in one array: the first size slots hold keys in ascending signed order, and slot
 * size+i holds the value for key i. Lookups are binary searches; inserts and removes shift in
 * place.
 */
public class IntIntMap {

    // sorted keys, immediately followed by the parallel values
    protected int[] keysValues;
    protected int size;
    /**
     * Spare slots added on each grow; with 0 the array grows to exactly the needed length on every
     * insert.
     */
    protected final int growth;

    public IntIntMap() {
        this(0);
    }

    public IntIntMap(int growth) {
        keysValues = new int[growth];
        size = 0;
        this.growth = growth;
    }

    // copy constructor
    public IntIntMap(IntIntMap other) {
        keysValues = other.keysValues.clone();
        size = other.size;
        growth = other.growth;
    }

    /**
     * clear replaces the array, while reset keeps it and only forgets the entries.
     */
    public void clear() {
        keysValues = new int[growth];
        reset();
    }

    public void reset() {
        size = 0;
    }

    @Override
    public Object clone() {
        return new IntIntMap(this);
    }

    public boolean containsKey(int key) {
        return binarySearch(keysValues, size, key) != -1;
    }

    public boolean containsValue(int value) {
        final int[] kv = keysValues;
        final int s = size;

        int end = 2 * s;
        int start = s - 1;

        while (++start < end) {
            if (kv[start] == value)
                return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;

        // Uses getClass, so an instance of a subclass never equals a plain IntIntMap.
        if (other == null || getClass() != other.getClass())
            return false;

        IntIntMap otherMap = (IntIntMap) other;
        int[] kv = keysValues;
        int s = size;

        // Compare the size of the collections
        int count = otherMap.size();
        if (count != s) {
            return false;
        }

        int i = -1;
        int k;

        // Loop comparing each key and value
        while (++i < s) {
            k = kv[i];
            if (!otherMap.containsKey(k)) {
                return false;
            }

            if (kv[s + i] != otherMap.get(k)) {
                return false;
            }
        }

        // No differences found, must be the same set of items
        return true;
    }

    /**
     * Returns 0 for a missing key, the same as a stored 0; use containsKey when the two must be
     * told apart.
     */
    public int get(int key) {
        int[] kv = keysValues;
        final int s = size;

        int index = binarySearch(kv, s, key);

        return (index == -1) ? 0 : kv[s + index];
    }

    @Override
    public int hashCode() {
        int code = 0;
        int[] kv = keysValues;
        final int s = size;

        for (int i = 0; i < s; i++) {
            code += kv[i];
        }

        for (int i = s; i < s * 2; i++) {
            code += kv[i];
        }

        return code;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Returns the previous value, or 0 when the key was new.
     */
    public int put(int key, int value ) {
        int[] kv = keysValues;
        final int s = size;

        int index;
        int foundKey;
        int previous;

        // A simple null or 'first' value optimisation
        if (s == 0) {
            insertAt(0, key, value);
            return 0;
        }

        // Do a binary search for the key until we bottom out
        int low = 0;
        int high = s - 1;

        while (low <= high) {
            // Midpoint written this way so that low+high cannot overflow.
            index = ((high - low) / 2) + low;
            foundKey = kv[index];

            if (key == foundKey) {
                previous = kv[s + index];
                kv[s + index] = value;
                return previous;
            }

            if (key > foundKey) {
                low = index + 1;
            } else {
                high = index - 1;
            }
        }

        // The target key was not found, low is its insertion point
        insertAt(low, key, value);

        return 0;
    }

    // Inserts the key, value at the correct indexes
    private void insertAt(int index, final int key, final int value) {
        int[] kv = keysValues;
        final int s = size;
        final int se = s * 2;
        final int sp = s + 1;
        final int sep = sp * 2;
        int base;

        if (sep > kv.length) {
            // increase the size of the array
            int[] copy = new int[sep + growth];
            System.arraycopy(kv, 0, copy, 0, se);
            kv = copy;
            keysValues = kv;
        }

        // Shift the values from index onwards up by two
        base = sp + index;
        System.arraycopy(kv, base - 1, kv, base + 1, se - base + 1);
        kv[base] = value;
        // Shift the keys from index onwards and the values before it up by one
        System.arraycopy(kv, index, kv, index + 1, base - index - 1);
        kv[index] = key;

        size = sp;
    }

    /**
     * Returns the removed value, or 0 when the key is absent.
     */
    public int remove(int key) {
        int[] kv = keysValues;
        final int s = size;

        int index = binarySearch(kv, s, key);

        // Was not found and isn't in collection
        if (index == -1)
            return 0;

        int se = s * 2;
        int base;
        int prev;

        int sm = s - 1;
        int shm = sm * 2;

        base = s + index;
        prev = kv[base];

        // Shift the keys after index and the values before base down by one
        System.arraycopy(kv, index + 1, kv, index, base - index - 1);

        // Shift the values after base down by two
        System.arraycopy(kv, base + 1, kv, base - 1, se - base - 1);

        // Shrinks to exactly 2*size ints once more than growth slots are unused.
        if (shm < kv.length - growth) {
            // the array has got too big, compact it
            int[] copy = new int[shm];
            System.arraycopy(kv, 0, copy, 0, shm);
            keysValues = copy;
        }

        size = sm;

        return prev;
    }

    public int size() {
        return size;
    }

    private int binarySearch(int[] a, int s, int key) {
        if (s == 0) return -1;
        int low = 0;
        int high = s - 1;

        while (low <= high) {

            int middle = ((high - low) / 2) + low;

            int candidate = a[middle];
            if (candidate == key) {
                assert middle >= 0 && middle < s;
                return middle;
            }
            if (key > candidate) {
                // From the midpoint + 1 .. end
                low = middle + 1;
            } else {
                // From the start .. mid - 1
                high = middle - 1;
            }
        }
        return -1;
    }

    /**
     * Returns the live array; its length may exceed 2*size, and slots beyond that are stale.
     */
    public int[] getKeysValues() {
        return keysValues;
    }

}
