/*
 * Base for immutable sets, plus a factory that deduplicates an element array into an
 * open-addressed hash table. construct picks the empty set, a singleton or a RegularImmutableSet
 * by distinct count. It sizes the table with chooseTableSize so that no more than 0.7 of the slots
 * are filled. equals and hashCode follow the Set contract, and equals can reject early on cached
 * hashes. Subclasses supply iteration through createIterator.
 */
package app.encoding;

import app.util.ColorDateUtils;
import unnamed.Assertions;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableSetBase<E> extends AbstractImmutableCollection<E> implements Set<E> {
    public static final int ZERO;
    /**
     * List view of the elements; RegularImmutableSet fills it on first iteration and reuses it
     * afterwards.
     */
    public transient ImmutableList<E> asList;

    /**
     * Returns a power of two, doubled from highestOneBit(n-1) until 0.7 of it reaches n; n below 2
     * counts as 2. Example: n=5 starts at 4 and doubles to 8, and 8*0.7=5.6 is not below 5, so 8.
     * For n=8 it goes 4, 8, then 16, since 5.6<8. The loop always doubles at least once, so the
     * result exceeds n and a table of that size keeps a free slot.
     */
    public static int chooseTableSize(final int n) {
        final int max = Math.max(n, 2);
        if (max < 751619276) {
            int tableSize = Integer.highestOneBit(max - 1);
            do {
                tableSize += tableSize;
            } while (tableSize * 0.7 < max);
            return tableSize;
        }
        // Beyond the first bound the size is fixed at 1073741824 (2^30), and n at or above that is
        // rejected.
        if (max >= 1073741824) {
            throw new IllegalArgumentException("collection too large");
        }
        return 1073741824;
    }

    static {
        ZERO = 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Differing cached hash codes prove inequality without scanning any elements.
        if (o instanceof ImmutableSetBase && this.isHashCodeFast() && ((ImmutableSetBase) o).isHashCodeFast() && this.hashCode() != o.hashCode()) {
            return false;
        }
        if (o instanceof Set) {
            final Set<?> set = (Set<?>) o;
            // If containsAll throws NullPointerException or ClassCastException for the other set's
            // contents, the sets count as unequal instead of the exception propagating.
            try {
                if (this.size() == set.size() && this.containsAll(set)) {
                    return true;
                }
            } catch (final NullPointerException | ClassCastException e) {
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums element hashes with null counting as 0, matching any other Set that holds equal
        // elements.
        int n = 0;
        for (final E e : this) {
            n += ((e != null) ? e.hashCode() : 0);
        }
        return n;
    }

    // Subclasses that can answer this cheaply override it.
    public boolean isHashCodeFast() {
        throw null;
    }

    @Override
    public Iterator<E> iterator() {
        return this.createIterator();
    }

    /**
     * The array is changed in place: afterwards its first distinct-count slots hold the distinct
     * elements in first-seen order, and slots up to n are null. n must not exceed array.length.
     */
    public static <E> ImmutableSetBase<E> construct(final int n, final Object... array) {
        switch (n) {
            case 0: {
                return (ImmutableSetBase<E>) RegularImmutableSet.EMPTY_SET;
            }
            case 1: {
                final Object o = array[0];
                return new SingletonImmutableSet<E>((Object) o);
            }
            default: {
                final int tableSize = chooseTableSize(n);
                // The table is larger than n, so each probe loop below reaches an empty slot and
                // ends.
                final Object[] table = new Object[tableSize];
                final int mask = tableSize - 1;
                int uniqueCount = 0;
                int hashCodeSum = 0;
                for (int i = 0; i < n; ++i) {
                    final Object element = array[i];
                    ColorDateUtils.checkNotNullAtIndex(element, i);
                    final int hashCode = element.hashCode();
                    // Probing starts at the smeared hash, and the mask wraps the index because
                    // tableSize is a power of two.
                    int l = Assertions.smear(hashCode);
                    int index;
                    // Linear probing; duplicates are skipped and unique elements are compacted to the front.
                    while (true) {
                        index = (l & mask);
                        final Object o2 = table[index];
                        if (o2 == null) {
                            array[uniqueCount] = element;
                            table[index] = element;
                            // Only a first occurrence adds to the sum, so duplicates leave the
                            // set's hash unchanged.
                            hashCodeSum += hashCode;
                            ++uniqueCount;
                            break;
                        }
                        if (o2.equals(element)) {
                            break;
                        }
                        ++l;
                    }
                }
                // Nulls the tail slots left free by compaction.
                Arrays.fill(array, uniqueCount, n, null);
                // Many copies of one value collapse to a singleton that carries the hash already
                // summed.
                if (uniqueCount == 1) {
                    final Object o3 = array[0];
                    return new SingletonImmutableSet<E>((Object) o3, hashCodeSum);
                }
                // If duplicates shrank the set so much that a table under half the size would do,
                // construct runs again on the compacted prefix. Example: n=8 with 2 distinct
                // values builds a 16-slot table, but chooseTableSize(2)=4 is below 8, so it
                // rebuilds with 4 slots.
                if (chooseTableSize(uniqueCount) < tableSize / 2) {
                    return construct(uniqueCount, array);
                }
                Object[] elements;
                // Small sets get an exact-length copy; larger ones keep the caller's array, whose
                // slots from uniqueCount on are null.
                if (uniqueCount < 6) {
                    elements = Arrays.copyOf(array, uniqueCount);
                }
                else {
                    elements = array;
                }
                return new RegularImmutableSet<E>(elements, hashCodeSum, table, mask, uniqueCount);
            }
        }
    }

    public abstract UnmodifiableListIterator<E> createIterator();
}
