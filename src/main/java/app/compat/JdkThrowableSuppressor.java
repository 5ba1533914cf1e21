package app.compat;

import app.throwable.SuppressedAdder;

public class JdkThrowableSuppressor extends SuppressedAdder{

    /*
     Adds the exception to the suppressed exceptions of the cause.
     */
    @Override
    public void addSuppressed(Throwable cause, Throwable exception)
    {
        // Delegates to Throwable.addSuppressed, which rejects a null exception or the cause
        // itself.
        cause.addSuppressed(exception);
    }
}
