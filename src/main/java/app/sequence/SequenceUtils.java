package app.sequence;

import java.util.Iterator;
import java.util.List;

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
        // The result is a fresh ArrayList passed through ListUtils.normalize.
        return SequenceCollectors.toList(sequence);
    }

}
