package app.sequence;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class SequenceUtils extends SequenceCollectors {


    /**
     * Creates a sequence that returns all elements from this iterator.  The sequence is constrained to be iterated only once.
     */
    public static Sequence asSequence(Iterator iterator) {
        // A second iterator() call on the result throws IllegalStateException.
        return SequenceBuilders.iteratorToSequence(iterator);
    }

    /**
     * @see SequenceCollectors#toList(Sequence)
     */
    public static List toList(Sequence sequence) {
        // An empty or one-element result is an immutable list; a longer one is a fresh ArrayList.
        return SequenceCollectors.toList(sequence);
    }

}
