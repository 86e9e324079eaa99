/*
 * Keeps entries as a doubly linked list of immutable nodes in insertion order and lets the list be
 * walked while entries are removed. Every iterator handed out is registered as a removal listener.
 * remove notifies all of them before unlinking a node, so each can move off it. New entries go at
 * the tail, a present key is never overwritten, and findNode is the lookup that subclasses can
 * override.
 */
package util.lru;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * Weak keys let iterators the caller no longer holds drop out without being deregistered. The
     * Boolean values are not read.
     */
    private WeakHashMap<NodeRemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    private int size = 0;

    @Override
    @NonNull
    public Iterator<Map.Entry<K, V>> iterator() {
        // Both ends are captured now, so nodes appended after this call are not visited. On an
        // empty map head is null and hasNext is false at once.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        listeners.put(iterator, false);
        return iterator;
    }


    /**
     * This iterator reads head and the next links live, so it also reaches nodes appended after it
     * was created.
     */
    public SupportIterator supportIterator() {
        SupportIterator iterator = new SupportIterator();
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Linear scan using equals; returns null when the key is absent.
     */
    protected Node<K, V> findNode(K k) {
        Node<K, V> node = head;
        while (node != null && !node.key.equals(k))
            node = node.next;
        return node;
    }


    /**
     * Does no duplicate check, so callers look the key up first, as putIfAbsent does.
     */
    protected Node<K, V> appendNode(@NonNull K key, @NonNull V v) {
        Node<K, V> newNode = new Node<>(key, v);
        size++;
        if (tail == null) {
            head = newNode;
            tail = newNode;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }
        return newNode;
    }

    /**
     * Example: putIfAbsent("a", 1) returns null, then putIfAbsent("a", 2) returns 1 and the value
     * stays 1.
     */
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        Node<K, V> current = findNode(key);
        if (current != null) {
            return current.value;
        }
        appendNode(key, v);
        return null;
    }

    public V remove(@NonNull K key) {
        Node<K, V> node = findNode(key);
        if (node == null)
            return null;
        size--;
        // Listeners run while the node's prev and next links are still intact, which they need in
        // order to step past it.
        if (!listeners.isEmpty()) {
            for (NodeRemovalListener<K, V> listener : listeners.keySet()) {
                listener.onNodeRemoved(node);
            }
        }
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        // The removed node keeps no links, so a reference still held to it leads nowhere into the
        // list.
        node.next = null;
        node.prev = null;

        return node.value;

    }

    interface NodeRemovalListener<K, V> {
        void onNodeRemoved(@NonNull Node<K, V> node);

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        // Entries are compared pairwise in order, so the same pairs added in a different order are
        // not equal. Each call also registers two iterators as listeners.
        SafeIterableMap map = (SafeIterableMap)obj;
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();

        Map.Entry<K,V> current1,current2;
        while(iterator1.hasNext() && iterator2.hasNext()){
            current1=iterator1.next();
            current2=(Map.Entry<K,V>)iterator2.next();
            if(current1==null && current2!=null)
                return false;
            if((current1!=null && !current1.equals(current2)))
                return false;
        }
        // equal only if both iterators are exhausted.
        return (!iterator1.hasNext() && !iterator2.hasNext());
    }

    @Override
    public int hashCode() {
        // Sums the entry hashes, each key ^ value, so the result does not depend on order.
        int h = 0;
        Iterator<Map.Entry<K,V>> i = iterator();
        while(i.hasNext()){
             h+=i.next().hashCode();
        }
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for(Iterator i = iterator();i.hasNext();){
            sb.append(i.next().toString());
            if(i.hasNext()){
                sb.append(", ");
            }

        }
        sb.append("]");
        return sb.toString();
    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    public int size() {
        return size;
    }


    /**
     * next is the node the following next() call returns, and end is the last node to return.
     * Subclasses set the direction through stepForward and stepBack.
     */
    private static abstract class ListIteratorBase<K, V> implements Iterator<Map.Entry<K, V>>, NodeRemovalListener<K, V> {
        Node<K, V> end;
        Node<K, V> next;

        ListIteratorBase(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            next = start;
        }

        abstract Node<K, V> stepBack(Node<K, V> current);

        abstract Node<K, V> stepForward(Node<K, V> current);

        private Node<K, V> nextNode() {
            // Once the node just returned is end, the walk is over.
            if (next == end || end == null) {
                return null;
            }
            return stepForward(next);
        }

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // Example for list a, b, c after a is returned (next b, end c): removing b moves next
            // to c. Removing c pulls end back to b, so the walk stops after b. Removing a node
            // that is both next and end ends the walk.
            if (end == node && node == next) {
                next = null;
                end = null;
            }
            if (end == node) {
                end = stepBack(end);
            }

            if (next == node) {
                // the removed node was the next one, so move past it.
                next = nextNode();
            }
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = next;
            next = nextNode();
            return result;
        }
    }

    /**
     * Key and value are final and setValue throws, so an entry never changes after insertion.
     * Equality and hashing use both key and value.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        final K key;
        @NonNull
        final V value;

        Node<K, V> next;
        Node<K, V> prev;

        Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }


        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof Node)) {
                return false;
            }
            Node entry = (Node) object;
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }


    /**
     * current is the node last returned. If it is removed, current falls back to its predecessor,
     * so next() continues at the removed node's successor: with a, b, c and b returned, removing b
     * makes the next call return c. If current was the head, beginning is set again and the walk
     * restarts at the new head.
     */
    private class SupportIterator implements Iterator<Map.Entry<K, V>>, NodeRemovalListener<K, V> {

        private boolean beginning = true;
        private Node<K, V> current;

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            if (node == current) {
                current = current.prev;
                beginning = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beginning) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beginning) {
                beginning = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }

    static class AscendingIterator<K, V> extends ListIteratorBase<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> stepBack(Node<K, V> current) {
            return current.prev;
        }

        @Override
        Node<K, V> stepForward(Node<K, V> current) {
            return current.next;
        }
    }

    /**
     * Walks from tail toward head by swapping the meaning of the two steps.
     */
    private static class DescendingIterator<K, V> extends ListIteratorBase<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }


        @Override
        Node<K, V> stepBack(Node<K, V> current) {
            return current.next;
        }

        @Override
        Node<K, V> stepForward(Node<K, V> current) {
            return current.prev;
        }
    }
}
