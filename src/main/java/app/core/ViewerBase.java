package app.core;

import markers.ConstructorMarker;

import runtime.RuntimeBase;
import runtime.RuntimeFeature;

public abstract class ViewerBase extends RuntimeBase implements RuntimeFeature {
    /**
     * Private, so subclasses can only get here through the marker constructor below.
     */
    private ViewerBase() {}

    // The marker is not used; it only makes this constructor reachable from outside.
    public ViewerBase(ConstructorMarker marker) {
        this();
    }
}
