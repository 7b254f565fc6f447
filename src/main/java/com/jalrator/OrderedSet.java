/*
 * Holds items in the order they were first added, using a list for order and index access and a
 * HashMap from each item to itself for membership. add appends only when the lookup finds no
 * entry. A null item maps to null, so it never counts as present and can be added more than once.
 */
package com.jalrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OrderedSet implements Iterable {

    private final ArrayList items;
    private final HashMap<Object,Object> lookup;

    public OrderedSet() {
        items = new ArrayList();
        lookup = new HashMap();
    }

    public boolean add(Object item) {
        if (lookup.get(item) == null) {
            this.items.add(item);
            this.lookup.put(item, item);
            return true;
        }
        return false;
    }

    public void add(Object[] items) {
        for (Object item : items) {
            add(item);
        }
    }

    /**
     * Iterates the internal list directly, in insertion order.
     */
    public Iterator iterator() {
        return items.iterator();
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }

    public boolean contains(Object item) {
        return lookup.get(item) != null;
    }

    public Object[] toArray(Object[] array) {
        return items.toArray(array);
    }

    /**
     * Builds a new list, so callers may change it without affecting the set.
     */
    public List asList() {
        ArrayList list = new ArrayList();
        list.addAll(items);
        return list;
    }
}
