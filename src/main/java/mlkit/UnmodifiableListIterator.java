/*
 * A read-only ListIterator base: every mutating method throws UnsupportedOperationException, and
 * forEachRemaining feeds elements to the consumer through the subclass's hasNext and next.
 */
package mlkit;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class UnmodifiableListIterator implements ListIterator, Iterator {
    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throwUnsupported();
        throw null;
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator
    public final void forEachRemaining(java.util.function.Consumer consumer) {
        forEachRemainingFunction(consumer);
    }

    /**
     * Consumes the iterator; on an empty iterator the consumer is never called, so a null consumer
     * fails only once an element exists.
     */
    public final void forEachRemainingFunction(java.util.function.Consumer consumer) {
        while (hasNext()) consumer.accept(next());
    }
}
