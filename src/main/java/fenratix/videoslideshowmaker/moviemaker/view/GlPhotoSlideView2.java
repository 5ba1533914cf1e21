/*
 * Square SurfaceView that draws the session's photos and stickers with a PhotoStickerRenderer
 * running on its own thread, and lets the user pick and edit stickers by touch. Each
 * surfaceChanged stops any running RenderThread and starts a new one with a Viewport from the
 * surface size to 640×640; surfaceDestroyed stops it. The thread redraws in a loop, reading
 * progress, playMode and selectData, which the UI thread sets through the setters. Gestures go
 * from GestureHandler to the callbacks, then to the thread, which scales the coordinates and
 * passes them to the renderer; the edit methods change the selected Asset or the Session sticker
 * list directly.
 */
package fenratix.videoslideshowmaker.moviemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import model.Asset;
import app.project.Session;
import app.project.StickerItem;
import g8.PhotoStickerRenderer;
import g8.RenderListener;
import app.render.Viewport;
import app.slideshow.GestureHandler;
import app.slideshow.Logger;

public class GlPhotoSlideView2
        extends SurfaceView
        implements SurfaceHolder.Callback, GestureHandler.GestureCallback {

    private GestureHandler touchHandler;
    private RenderListener callback;
    private RenderThread renderThread;
    /**
     * Asset the edit methods act on; while it is null, those methods return early and touchDown
     * passes nothing to the renderer.
     */
    Asset selectData;
    /**
     * Frame position passed to setPosition; initView sets it to -1, so the render loop skips
     * drawing until setProgress supplies a value of zero or more.
     */
    long progress;
    /**
     * Passed to setAnimating on each pass of the render loop.
     */
    boolean playMode;

    public GlPhotoSlideView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * Owns the renderer, which exists only from the start of run until the loop ends, so the touch
     * methods, called from the UI thread, check it for null.
     */
    class RenderThread
            extends Thread {
        private Viewport viewport;
        private PhotoStickerRenderer renderer;

        /**
         * Coordinates arrive in view pixels and are multiplied by the viewport ratios before they
         * reach the renderer; unlike the other touch methods, this one also needs a selection.
         */
        public void touchDown(float x, float y) {
            if ((renderer != null) && (selectData != null))
                renderer.onTouchDown(x * renderThread.viewport.getRatioX(), y * renderThread.viewport.getRatioY());
        }

        public void touchMove(float x, float y) {
            if (renderer != null)
                renderer.onTouchMove(renderThread.viewport.getRatioX() * x, renderThread.viewport.getRatioY() * y);
        }

        public void tap(float x, float y) {
            if (renderer != null)
                renderer.onTap(x * renderThread.viewport.getRatioX(), y * renderThread.viewport.getRatioY());
        }

        public void releaseTouch() {
            if (renderer != null)
                renderer.resetTouch();
        }

        public void onSurfaceIdle() {
        }

        public void setViewport(Viewport viewport) {
            this.viewport = viewport;
        }

        @Override
        public void run() {
            Logger.debug("**********Gl Renderer Thread start!");
            Surface localSurface = getHolder().getSurface();
            String message;
            // With no valid surface the thread logs and ends without creating a renderer, so there
            // is nothing to release.
            if (localSurface.isValid()) {
                renderer = new PhotoStickerRenderer(getContext());
                renderer.setListener(callback);
                renderer.attachSurface(localSurface, viewport);
                // The renderer reads the Session singleton, the same object that duplicateObject,
                // removeObject and setObjLayer change.
                renderer.setData(Session.getInstance());
                // Render frames until interrupted; nothing is drawn while progress is negative
                while (!Thread.interrupted()) {
                    if (progress >= 0L) {
                        renderer.setAnimating(playMode);
                        renderer.setPosition(progress);
                        renderer.setSelected(selectData);
                        renderer.drawFrame();
                        renderer.swapBuffers();
                    }
                }
                // Reached only after an interrupt, such as the one from haltRenderer; the renderer
                // is released on this thread, the one that attached it to the surface.
                renderer.release();
                renderer = null;
                message = "**********Gl Renderer Thread end!";
            } else {
                message = "**********Gl Renderer stop surface not vaild";
            }
            Logger.debug(message);
        }
    }

    /**
     * onSurfaceIdle has an empty body, so a change appears because the loop in run redraws on
     * every pass, not because of this call.
     */
    private void requestRender() {
        if ((renderThread != null) && (renderThread.isAlive()))
            renderThread.onSurfaceIdle();
    }

    /**
     * Rotation gestures are ignored; rotation changes only through setObjRotate.
     */
    @Override
    public void onRotate(double angle, float x, float y) {
    }

    /**
     * Pan gestures reach the renderer as onTouchMove, through touchMove.
     */
    @Override
    public void onPan(float x, float y) {
        if (renderThread != null)
            renderThread.touchMove(x, y);
    }

    @Override
    public void onScale(double scale) {
        // The gesture's scale factor is applied to both axes of the selection.
        setObjScale((float) scale);
    }

    @Override
    public void onTap(float x, float y) {
        if (renderThread != null)
            renderThread.tap(x, y);
    }

    @Override
    public void onRelease() {
        if (renderThread != null)
            renderThread.releaseTouch();
    }

    @Override
    public void onPress(float x, float y) {
        if (renderThread != null)
            renderThread.touchDown(x, y);
    }

    public boolean getPlayMode() {
        return playMode;
    }

    public long getProgress() {
        return progress;
    }

    public Asset getSelectData() {
        return selectData;
    }

    /**
     * Interrupting ends the loop in run, which then releases the renderer; join waits at most 3000
     * ms, and the field is cleared even if the thread is still running, so later gestures are not
     * forwarded to it.
     */
    public void haltRenderer() {
        if ((renderThread != null) && (renderThread.isAlive())) {
            Logger.debug("**********surface halt start");
            renderThread.interrupt();
            try {
                renderThread.join(3000L);
            } catch (Exception exception) {
                Logger.error(exception);
            }
            renderThread = null;
            Logger.debug("**********surface halt end");
        }
    }

    public void initView() {
        // Registers for surface callbacks and routes touches through a GestureHandler that calls
        // back into this view.
        getHolder().addCallback(this);
        touchHandler = new GestureHandler(getContext(), this);
        selectData = null;
        progress = -1L;
        playMode = false;
    }

    public void duplicateObject() {
        if ((selectData != null) && ((selectData instanceof StickerItem))) {
            StickerItem stickerItem = ((StickerItem) selectData).copy();
            // The copy is shifted by 10 units on each axis so it does not sit exactly over the
            // original.
            stickerItem.translate(10.0F, 10.0F);
            // addSticker is also the "bring to front" path in setObjLayer, so the copy ends up in
            // front.
            Session.getInstance().addSticker(stickerItem);
            // The copy, not the original, becomes the selection.
            setSelectData(stickerItem);
            requestRender();
        }
    }

    public void flipHorizontal() {
        if (selectData != null) {
            // Scaling x by -1 mirrors the selection; calling it twice restores it.
            selectData.scale(-1.0F, 1.0F);
            requestRender();
        }
    }

    public void flipVertical() {
        if (selectData != null) {
            selectData.scale(1.0F, -1.0F);
            requestRender();
        }
    }

    public void moveObject(float x, float y) {
        if (selectData != null) {
            selectData.translate(x, y);
            requestRender();
        }
    }

    // Keeps the view square, using the smaller side
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // For a 1080×1500 spec the view becomes 1080×1080, and for 1500×1080 it also becomes
        // 1080×1080.
        if (width > height) {
            setMeasuredDimension(height, height);
            return;
        }
        if (width < height) {
            setMeasuredDimension(width, width);
            return;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // All touch input goes to GestureHandler, which turns it into the onPress, onPan, onScale,
        // onTap and onRelease calls.
        return touchHandler.handleTouch(motionEvent);
    }

    public void removeObject() {
        if (selectData != null) {
            selectData.remove();
            Session.getInstance().markChanged();
            requestRender();
        }
    }

    public void setCallback(RenderListener renderListener) {
        callback = renderListener;
    }

    public void setObjLayer(boolean toFront) {
        // Only stickers can be reordered; for other assets this does nothing.
        if ((selectData != null) && ((selectData instanceof StickerItem))) {
            StickerItem stickerItem = (StickerItem) selectData;
            // Removing first keeps the sticker from appearing twice; it then goes back either at
            // the end through addSticker or at index 0, the opposite end.
            Session.getInstance().removeSticker(stickerItem);
            if (toFront) {
                Session.getInstance().addSticker(stickerItem);
            } else {
                Session.getInstance().insertSticker(0, stickerItem);
            }
            requestRender();
        }
    }

    public void setObjRotate(float angle) {
        if (selectData != null) {
            selectData.rotate(angle);
            requestRender();
        }
    }

    public void setObjScale(float scale) {
        if (selectData != null) {
            selectData.scale(scale, scale);
            requestRender();
        }
    }

    public void setPlayMode(boolean playMode) {
        this.playMode = playMode;
        requestRender();
    }

    public void setProgress(long newProgress) {
        // Equal values are skipped, so repeated calls with the same position do nothing.
        if (progress != newProgress) {
            progress = newProgress;
            requestRender();
        }
    }

    public void setSelectData(Asset selectData) {
        this.selectData = selectData;
        requestRender();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Viewport vp;
        Logger.debug("**********surfaceChanged start");
        // A running thread is bound to the old surface state, so it is stopped before a new one
        // starts.
        haltRenderer();
        // Maps the surface's pixel size onto a fixed 640×640 space, which supplies the ratios the
        // touch methods use.
        vp = new Viewport(width, height, 640, 640);
        renderThread = new RenderThread();
        renderThread.setViewport(vp);
        renderThread.start();
        Logger.debug("**********surfaceChanged end");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug("**********surfaceDestroyed start");
        // Stops drawing before the surface is torn down.
        haltRenderer();
        Logger.debug("**********surfaceDestroyed end");
    }
}
