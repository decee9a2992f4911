/*
 * Lists the user's Tuya devices, showing each one's name, online state and a picture chosen by
 * product. onBindViewHolder sets the state text and its color from getIsOnline. It then picks the
 * image by comparing the device's product id with fixed ids, in order. The constructor's context
 * is used only to resolve strings and colors.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceAdapter extends SimpleRecyclerAdapter<DeviceBean, DeviceAdapter.ViewHolder> {
    /**
     * These are product ids compared with each device's product id to pick its row picture. Each
     * constant's name matches the drawable its branch sets.
     */
    private static final String PRODUCT_E30 = "qv442aix6nlsktmi";
    private static final String PRODUCT_E302 = "8yjp7pifdnwobdd3";
    private static final String PRODUCT_E31 = "modhla03lopnmad8";
    private static final String PRODUCT_E312 = "xxidisxu1wnckfs8";
    private static final String PRODUCT_S31 = "mdqiqgtpolsuxo30";
    private static final String PRODUCT_D6 = "gjmw1vx08fqhhpds";
    private static final String PRODUCT_E20 = "i6hyjg3af7doaswm";
    private static final String PRODUCT_D3 = "xeselnauytaabjt6";
    private Context mContext;

    public DeviceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceAdapter.ViewHolder holder, int position) {
        final DeviceBean device = getItem(position);
        // The name is read straight from the bean's public field.
        holder.mTvName.setText(device.name);
        // The text and the color are set in both branches. This matters because a recycled row
        // would otherwise keep the previous device's color.
        if (device.getIsOnline()) {
            holder.mTvState.setText(mContext.getResources().getString(R.string.online));
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        } else {
            holder.mTvState.setText(mContext.getResources().getString(R.string.offline));
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_AEB3B8));
        }

        // robot_1 is set first, and the product check then puts the product's own picture over
        // it. The checks run in order. Two product ids share the e31 image and two share the e30
        // image, and any id not listed falls to e20.
        holder.mIvIcon.setBackgroundResource(R.drawable.robot_1);
        // equals is called on getProductId, so a device with a null product id throws here.
        if (device.getProductId().equals(PRODUCT_E31) || device.getProductId().equals(PRODUCT_E312)) {
            holder.mIvIcon.setBackgroundResource(R.drawable.e31);
        } else if (device.getProductId().equals(PRODUCT_E30) || device.getProductId().equals(PRODUCT_E302)) {
            holder.mIvIcon.setBackgroundResource(R.drawable.e30);
        } else if (device.getProductId().equals(PRODUCT_S31)) {
            holder.mIvIcon.setBackgroundResource(R.drawable.s31);
        } else if (device.getProductId().equals(PRODUCT_D6)) {
            holder.mIvIcon.setBackgroundResource(R.drawable.d6);
        } else if (device.getProductId().equals(PRODUCT_D3)) {
            holder.mIvIcon.setBackgroundResource(R.drawable.d3);
        } else {
            // PRODUCT_E20 is never compared directly. A device with that id reaches this branch in
            // the same way as any unmatched id.
            holder.mIvIcon.setBackgroundResource(R.drawable.e20);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every device row is inflated from this layout.
        return R.layout.adapter_device_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.cardView)
        CardView cardView;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
