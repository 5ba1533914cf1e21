/*
 * Wraps a sequence so it can be iterated once. The first iterator call takes the upstream sequence
 * out of an AtomicReference and returns its iterator. Every later call finds null and throws.
 */
package app.sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

/**
 * Sequence wrapper that can be iterated only once.
 */
public final class SingleUseSequence<T> implements Sequence<T> {

    private final AtomicReference<Sequence<T>> upstream;


    public SingleUseSequence(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.upstream = new AtomicReference<>((Sequence<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet makes taking and clearing one atomic step, so only one of several concurrent
        // callers gets the iterator.
        Sequence<T> sequence = upstream.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
