/*
 * Abstract ordered list behind a drag-and-drop grid. Items are read by index, and implementations
 * reorder them with moveItem or swapItem and delete them with removeItem. Each Item carries a
 * stable id for the grid, a view type, an image path and its payload.
 */
package data;

/**
 * Ordered list of items that a drag-and-drop grid shows and rearranges.
 */
public abstract class DataProvider {

    public static abstract class Item {
        /** Stable, unique id of the item, kept while it moves */
        public abstract long getId();

        public abstract int getViewType();

        public abstract String getImagePath();

        public abstract Object getData();
    }

    public abstract int getCount();

    public abstract Item getItem(int index);

    public abstract void moveItem(int fromPosition, int toPosition);

    public abstract void swapItem(int fromPosition, int toPosition);

    public abstract void removeItem(int position);
}
