/*
 * A clickable text span that forwards its click to an accessibility node, asking that node to
 * perform a stored action with the span's id attached.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleClickSpan extends ClickableSpan {
    private final int spanId;
    private final AccessibilityNodeInfoCompat host;
    private final int actionId;

    public AccessibleClickSpan(final int spanId, final AccessibilityNodeInfoCompat host, final int actionId) {

        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        // The id goes in a fresh Bundle on each click so the host can tell which span was clicked.
        final Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(actionId, args);
    }
}
