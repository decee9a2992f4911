/*
 * Adds an item decoration that spaces grid cells by their column and row, taking the gaps in
 * pixels from dimension resources.
 */
package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a grid.
 */
public class RecyclerViewUtil {

    /**
     * Puts a gap of dimension spaceWidthRes between the columns and of spaceHeightRes between the
     * rows of a grid laid out by manager; the outer edges get no gap. Each column carries an equal
     * share, so the cells keep the same width.
     */
    public static void addSpaceByRes(RecyclerView recyclerView, GridLayoutManager manager, int spaceWidthRes, int spaceHeightRes) {
        final int spaceW = recyclerView.getResources().getDimensionPixelSize(spaceWidthRes);
        final int spaceH = recyclerView.getResources().getDimensionPixelSize(spaceHeightRes);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    // A view being removed has no adapter position, so it keeps zero offsets.
                    return;
                }
                int spanCount = manager.getSpanCount();
                // Assumes each item takes one span, so the column is the position modulo the span
                // count.
                int column = position % spanCount;
                // e.g. 3 columns, gap 30: left/right offsets 0/20, 10/10, 20/0.
                outRect.left = column * spaceW / spanCount;
                // The right offset of column c plus the left offset of column c+1 is spaceW -
                // (c+1)*spaceW/n + (c+1)*spaceW/n = spaceW, the full gap.
                outRect.right = spaceW - (column + 1) * spaceW / spanCount;
                // Only rows after the first get a top gap; with 3 columns, positions 0 to 2 get 0.
                outRect.top = position >= spanCount ? spaceH : 0;
            }
        });
    }
}
