package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

class SequenceBuilders {

    /**
     * Creates a sequence that returns all elements from the given iterator.
     * The sequence is constrained to be iterated only once.
     */
    public static <T> Sequence<T> iteratorToSequence(final Iterator<? extends T> iterator) {

        Intrinsics.checkNotNullParameter(iterator, "<this>");

        // Every iterator() call returns the same iterator, so a second pass would find it drained.
        // The single-use wrapper below rejects that pass.
        Sequence<T> sequence = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        };

        return constrainSingleUse(sequence);
    }


    /**
     * Wraps the sequence so that it can be iterated only once,
     * unless it is already constrained that way.
     */
    public static final <T> Sequence<T> constrainSingleUse(
            Sequence<? extends T> sequence) {

        Intrinsics.checkNotNullParameter(sequence, "<this>");

        // Skips wrapping a sequence that is already a SingleUseSequence. Wrapping it again would
        // behave the same.
        if (!(sequence instanceof SingleUseSequence)) {
            sequence = new SingleUseSequence<>(sequence);
        }
        return (Sequence)sequence;
    }

}
