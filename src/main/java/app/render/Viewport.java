/*
 * Converts between a surface's pixels and the virtual units that drawing code uses. The size and
 * centre getters all report the virtual space; only the ratio and scale getters involve the pixel
 * size, and those two are reciprocals. All four values are fixed at construction.
 */
package app.render;

/**
 * A surface of width x height pixels that shows a virtual space of virtualWidth x virtualHeight
 * units. Everything is laid out in virtual units; the ratio turns surface pixels (touches) into
 * units and the scale turns units into surface pixels.
 */
public class Viewport {
    private final int width;
    private final int height;
    private final int virtualWidth;
    private final int virtualHeight;

    public Viewport(int width, int height, int virtualWidth, int virtualHeight) {
        this.width = width;
        this.height = height;
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
    }

    /**
     * Virtual width, not the pixel width passed first to the constructor.
     */
    public int getWidth() {
        return virtualWidth;
    }

    public int getHeight() {
        return virtualHeight;
    }

    /**
     * Integer halving: a virtual width of 641 gives 320.
     */
    public int getCenterX() {
        return virtualWidth / 2;
    }

    public int getCenterY() {
        return virtualHeight / 2;
    }

    /**
     * Example: 1080 px wide over 640 units gives 0.593, so a touch at x 540 maps to unit 320.
     */
    public float getRatioX() {
        return virtualWidth / (float) width;
    }

    public float getRatioY() {
        return virtualHeight / (float) height;
    }

    /**
     * Same example: 1080 / 640 = 1.6875, so unit 320 lands on pixel 540. A zero virtual size gives
     * an infinite float here, not an exception.
     */
    public float getScaleX() {
        return width / (float) virtualWidth;
    }

    public float getScaleY() {
        return height / (float) virtualHeight;
    }
}
