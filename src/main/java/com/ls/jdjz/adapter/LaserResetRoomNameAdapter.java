/*
 * Shows room names as plain text rows, one string per row, each inflated from the
 * adapter_reset_room_name layout.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;

public class LaserResetRoomNameAdapter extends SimpleRecyclerAdapter<String, LaserResetRoomNameAdapter.ViewHolder> {

    private Context context;

    public LaserResetRoomNameAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each row shows its string exactly as stored; no formatting or lookup is done.
        String roomName = getItem(position);
        holder.mTvRoomName.setText(roomName);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_reset_room_name;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_room_name)
        TextView mTvRoomName;

        /**
         * ButterKnife.bind fills mTvRoomName from the view, so the layout must contain
         * tv_room_name.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
