/*
 * Iterator over exactly one element, which may be null. hasNext is true until next has returned
 * that element once, and after that next throws NoSuchElementException.
 */
package app.encoding;

import java.util.NoSuchElementException;

public final class SingletonIterator extends UnmodifiableListIterator {
    public final Object element;
    /**
     * Starts false by default, so the first next call returns the element.
     */
    public boolean consumed;

    public SingletonIterator(final Object o) {
        this.element = o;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.element;
        }
        throw new NoSuchElementException();
    }
}
