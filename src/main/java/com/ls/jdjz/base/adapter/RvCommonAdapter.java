/*
 * Binds a list of items to RecyclerView rows that all share one layout. The framework calls
 * onCreateViewHolder to inflate a row and then onBindViewHolder, which hands the item at that
 * position to the subclass's convertViewHolder. getItemCount follows whichever list is current,
 * and setNewData swaps that list and redraws every row.
 */
package com.ls.jdjz.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one row layout, given to the constructor; subclasses fill a row in
 * convertViewHolder through BaseViewHolder.getView.
 */
public abstract class RvCommonAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    private final int mLayoutId;
    private List<T> mData = new ArrayList<>();

    public RvCommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convertViewHolder(VH holder, T item, int position);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself. The parent still
        // supplies the row's layout params.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return (VH) new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convertViewHolder(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Shows the given list itself; null shows an empty list.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }
}
