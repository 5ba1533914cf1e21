/*
 * Builds a filled quad as a Path for the renderer, together with the colour to fill it with. addTo
 * picks the shape by draw mode: in mode 0 a rectangle centred on the position with the set size,
 * otherwise the four vertices the caller wrote. It then applies the optional matrix and appends
 * the result to a shared Path. getPaintColor blends the base colour with whatever setTint stored.
 */
package g8;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A filled rectangle: in draw mode 0 the size and position set here, in any other mode the quad
 * written into getVertices (strip order). Its colour can be tinted towards another.
 */
public class FillRect {
    private final float[] vertices = new float[8];
    private float width;
    private float height;
    private float x;
    private float y;
    private int color = Color.WHITE;
    private int drawMode;
    private Matrix transform;
    /**
     * With tintAlpha 1 and tintAmount 0, getPaintColor returns the plain colour until setTint is
     * called.
     */
    private float tintAlpha = 1;
    private float tintRed;
    private float tintGreen;
    private float tintBlue;
    private float tintAmount;

    /**
     * Multiplies the colour's alpha by alpha and mixes amount (0..1) of the given colour in.
     */
    public void setTint(float alpha, float red, float green, float blue, float amount) {
        tintAlpha = alpha;
        tintRed = red;
        tintGreen = green;
        tintBlue = blue;
        tintAmount = amount;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void translate(float dx, float dy) {
        // Subtracts, so translate(5, 0) moves the centre 5 units left, the same convention as
        // Asset.translate.
        x -= dx;
        y -= dy;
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

    int getPaintColor() {
        // Only the red, green and blue channels are mixed, and alpha is only scaled. Example: red
        // 200, tintRed 1, amount 0.25 gives 200 * 0.75 + 255 * 0.25 = 213.75, rounded to 214.
        float keep = 1 - tintAmount;
        return Color.argb(Math.round(Color.alpha(color) * tintAlpha),
                Math.round(Color.red(color) * keep + tintRed * 255 * tintAmount),
                Math.round(Color.green(color) * keep + tintGreen * 255 * tintAmount),
                Math.round(Color.blue(color) * keep + tintBlue * 255 * tintAmount));
    }

    void addTo(Path path) {
        Path shape = new Path();
        if (drawMode == 0) {
            shape.addRect(x - width / 2, y - height / 2, x + width / 2, y + height / 2, Path.Direction.CW);
        } else {
            shape.moveTo(vertices[0], vertices[1]);
            shape.lineTo(vertices[2], vertices[3]);
            // The vertices are in strip order (top-left, top-right, bottom-left, bottom-right), so
            // the outline visits 0, 1, 3, 2 to go round the edge instead of crossing itself.
            shape.lineTo(vertices[6], vertices[7]);
            shape.lineTo(vertices[4], vertices[5]);
            shape.close();
        }
        // Only the new contour is transformed before it is appended, so contours already in the
        // caller's path are left as they were.
        if (transform != null) {
            shape.transform(transform);
        }
        path.addPath(shape);
    }
}
