/*
 * Keeps the photos as a list of wrappers, each pairing an ImageItem with an id from a counter. The
 * grid reads items by index and reorders them with move, swap and remove. These change only the
 * order of this list, not the photos.
 */
package data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.project.ImageItem;

/**
 * The session's photos in their slideshow order, as the photo order grid rearranges them.
 */
public class PhotoOrderStore extends DataProvider {

    private static final class PhotoItem extends Item {
        private final long id;
        private final ImageItem photo;

        PhotoItem(long id, ImageItem photo) {
            this.id = id;
            this.photo = photo;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int getViewType() {
            // All rows use one view type.
            return 0;
        }

        @Override
        public String getImagePath() {
            return photo.getPath();
        }

        @Override
        public Object getData() {
            return photo;
        }
    }

    private final List<PhotoItem> items = new ArrayList<>();
    /**
     * Never reset, so ids stay unique across setItems calls: three photos get 0 to 2, and three
     * more loaded later get 3 to 5.
     */
    private long nextId;

    /**
     * Replaces the content with the given photos, in their order. The list itself is not kept.
     */
    public void setItems(ArrayList<ImageItem> photos) {
        items.clear();
        for (ImageItem photo : photos) {
            items.add(new PhotoItem(nextId++, photo));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int index) {
        return items.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // Remove then insert, shifting the items between. Example: [A, B, C, D] moving 0 to 2
        // gives [B, C, A, D].
        items.add(toPosition, items.remove(fromPosition));
    }

    @Override
    public void swapItem(int fromPosition, int toPosition) {
        // Only the two positions trade places: [A, B, C, D] swapping 0 and 2 gives [C, B, A, D].
        Collections.swap(items, fromPosition, toPosition);
    }

    @Override
    public void removeItem(int position) {
        // Positions outside the list throw IndexOutOfBoundsException, as in the other index
        // methods.
        items.remove(position);
    }
}
