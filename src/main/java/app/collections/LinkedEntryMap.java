/*
 * Keeps key-value entries in a doubly linked list in insertion order, with lookup by walking from
 * head and no replacement of existing values. Each iterator() call registers the new iterator in a
 * weakly held listener set. remove tells every registered listener about a node before unlinking
 * it, so an iterator can move its cursor and end marker off that node while the neighbours are
 * still reachable. hashCode, equals and toString all walk the list through iterator(), so they
 * follow list order and register iterators as well.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Entry<K, V>> {

    /**
     * Weak keys let an iterator that is no longer referenced drop out after garbage collection;
     * only the keys are used.
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    public int size = 0;

    public Node<K, V> head;

    public Node<K, V> tail;

    /**
     * Compares with equals from head onward, so a lookup takes up to size steps and returns null
     * when the key is absent.
     */
    public Node<K, V> findNode(final K key) {
        Node<K, V> node = head;
        while (node != null) {
            if (node.key.equals(key)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    /**
     * An existing key keeps its old value: the call returns that value and changes nothing. A new
     * key is appended at tail, which keeps insertion order, and the call returns null.
     */
    public V put(final K key, final V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        } else {
            node = new Node<>(key, value);
            size++;
            if (tail == null) {
                tail = head = node;
            } else {
                tail.next = node;
                node.prev = tail;
                tail = node;
            }
        }
        return null;
    }

    public V remove(final K key) {
        final Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }
        size--;
        // Listeners run before the links change, so they can still follow node.prev and node.next
        // to the neighbours.
        if (!listeners.isEmpty()) {
            for (final RemovalListener<K, V> listener : listeners.keySet()) {
                listener.onRemoved(node);
            }
        }
        // A null prev or next means the node was head or tail, so that end moves to the neighbour;
        // removing the only node leaves both ends null.
        final Node<K, V> prev = node.prev;
        if (prev != null) {
            prev.next = node.next;
        } else {
            head = node.next;
        }
        final Node<K, V> next = node.next;
        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }
        node.next = node.prev = null;
        return node.value;
    }

    @Override
    public final int hashCode() {
        int h = 0;
        final Iterator<Entry<K, V>> remaining = iterator();
        while (remaining.hasNext()) {
            h += remaining.next().hashCode();
        }
        return h;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        final LinkedEntryMap<?, ?> other = (LinkedEntryMap<?, ?>) obj;
        if (size != other.size) {
            return false;
        }
        Iterator<Entry<K, V>> i = iterator();
        Iterator<?> j = other.iterator();
        while (i.hasNext() && j.hasNext()) {
            Entry<?, ?> ei = i.next();
            Object ej = j.next();
            if (!(ei == null ? ej == null : ei.equals(ej))) {
                return false;
            }
        }
        return !(i.hasNext() || j.hasNext());
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("[");
        final Iterator<Entry<K, V>> remaining = iterator();
        while (remaining.hasNext()) {
            builder.append(remaining.next().toString());
            if (remaining.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public final Iterator<Entry<K, V>> iterator() {
        final BackwardIterator<K, V> iterator = new BackwardIterator<>(head, tail);
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public interface RemovalListener<K, V> {
        void onRemoved(final Node<K, V> node);
    }

    /**
     * Entry with a final key and value; setValue throws, and prev and next are set only by the
     * map's list code.
     */
    public static final class Node<K, V> implements Entry<K, V> {

        public final K key;
        public final V value;
        public Node<K, V> prev;
        public Node<K, V> next;

        public Node(final K key, final V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final int hashCode() {
            // Throws NullPointerException when the key or value is null, so hashing, equality and
            // lookup all need both non-null.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            final Node<?, ?> entry = (Node<?, ?>) obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(final V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    /**
     * next is the entry to return and stop is the last one. next() hands back the cursor and moves
     * it with predecessor until stop has been returned. Subclasses decide which link each
     * direction follows.
     */
    public abstract static class BaseIterator<K, V> implements Iterator<Entry<K, V>>, RemovalListener<K, V> {

        public Node<K, V> stop;
        public Node<K, V> next;

        public BaseIterator(Node<K, V> head, Node<K, V> tail) {
            stop = tail;
            next = head;
        }

        public abstract Node<K, V> successor(final Node<K, V> node);

        public abstract Node<K, V> predecessor(final Node<K, V> node);

        @Override
        public final void onRemoved(final Node<K, V> node) {
            // Example for iterator() over A,B,C after A was returned (next B, stop C): removing C
            // moves stop back to B, so B is still returned last. Removing B instead moves next on
            // to C. If the removed node is both cursor and end, nothing is left and both clear.
            if (stop == node && node == next) {
                stop = next = null;
            }
            if (stop == node) {
                stop = successor(stop);
            }
            if (next == node) {
                next = (next != stop && stop != null) ? predecessor(next) : null;
            }
        }

        @Override
        public final boolean hasNext() {
            return next != null;
        }

        @Override
        public final Entry<K, V> next() {
            final Node<K, V> returned = next;
            // The walk ends with null at stop, and also when stop is null, as for an empty list.
            this.next = (next != stop && stop != null) ? predecessor(next) : null;
            return returned;
        }
    }

    /**
     * next() moves the cursor through prev links, and a removed stop moves through next links.
     */
    public static final class ForwardIterator<K, V> extends BaseIterator<K, V> {

        public ForwardIterator(final Node<K, V> head, final Node<K, V> tail) {
            super(head, tail);
        }

        @Override
        public Node<K, V> successor(final Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> predecessor(final Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * This is the type iterator() returns: with the cursor moving through node.next it visits head
     * to tail, and a removed stop moves back through prev.
     */
    public static final class BackwardIterator<K, V> extends BaseIterator<K, V> {

        public BackwardIterator(final Node<K, V> head, final Node<K, V> tail) {
            super(head, tail);
        }

        @Override
        public Node<K, V> successor(final Node<K, V> node) {
            return node.prev;
        }

        @Override
        public final Node<K, V> predecessor(final Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Walks from head through next links, with atStart marking the place before head. Removal
     * notices reach it only if it is put into listeners; iterator() does not do that.
     */
    public final class SafeIterator implements Iterator, RemovalListener<K, V> {

        public boolean atStart = true;
        public Node<K, V> current;

        @Override
        public final void onRemoved(final Node<K, V> node) {
            if (node == current) {
                // Steps back to the removed node's prev, which is still linked at this point, so
                // the next call returns the node after the removed one. With no prev it goes back
                // to the start and returns the new head.
                atStart = (current = current.prev) == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (atStart) {
                return head != null;
            } else {
                return current != null && current.next != null;
            }
        }

        @Override
        public final Object next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = (current != null) ? current.next : null;
            }
            return current;
        }
    }
}
