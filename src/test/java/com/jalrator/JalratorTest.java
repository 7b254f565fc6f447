/*
 * Exercises the library's containers: a symbol table that hands back one array per distinct
 * content, two int-keyed maps checked against a HashMap over a seeded random run, and an ordered
 * map and set that keep first insertions.
 */
package com.jalrator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

class JalratorTest {

	@Test
	void symbolTableInternsByContentThroughCollisions() {
		SymbolTable table = new SymbolTable();
		// {0, 31}, {1, 0} and {0, 0, 31} share the hash 31
		byte[] a = table.getSymbol(new byte[] { 0, 31 });
		// The range 1 to 3 selects {1, 0}, and the result holds just those bytes.
		byte[] b = table.getSymbol(new byte[] { 9, 1, 0, 9 }, 1, 3);
		// With false the lookup adds nothing, so a content not yet seen gives null.
		assertNull(table.getSymbol(new byte[] { 0, 0, 31 }, false));
		byte[] c = table.getSymbol(new byte[] { 0, 0, 31 });
		assertArrayEquals(new byte[] { 1, 0 }, b);
		// assertSame shows a later lookup of equal content returns the first array, even among
		// colliding hashes.
		assertSame(a, table.getSymbol(new byte[] { 0, 31 }, false));
		assertSame(b, table.getSymbol(new byte[] { 1, 0 }));
		assertSame(c, table.getSymbol(new byte[] { 0, 0, 31 }, false));

		byte[] name = table.getSymbol("_java_signature_start".toCharArray());
		assertSame(name, table.getSymbol("_java_signature_start".getBytes()));
		// Chars 1 to 22 of the 22-char string skip the leading x.
		assertSame(name, table.getSymbol("x_java_signature_start".toCharArray(), 1, 22, false));
		assertEquals("_java_signature_start", new String(table.toCharArray((Object) name)));
	}

	@Test
	void intMapsMatchHashMapThroughPutsAndRemoves() {
		IntIntMap ints = new IntIntMap();
		IntObjectMap objects = new IntObjectMap(2);
		Map<Integer, Integer> expected = new HashMap<>();
		// A fixed seed makes the 2000 steps repeatable; keys fall in -32 to 31, and about a third
		// of the steps remove.
		Random random = new Random(7);
		for (int i = 0; i < 2000; i++) {
			int key = random.nextInt(64) - 32;
			if (random.nextInt(3) == 0) {
				Integer previous = expected.remove(key);
				// IntIntMap returns 0 for a missing key, so null from the HashMap is compared as
				// 0.
				assertEquals(previous == null ? 0 : previous, ints.remove(key));
				assertEquals(previous, objects.remove(key));
			} else {
				Integer previous = expected.put(key, i);
				assertEquals(previous == null ? 0 : previous, ints.put(key, i));
				assertEquals(previous, objects.put(key, i));
			}
			assertEquals(expected.size(), ints.size());
			assertEquals(expected.size(), objects.size());
		}
		// The range adds -33 and 32, keys never drawn, to check absent lookups.
		for (int key = -33; key <= 32; key++) {
			assertEquals(expected.containsKey(key), ints.containsKey(key));
			assertEquals(expected.getOrDefault(key, 0), ints.get(key));
			assertEquals(expected.get(key), objects.get(key));
		}
		for (int value = 0; value < 2000; value++) {
			assertEquals(expected.containsValue(value), objects.containsValue(value));
		}
		int[] keysValues = ints.getKeysValues();
		// The test expects the first size entries of getKeysValues to be the keys in ascending
		// order.
		int[] keys = Arrays.copyOf(keysValues, ints.size());
		assertArrayEquals(expected.keySet().stream().mapToInt(Integer::intValue).sorted().toArray(), keys);
	}

	@Test
	void orderedCollectionsKeepFirstInsertion() {
		OrderedMap map = new OrderedMap();
		assertTrue(map.put("b", 1));
		assertTrue(map.put("a", 2));
		// A repeated key returns false and keeps its first value.
		assertFalse(map.put("b", 3));
		assertEquals(1, map.get("b"));
		assertEquals(Arrays.asList("b", "a"), map.getKeys());
		assertEquals(Arrays.asList(1, 2), map.getValues());

		OrderedSet set = new OrderedSet();
		set.add(new Object[] { "z", "y", "z" });
		assertFalse(set.add("y"));
		assertTrue(set.contains("y"));
		assertEquals(Arrays.asList("z", "y"), set.asList());
		assertEquals("y", set.get(1));
	}
}
