/*
 * Turns a caller-filled float array into a polyline Path. toPath joins the points in order and
 * closes them in mode 2. It then rotates them about the origin, moves them to the position and
 * finally applies the optional shared transform. The renderer reads the stroke colour through
 * getColor.
 */
package g8;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A line through the points written into getVertices (x, y pairs), placed by its own rotation
 * and position and then by an optional transform. Draw mode 2 closes the line into a loop, 3
 * leaves it open.
 */
public class ShapeMesh {
    private final float[] vertices;
    private int color;
    /**
     * The default of 3 leaves the line open unless setDrawMode changes it.
     */
    private int drawMode = 3;
    private Matrix transform;
    private float rotation;
    private float x;
    private float y;

    public ShapeMesh(int floatCount) {
        this.vertices = new float[floatCount];
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawMode(int mode) {
        this.drawMode = mode;
    }

    public void setTransform(Matrix transform) {
        this.transform = transform;
    }

    public float[] getVertices() {
        return vertices;
    }

    public void setRotation(float degrees) {
        this.rotation = degrees;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void translate(float dx, float dy) {
        x -= dx;
        y -= dy;
    }

    int getColor() {
        return color;
    }

    Path toPath() {
        Path path = new Path();
        path.moveTo(vertices[0], vertices[1]);
        // The i + 1 < length test skips a trailing odd float. The moveTo above needs at least two
        // floats.
        for (int i = 2; i + 1 < vertices.length; i += 2) {
            path.lineTo(vertices[i], vertices[i + 1]);
        }
        if (drawMode == 2) {
            path.close();
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        matrix.postTranslate(x, y);
        if (transform != null) {
            // postConcat applies the shared transform last, so points are given in the mesh's own
            // frame, placed, and then transformed as a whole.
            matrix.postConcat(transform);
        }
        path.transform(matrix);
        return path;
    }
}
