/*
 * Holds an integer centre and radius and adds a clockwise circle of them to a caller's Path, one
 * contour per call.
 */
package g8;

import android.graphics.Path;

/**
 * A filled circle, used for the rounded corners of the frame mask.
 */
public class StencilCircle {
    private int radius;
    private int x;
    private int y;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    void addTo(Path path) {
        path.addCircle(x, y, radius, Path.Direction.CW);
    }
}
