/*
 * Adds spacing around RecyclerView items. Grids and staggered grids split the horizontal spacing
 * between neighbouring columns so each inner gap adds up to about spacing, while linear lists get
 * fixed side spacing. edgeSpacing sets the vertical gaps, and includeEdge also adds it outside the
 * first and last rows.
 */
package app.slideshow;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 0;
    private boolean includeEdge = false;
    private int edgeSpacing = 0;

    public SpacingItemDecoration(int spacing, int edgeSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.includeEdge = includeEdge;
    }

    private void applyOffsets(Rect outRect, int position, int column, int spanCount) {
        if (includeEdge) {
            // Example with spacing 30 and 3 columns: left/right are 30/10, 20/20 and 10/30, so
            // inner gaps and outer edges are all 30.
            outRect.left = spacing * (spanCount - column) / spanCount;
            outRect.right = spacing * (column + 1) / spanCount;

            if (position < spanCount) {
                outRect.top = edgeSpacing;
            }

            outRect.bottom = edgeSpacing;

        } else {
            // Without edges, 3 columns and spacing 30 give 0/20, 10/10 and 20/0: inner gaps of 30
            // and outer edges of 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing * (spanCount - 1 - column) / spanCount;

            // Rows after the first get edgeSpacing above them, so it also serves as the gap
            // between rows.
            if (position >= spanCount) {
                outRect.top = edgeSpacing;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = position % spanCount;
            applyOffsets(outRect, position, column, spanCount);

        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Staggered items take their column from the assigned span, not from position modulo
            // span count.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            applyOffsets(outRect, position, column, spanCount);

        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            outRect.left = spacing;
            outRect.right = spacing;

            if (includeEdge) {
                if (position == 0) {
                    outRect.top = edgeSpacing;
                }

                outRect.bottom = edgeSpacing;

            } else if (position > 0) {
                outRect.top = edgeSpacing;
            }
        }
    }
}
