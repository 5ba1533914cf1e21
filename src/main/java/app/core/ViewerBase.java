package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class ViewerBase extends MainCoroutineDispatcher implements Delay {
    /**
     * Private, so subclasses can only get here through the marker constructor below.
     */
    private ViewerBase() {}

    // The marker is not used; it only makes this constructor reachable from outside.
    public ViewerBase(DefaultConstructorMarker marker) {
        this();
    }
}
