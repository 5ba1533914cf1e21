/*
 * Dispatches renderer messages to typed callbacks on the Handler's looper thread. msg.what chooses
 * the callback, and msg.obj is cast to the type that callback takes.
 */
package g8;

import android.os.Handler;
import android.os.Message;

import model.Asset;

/**
 * Receives the renderer's messages on the thread that created it: 0 an asset tapped (null for
 * none), 1 a close handle tapped, 2 photo loading starts (the count), 3 photos loaded so far,
 * 4 loading done.
 */
public abstract class RenderListener extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                onSlideSelected((Asset) msg.obj);
                break;
            case 1:
                onSlideClicked((Asset) msg.obj);
                break;
            case 2:
                // Cases 2 and 3 unbox msg.obj, so the sender must put a non-null Integer there.
                // Any what value without a case is ignored.
                onSlideStart((Integer) msg.obj);
                break;
            case 3:
                onSlideProgress((Integer) msg.obj);
                break;
            case 4:
                onSlideStop();
                break;
        }
    }

    public abstract void onSlideSelected(Asset asset);

    public abstract void onSlideClicked(Asset asset);

    public abstract void onSlideStart(int max);

    public abstract void onSlideProgress(int progress);

    public abstract void onSlideStop();
}
