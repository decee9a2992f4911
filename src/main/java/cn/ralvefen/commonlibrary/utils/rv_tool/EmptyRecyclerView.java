/*
 * Keeps exactly one of a RecyclerView and its EmptyView visible by watching the adapter's item
 * count.
 */
package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

/**
 * Shows an EmptyView in place of a RecyclerView while its adapter has no items.
 */
public class EmptyRecyclerView {

    /**
     * The adapter must be set before binding; the views are switched at once and again after every
     * change the adapter reports.
     */
    public static void bind(RecyclerView recyclerView, EmptyView emptyView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            // Without an adapter nothing is registered, and both views keep their visibility.
            return;
        }
        // Only inserts, removals and full changes can alter the item count, so range changes and
        // moves are not watched.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update(recyclerView, emptyView);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update(recyclerView, emptyView);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update(recyclerView, emptyView);
            }
        };
        adapter.registerAdapterDataObserver(observer);
        // Applies the state once now, since no notification may arrive until the data changes.
        update(recyclerView, emptyView);
    }

    private static void update(RecyclerView recyclerView, EmptyView emptyView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // A null adapter counts as empty, so the EmptyView shows.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
