/*
 * Immutable list backed by an array prefix. Only the first size slots are elements, and
 * backingArray, backingOffset and backingEnd expose that range as 0 to size. EMPTY_LIST is one
 * shared zero-length instance.
 */
package app.encoding;

import support.ApplicationContextProvider;

public final class RegularImmutableList<E> extends ImmutableList<E> {
    public static final ImmutableList<Object> EMPTY_LIST;
    /**
     * Only indexes below size are read, so the array may be longer than the list.
     */
    public final transient Object[] elements;
    public final transient int size;

    public RegularImmutableList(final Object[] elements, final int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int copyTo(final Object[] array, final int n) {
        // Copies the first size elements to the start of array, which must have at least size
        // slots, and returns that count.
        System.arraycopy(this.elements, 0, array, 0, this.size);
        return this.size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final E get(final int n) {
        // The index is checked against size, not elements.length.
        ApplicationContextProvider.checkElementIndex(n, this.size, "index");
        return (E)this.elements[n];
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

    static {
        EMPTY_LIST = new RegularImmutableList<Object>(new Object[0], 0);
    }
}
