/*
 * Shows a popup menu with rows for device info and consumables, plus a share row only for a device
 * that is not shared, and starts the matching activity for the tapped row. The constructor stores
 * the device id, name and share flag, sizes the popup to its content and inflates the layout.
 * initData then builds the list and wires the clicks. Each tap dismisses the popup, whatever the
 * row.
 */
package com.ls.jdjz.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.jdjz.R;
import com.ls.jdjz.activity.ConsumableActivity;
import com.ls.jdjz.activity.DeviceInfoActivity;
import com.ls.jdjz.activity.ShareDeviceActivity;
import com.ls.jdjz.adapter.MoreAdapter;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.MoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单
 */
public class MorePop extends PopupWindow {

    private RecyclerView mRecyclerView;
    private MoreAdapter mAdapter;
    private String devId;
    private boolean isShare;
    private String devName;

    public MorePop(Activity context, String devId, String devName, boolean isShare) {
        super(context);
        this.devId = devId;
        this.isShare = isShare;
        this.devName = devName;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so a touch outside the
        // content closes the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.pop_more, null, false);
        setContentView(view);
        initData(context, view);
    }

    private void initData(final Activity context, View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MoreAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        List<MoreBean> list = new ArrayList<>();
        list.add(new MoreBean(R.string.device_info, R.drawable.device_icon));
        list.add(new MoreBean(R.string.consumable, R.drawable.consumable_icon));
        // Shared devices get only two rows, so position 2 can be reached only when isShare is
        // false.
        if (!isShare) {
            list.add(new MoreBean(R.string.share_device, R.drawable.share_icon));
        }

        mAdapter.setNewData(list);

        mAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<MoreAdapter.ViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, MoreAdapter.ViewHolder holder, int position) {
                // Positions map to rows by list order, so reordering the list above requires
                // changing these cases too.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(context, DeviceInfoActivity.class);
                        intent.putExtra("devId", devId);
                        intent.putExtra("devName", devName);
                        intent.putExtra("isShare", isShare);
                        // Started for a result with request code 1, so the host activity's
                        // onActivityResult receives the outcome; the other rows start their
                        // activities without a result.
                        context.startActivityForResult(intent, 1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(context, ConsumableActivity.class);
                        intent2.putExtra("devId", devId);
                        context.startActivity(intent2);
                        break;
                    case 2:
                        Intent intent1 = new Intent(context, ShareDeviceActivity.class);
                        intent1.putExtra("devId", devId);
                        context.startActivity(intent1);
                        break;
                    default:
                        break;
                }
                dismiss();
            }
        });
    }
}
