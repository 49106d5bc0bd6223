// Stand-in for Firestore's collection.ImmutableSortedSet (insert/remove return a new set).
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates in insertion order, unlike ImmutableSortedSet, which iterates in its comparator's
 * order.
 */
public final class SortedKeySet<T> implements Iterable<T> {
    private final List<T> items;

    public SortedKeySet() {
        this(new ArrayList<>());
    }

    private SortedKeySet(List<T> items) {
        this.items = items;
    }

    public SortedKeySet<T> insert(T item) {
        if (items.contains(item)) return this;
        List<T> copy = new ArrayList<>(items);
        copy.add(item);
        return new SortedKeySet<>(copy);
    }

    public SortedKeySet<T> remove(Object item) {
        List<T> copy = new ArrayList<>(items);
        copy.remove(item);
        return new SortedKeySet<>(copy);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
