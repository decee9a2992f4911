/*
 * Shows Message items in a RecyclerView, each row with a title, an icon, a date and content, and
 * passes taps on a row's delete area or body to optional listeners. ButterKnife binds the holder's
 * views when the holder is built. createViewHolderInstance wires the two click handlers once per
 * holder, and onBindViewHolder fills the views for whatever position the holder shows. The
 * handlers read the holder's position at click time, so they stay correct after rows move.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.Message;

public class MessageAdapter extends SimpleRecyclerAdapter<Message, MessageAdapter.ViewHolder> {

    private OnDeleteListener onDeleteListener;
    private OnItemListener onItemListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_message_item;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        ViewHolder holder = new ViewHolder(itemView);
        // The listeners are checked at click time, so setting them after holders exist still takes
        // effect; with none set, a tap does nothing.
        holder.mDeleteLayout.setOnClickListener((v) -> {
            if (onDeleteListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                // being removed, and that value is passed on unchanged.
                int adapterPosition = holder.getAdapterPosition();
                onDeleteListener.delete(adapterPosition);
            }
        });
        holder.mItemLayout.setOnClickListener((v) -> {
            if (onItemListener != null) {
                int adapterPosition = holder.getAdapterPosition();
                onItemListener.onItemClick(adapterPosition);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message item = getItem(position);

        // Each branch below replaces this title with a fixed string chosen by the message type.
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvDate.setText(item.getData());
        holder.mTvContent.setText(item.getContent());
        // Type 0 and every type other than 1 or 4, for example 2 or 3, get the same icon and
        // title; types 1 and 4 each have their own.
        if (item.getType() == 0) {
            holder.mIvImg.setBackgroundResource(R.drawable.msg_xitong);
            holder.mTvTitle.setText(R.string.xitongtongzhi);
        } else if (item.getType() == 1) {
            holder.mIvImg.setBackgroundResource(R.drawable.notifications_share);
            holder.mTvTitle.setText(R.string.share_device);
        } else if (item.getType() == 4){
            holder.mIvImg.setBackgroundResource(R.drawable.msg_gaojing);
            holder.mTvTitle.setText(R.string.gaojingxinxi);
        } else {
            holder.mIvImg.setBackgroundResource(R.drawable.msg_xitong);
            holder.mTvTitle.setText(R.string.xitongtongzhi);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.right)
        LinearLayout mDeleteLayout;
        @BindView(R.id.content)
        LinearLayout mItemLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnDeleteListener {
        void delete(int position);
    }

    public interface OnItemListener {
        void onItemClick(int position);
    }

}
