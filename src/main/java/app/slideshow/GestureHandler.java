/*
 * Turns raw touch events into press, release, tap, one-finger pan and two-finger scale and rotate
 * callbacks. handleTouch feeds each event to a GestureDetector, which calls back into this
 * listener. Scroll events drive a small state machine that locks the gesture to one or two fingers
 * until the last finger lifts and handleTouch resets it. Scale and rotation are reported as
 * changes since the previous scroll event, tracked in lastSpan and lastAngle.
 */
package app.slideshow;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler implements GestureDetector.OnGestureListener {
    private final int idleState = 0;
    private final int twoFingerState = 1;
    private final int oneFingerState = 2;
    private int pointerState;
    private double lastSpan;
    private double lastAngle;
    private GestureDetector detector;
    private GestureCallback callback;

    public GestureHandler(Context context, GestureCallback callback) {
        detector = new GestureDetector(context, this);
        this.callback = callback;
    }

    /**
     * atan2 takes the x difference first, so 0 degrees points along +y. Results lie in -180..180.
     */
    private double angleBetween(float x1, float y1, float x2, float y2)
    {
        return Math.atan2(x2 - x1, y2 - y1) * 180 / Math.PI;
    }

    private void resetGesture() {
        pointerState = idleState;
        lastSpan = 0;
        lastAngle = 0;
    }

    public boolean handleTouch(MotionEvent event) {
        detector.onTouchEvent(event);

        // ACTION_UP arrives only when the last pointer lifts, so lifting one of two fingers keeps
        // the gesture state.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            resetGesture();

            if (callback != null) {
                callback.onRelease();
            }
        }

        // Always true, so the view keeps receiving the rest of the event stream.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (callback != null) {
            callback.onPress(e.getX(), e.getY());
        }

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e2.getPointerCount() > 1) {
            // A gesture that began as a pan ignores an added finger until release.
            if (oneFingerState == pointerState) {
                return false;
            }

            float x1 = e2.getX(0);
            float y1 = e2.getY(0);
            float x2 = e2.getX(1);
            float y2 = e2.getY(1);
            float cx = (x1 + x2) / 2;
            float cy = (y1 + y2) / 2;

            // The first two-finger scroll only switches state. The next sets the span baseline,
            // and scale callbacks start on the one after that. Example: span 200 then 220 reports
            // 1.1.
            if (pointerState == idleState) {
                pointerState = twoFingerState;
                return false;
            }

            if (lastSpan == 0) {
                lastSpan = Math.sqrt( (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) );

            } else {
                double span = Math.sqrt( (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) );
                double scale = span / lastSpan;
                lastSpan = span;

                if (callback != null) {
                    callback.onScale(scale);
                }
            }

            // A lastAngle of 0 means no baseline, so a previous angle of exactly 0 skips one
            // rotate callback. The reported value is the previous angle minus the current one,
            // taken the short way round across the +/-180 boundary.
            if (lastAngle != 0) {
                double angle = lastAngle - angleBetween(x1, y1, x2, y2);
                // Example: last 170 and now -170 gives 340, reported as -20.
                if (angle > 180) {
                    angle -= 360;
                } else if (angle < -180) {
                    angle += 360;
                }

                if (callback != null) {
                    callback.onRotate(angle, cx, cy);
                }
            }

            lastAngle = angleBetween(x1, y1, x2, y2);

        } else {
            // Likewise, dropping to one finger during a pinch does not pan.
            if (twoFingerState == pointerState) {
                return false;
            }

            pointerState = oneFingerState;

            if (callback != null) {
                // GestureDetector supplies distances as previous minus current position.
                callback.onPan(distanceX, distanceY);
            }
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (callback != null) {
            callback.onTap(e.getX(), e.getY());
        }

        return false;
    }

    public interface GestureCallback {

        public void onPan(float distanceX, float distanceY);

        public void onPress(float x, float y);

        public void onRelease();

        public void onRotate(double degrees, float centerX, float centerY);

        public void onScale(double scale);

        public void onTap(float x, float y);
    }
}
