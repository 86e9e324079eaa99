/*
 * Adds a key-to-node HashMap to SafeIterableMap so that findNode is a hash lookup rather than a
 * list walk. putIfAbsent and remove keep this index in step with the list.
 */
package util.lru;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class IndexedSafeMap<K,V> extends SafeIterableMap<K,V> {

    private HashMap<K, Node<K, V>> index = new HashMap<>();

    @Override
    protected Node<K, V> findNode(K k) {
        return index.get(k);
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        Node<K, V> current = findNode(key);
        if (current != null) {
            return current.value;
        }
        Node<K, V> appendedNode = appendNode(key, v);
        index.put(key, appendedNode);
        return null;
    }


    @Override
    public V remove(@NonNull K key) {
        V removed = super.remove(key);
        index.remove(key);
        return removed;
    }

    /**
     * Returns the neighbour before k's node: after adding a, b and c, getEntry(b) gives a and
     * getEntry(a) gives null.
     */
    public Map.Entry<K, V> getEntry(K k) {
        if(contains(k)){
            return index.get(k).prev; // the entry added just before k's node
        }
        return null;
    }


    public boolean contains(K k) {
        return index.containsKey(k);
    }
}
