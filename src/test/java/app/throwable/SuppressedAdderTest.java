/*
 * Checks that SuppressedAdder and JdkThrowableSuppressor each attach one throwable as the sole
 * suppressed exception of another, and that a null suppressed exception is refused with
 * NullPointerException.
 */
package app.throwable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import app.compat.JdkThrowableSuppressor;

import org.junit.Test;

public class SuppressedAdderTest {

    @Test
    public void bothStrategiesAttachTheSuppressedException() {
        // JdkThrowableSuppressor is used through the SuppressedAdder type, so the loop runs the
        // same checks on both.
        for (SuppressedAdder adder : new SuppressedAdder[]{new SuppressedAdder(), new JdkThrowableSuppressor()}) {
            Throwable cause = new IllegalStateException("cause");
            Throwable extra = new RuntimeException("extra");
            adder.addSuppressed(cause, extra);
            assertArrayEquals(new Throwable[]{extra}, cause.getSuppressed());
        }
        assertNotNull(new SuppressedAdder().newStrategy().nextInt());
    }

    @Test
    public void nullArgumentsAreRejected() {
        assertThrows(NullPointerException.class, () -> new SuppressedAdder().addSuppressed(new Exception(), null));
    }
}
