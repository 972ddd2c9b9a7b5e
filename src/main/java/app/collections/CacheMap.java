/*
 * Adds a HashMap from key to node on top of LinkedEntryMap, so findNode is a hash lookup instead
 * of a walk from head. put and remove keep this index in step with the linked list.
 */
package app.collections;

import java.util.HashMap;

public final class CacheMap<K, V> extends LinkedEntryMap<K, V> {

    public final HashMap<K, Node<K, V>> index = new HashMap<>();

    @Override
    public Node<K, V> findNode(final K key) {
        return index.get(key);
    }

    @Override
    public V put(final K k, final V v) {
        Node<K, V> node = findNode(k);
        if (node != null) {
            return node.value;
        } else {
            node = new Node<>(k, v);
            size++;
            if (tail == null) {
                tail = head = node;
            } else {
                tail.next = node;
                node.prev = tail;
                tail = node;
            }
            index.put(k, node);
        }
        return null;
    }

    @Override
    public V remove(final K k) {
        // super.remove looks the node up through the index and uses it to notify listeners and
        // unlink, so the key must leave the index only after that call.
        final V v = super.remove(k);
        index.remove(k);
        return v;
    }
}
