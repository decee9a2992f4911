/*
 * Adapts a list to RecyclerView rows whose layout and holder type come from the subclass for each
 * view type. onCreateViewHolder inflates the row, asks createViewHolderInstance for the holder,
 * and wires the tap and long-press handlers once per holder. Binding is left to the subclass's
 * onBindViewHolder. The listener fields are read at tap time, so they can be set before or after
 * rows exist.
 */
package com.ls.jdjz.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses give the row layout and make the holder;
 * taps and long presses on a row reach the listeners with the row's adapter position.
 */
public abstract class SimpleRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener<VH> mOnItemClickListener;
    private OnItemLongClickListener<VH> mOnItemLongClickListener;

    public abstract int getItemLayoutId(int viewType);

    public abstract VH createViewHolderInstance(View itemView, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        VH holder = createViewHolderInstance(itemView, viewType);
        itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at creation, because a recycled
            // holder shows different items over its life. NO_POSITION, meaning the row was removed
            // or the data changed before layout, drops the tap.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(parent, holder, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false when there is no listener or no position. The long press is then not
            // consumed, and the view's normal handling goes on.
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClick(parent, holder, position);
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus 1.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Shows the given list itself (not a copy), so a caller that changes it and calls setNewData
     * again shows the change; null shows an empty list.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<VH> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<VH> listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener<VH> {
        void onItemClick(ViewGroup parent, VH holder, int position);
    }

    public interface OnItemLongClickListener<VH> {
        boolean onItemLongClick(ViewGroup parent, VH holder, int position);
    }
}
