/*
 * Checks under Robolectric that clicking an AccessibleClickSpan performs exactly one action on the
 * wrapped node. The action must carry the id given to the constructor and put the span id in its
 * argument bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessibleClickSpanTest {

    @Test
    public void clickIsRoutedToTheHostActionWithTheSpanId() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(new View(RuntimeEnvironment.getApplication()));

        // Span id 7 and action 42; the click is passed a null view, so it must rely only on the
        // node.
        new AccessibleClickSpan(7, AccessibilityNodeInfoCompat.wrap(node), 42).onClick(null);

        // The shadow records every action performed on the node together with its arguments.
        List<Pair<Integer, Bundle>> actions = shadowOf(node).getPerformedActionsWithArgs();
        assertEquals(1, actions.size());
        assertEquals(42, (int) actions.get(0).first);
        assertEquals(7, actions.get(0).second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }
}
