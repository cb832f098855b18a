/*
 * Hash set that holds its distinct elements twice. The elements array keeps them in order for
 * iteration, and the table is searched by linear probing from the smeared hash. The table, mask,
 * size and hash sum come from ImmutableSetBase.construct, whose table keeps at least one empty
 * slot. Iteration goes through a list view of elements, built on first use and kept in asList.
 */
package app.encoding;

import unnamed.Assertions;

import java.util.Iterator;

public final class RegularImmutableSet<E> extends ImmutableSetBase<E> {
    public static final RegularImmutableSet<Object> EMPTY_SET;
    public final transient Object[] elements;
    public final transient int tableMask;
    public final transient Object[] table;
    public final transient int size;
    /**
     * Sum of element hash codes, computed during construction so that hashCode needs no scan.
     */
    public final transient int hashCodeCache;

    public RegularImmutableSet(final Object[] elements, final int hashCodeCache, final Object[] table, final int tableMask, final int size) {
        this.elements = elements;
        this.table = table;
        this.tableMask = tableMask;
        this.hashCodeCache = hashCodeCache;
        this.size = size;
    }

    @Override
    public final boolean contains(final Object o) {
        // EMPTY_SET has no table, so every lookup on it returns false before any hashing.
        if (o == null || this.table == null) {
            return false;
        }
        int l = Assertions.smear(o.hashCode());
        // The search stops at the first empty slot, which a table from construct is sure to have,
        // so a miss ends the loop.
        while (true) {
            final Object o2 = this.table[l & this.tableMask];
            if (o2 == null) {
                return false;
            }
            if (o2.equals(o)) {
                return true;
            }
            ++l;
        }
    }

    /**
     * Copies the first size elements to the start of array and returns that count.
     */
    @Override
    public final int copyTo(final Object[] array, final int n) {
        System.arraycopy(this.elements, 0, array, 0, this.size);
        return this.size;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final int backingOffset() {
        return 0;
    }

    @Override
    public final int backingEnd() {
        return this.size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean isHashCodeFast() {
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hashCodeCache;
    }

    @Override
    public final UnmodifiableListIterator<E> createIterator() {
        // Built on the first iteration and reused by later calls to either iterator method.
        if (this.asList == null) {
            this.asList = this.createAsList();
        }
        return this.asList.listIterator(0);
    }

    @Override
    public final Iterator<E> iterator() {
        if (this.asList == null) {
            this.asList = this.createAsList();
        }
        return this.asList.listIterator(0);
    }

    /**
     * The view covers only the first size entries of elements, skipping any null tail left by
     * construct.
     */
    public final ImmutableList<E> createAsList() {
        return ImmutableList.asImmutableList(this.elements, this.size);
    }

    static {
        // Zero elements, zero hash and a null table; contains checks for the null table before
        // probing.
        EMPTY_SET = new RegularImmutableSet<Object>(new Object[0], 0, null, 0, 0);
    }
}
