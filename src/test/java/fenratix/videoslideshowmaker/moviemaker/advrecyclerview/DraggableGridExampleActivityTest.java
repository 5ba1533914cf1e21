/*
 * Fills the Session with two image items whose files are never written, then builds the draggable
 * grid example screen. It checks that the data provider and the RecyclerView both show those two
 * items in order, and that both cells are laid out as child views.
 */
package fenratix.videoslideshowmaker.moviemaker.advrecyclerview;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.project.ImageItem;
import app.project.Session;
import fenratix.videoslideshowmaker.moviemaker.R;

@RunWith(RobolectricTestRunner.class)
public class DraggableGridExampleActivityTest {
    @Test
    public void showsTheProvidersItemsInTheDraggableGrid() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(new File(context.getCacheDir(), "a.png").getPath()));
        items.add(new ImageItem(new File(context.getCacheDir(), "b.png").getPath()));
        Session.create(context).setItems(items);

        DraggableGridExampleActivity activity = Robolectric.buildActivity(DraggableGridExampleActivity.class).setup().get();
        assertEquals(2, activity.getDataProvider().getCount());
        // Item 1 of the provider carries the second Session item, so the order is kept.
        assertEquals(items.get(1), activity.getDataProvider().getItem(1).getData());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Both cells are laid out as children, not only counted by the adapter.
        assertEquals(2, grid.getChildCount());
    }
}
