/*
 * Exercises SafeIterableMap and its subclass IndexedSafeMap as insertion-ordered maps whose
 * iterators keep working while entries are removed or added. Each test builds its maps with fill,
 * which stores every key against its upper-cased value, and reads iterators back with keys. The
 * tests cover iteration during changes, the eldest and newest ends, getEntry, equality, hashing
 * and the string form.
 */
package util.lru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SafeIterableMapTest {

    /**
     * putIfAbsent leaves a key that is already present untouched, so a repeated key keeps its
     * first value. Returning the same map lets callers keep its concrete type.
     */
    private static <M extends SafeIterableMap<String, String>> M fill(M map, String... keys) {
        for (String key : keys) {
            map.putIfAbsent(key, key.toUpperCase());
        }
        return map;
    }

    /**
     * Drains the iterator and collects the keys in the order it yields them.
     */
    private static List<String> keys(Iterator<Map.Entry<String, String>> iterator) {
        List<String> keys = new ArrayList<>();
        while (iterator.hasNext()) {
            keys.add(iterator.next().getKey());
        }
        return keys;
    }

    @Test
    public void indexedMapIteratesInOrderWhileEntriesAreRemoved() {
        IndexedSafeMap<String, String> map = fill(new IndexedSafeMap<>(), "a", "b", "c", "d");
        // putIfAbsent on a present key returns the stored value "A" and keeps it, which the eldest
        // check later confirms.
        assertEquals("A", map.putIfAbsent("a", "other"));
        List<String> seen = new ArrayList<>();
        // Removing b while the loop is on a makes the loop skip b. The plain iterator does not
        // visit e, which is added mid-loop, so seen ends as a, c, d.
        for (Map.Entry<String, String> entry : map) {
            seen.add(entry.getKey());
            if (entry.getKey().equals("a")) {
                map.remove("b");
                map.putIfAbsent("e", "E");
            }
        }
        assertEquals(Arrays.asList("a", "c", "d"), seen);
        assertEquals("a=A", map.eldest().toString());
        assertEquals("e=E", map.newest().toString());
        // Four entries remain: a, c, d and e.
        assertEquals(4, map.size());
        // getEntry gives the entry added just before the key's own.
        assertEquals("c", map.getEntry("d").getKey());
        // a is the eldest, so nothing comes before it, and b was removed.
        assertNull(map.getEntry("a"));
        assertNull(map.getEntry("b"));
        assertFalse(map.contains("b"));
    }

    @Test
    public void iteratorsSurviveRemovalOfTheirNextAndEndNodes() {
        SafeIterableMap<String, String> map = fill(new SafeIterableMap<>(), "a", "b", "c");
        Iterator<Map.Entry<String, String>> ascending = map.iterator();
        Iterator<Map.Entry<String, String>> descending = map.descendingIterator();
        Iterator<Map.Entry<String, String>> withAdditions = map.supportIterator();
        assertEquals("a", ascending.next().getKey());
        assertEquals("c", descending.next().getKey());
        assertEquals("a", withAdditions.next().getKey());
        // Each iterator has already returned one entry. Removing c and a takes out both ends of
        // the list, including nodes the iterators were about to return or had just returned, and d
        // is added after all three iterators were made.
        map.remove("c");
        map.remove("a");
        map.putIfAbsent("d", "D");
        // Both plain iterators yield only b: neither reaches the removed c, and neither picks up
        // the new d.
        assertEquals(Arrays.asList("b"), keys(ascending));
        assertEquals(Arrays.asList("b"), keys(descending));
        // supportIterator also yields d, even though d was added after the iterator was made.
        assertEquals(Arrays.asList("b", "d"), keys(withAdditions));

        // The map now holds b and d, so this iterator returns b first and d would come next.
        Iterator<Map.Entry<String, String>> last = map.iterator();
        last.next();
        map.remove("d");
        // Removing d, the node this iterator would return next, leaves it nothing to return.
        assertFalse(last.hasNext());
        assertNull(map.remove("zz"));
        map.remove("b");
        // Once the last entry is gone, both ends are null and a new iterator is empty.
        assertNull(map.eldest());
        assertNull(map.newest());
        assertFalse(map.iterator().hasNext());
    }

    @Test
    public void equalityFollowsEntriesInOrder() {
        SafeIterableMap<String, String> ab = fill(new SafeIterableMap<>(), "a", "b");
        SafeIterableMap<String, String> indexedAb = fill(new IndexedSafeMap<>(), "a", "b");
        SafeIterableMap<String, String> ba = fill(new SafeIterableMap<>(), "b", "a");
        // Maps of the two classes are equal when they hold the same entries in the same order.
        assertEquals(ab, indexedAb);
        // The same entries in another order are unequal, and so are a shorter map and a map with
        // one different key.
        assertNotEquals(ab, ba);
        assertNotEquals(ab, fill(new SafeIterableMap<>(), "a"));
        assertNotEquals(ab, fill(new SafeIterableMap<>(), "a", "c"));
        // ab and ba hash alike even though they are unequal, while changing a key changes the
        // hash.
        assertEquals(ab.hashCode(), ba.hashCode());
        assertNotEquals(ab.hashCode(), fill(new SafeIterableMap<>(), "a", "bc").hashCode());
        // Entries are listed in insertion order as key=value inside brackets, and an empty map
        // gives [].
        assertEquals("[a=A, b=B]", ab.toString());
        assertEquals("[]", new SafeIterableMap<>().toString());
    }
}
