/*
 * Shows a list of AddDeviceBean entries as rows, each with a name and a picture. The shared base
 * adapter inflates the layout that getItemLayoutId names and gets a holder from
 * createViewHolderInstance. onBindViewHolder then fills that holder from the item at the given
 * position. The context passed to the constructor is kept only to resolve string resources while
 * binding.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.AddDeviceBean;

public class AddDeviceAdapter extends SimpleRecyclerAdapter<AddDeviceBean, AddDeviceAdapter.ViewHolder> {

    private Context mContext;

    public AddDeviceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AddDeviceAdapter.ViewHolder holder, int position) {
        AddDeviceBean itemData = getItem(position);
        // getName gives a string resource id rather than text, so it is resolved to text through
        // the stored context's resources.
        holder.mTvName.setText(mContext.getResources().getString(itemData.getName()));
        // The picture is set as the view's background resource, not as its image source.
        holder.mIvDevice.setBackgroundResource(itemData.getImg());
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_add_device;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_device)
        ImageView mIvDevice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
