/*
 * Checks that SequenceUtils.asSequence wraps an iterator in a Kotlin Sequence that can be walked
 * once, and that toList collects it in order.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import kotlin.sequences.Sequence;

import org.junit.Test;

public class SequenceUtilsTest {

    @Test
    public void sequenceIsConsumedOnceAndCollectedInOrder() {
        Sequence<?> sequence = SequenceUtils.asSequence(List.of("a", "b", "c").iterator());
        assertEquals(List.of("a", "b", "c"), SequenceUtils.toList(sequence));
        // A second iterator() call on the same sequence throws IllegalStateException; an empty
        // iterator gives an empty list.
        assertThrows(IllegalStateException.class, sequence::iterator);
        assertEquals(List.of(), SequenceUtils.toList(SequenceUtils.asSequence(List.of().iterator())));
    }
}
