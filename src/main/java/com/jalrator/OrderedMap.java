/*
 * Keeps key/value pairs in insertion order in two parallel lists, with a HashMap for lookup by
 * key. put appends a pair only when the map holds no non-null value for the key. A key stored with
 * a null value can therefore be added again and appear twice in the lists.
 */
package com.jalrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderedMap {

    private final ArrayList keys;
    private final ArrayList valueList;
    private final HashMap<Object,Object> index;

    public OrderedMap() {
        keys = new ArrayList();
        valueList = new ArrayList();
        this.index = new HashMap();
    }


    /**
     * Returns true only when the pair was appended; an existing key keeps its first value.
     */
    public boolean put(Object key, Object item) {
        if (index.get(key) == null) {
            this.keys.add(key);
            this.valueList.add(item);
            this.index.put(key, item);
            return true;
        }
        return false;
    }


    public Object get(Object key) {
        return index.get(key);
    }

    /**
     * Returns the internal list itself, so changes to it alter this map's values.
     */
    public List getValues() {
        return this.valueList;
    }

    public int size() {
        assert valueList.size() == keys.size();
        return keys.size();
    }

    public List getKeys() {
        return keys;
    }

    public Object[] toArrayKeys(Object[] array) {
        return keys.toArray(array);
    }

    public Object[] toArrayValues(Object[] array) {
        return valueList.toArray(array);
    }
}
