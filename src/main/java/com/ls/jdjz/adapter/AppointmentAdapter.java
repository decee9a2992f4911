/*
 * Lists one device's Tuya timers, showing each timer's time, its repeat days and an on/off switch.
 * Binding formats the stored time to follow the system's 12- or 24-hour setting. The switch sends
 * the new state to the Tuya timer manager, using the device id given when the adapter was built.
 */
package com.ls.jdjz.adapter;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.utils.CommonUtils;
import com.suke.widget.SwitchButton;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;

public class AppointmentAdapter extends SimpleRecyclerAdapter<Timer, AppointmentAdapter.ViewHolder> {
    /**
     * The device id sent with every timer status update made from a row switch.
     */
    private String devId;
    BaseActivity context;

    public AppointmentAdapter(BaseActivity context, String devId) {
        this.context = context;
        this.devId = devId;
    }

    @Override
    public AppointmentAdapter.ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentAdapter.ViewHolder holder, int position) {
        final Timer itemData = getItem(position);
        holder.mTvDate.setText(CommonUtils.getLooperMes(context, itemData.getLoops()));
        // The old listener is removed before setChecked runs. Otherwise, restoring a recycled
        // row's switch state would fire the previous row's listener and send a status update for
        // the wrong timer.
        holder.mSwitch.setOnCheckedChangeListener(null);
        // Only a status of 1 shows the switch on. Any other value shows it off.
        if (itemData.getStatus() == 1) {
            holder.mSwitch.setChecked(true);
        } else {
            holder.mSwitch.setChecked(false);
        }
        // In 24-hour mode the stored time string is shown as it is, and this method does not touch
        // the AM/PM view.
        if (is24Hour(context)) {
            holder.mTvTime.setText(itemData.getTime());
        } else {
            String time = itemData.getTime();
            // The hour is the text before the first colon. It must parse as an integer, or
            // parseInt throws.
            String[] split = time.split(":");

            int hour = Integer.parseInt(split[0]);
            // Comparing hour * 60 with 13 * 60 is the same as testing hour >= 13. For example,
            // "15:30" becomes hour 3 and is shown as "03:30", and "22:05" is shown as "10:05".
            // Hours 0 to 12 keep the stored text, so "12:40" and "00:15" are shown unchanged.
            int min = hour * 60;
            if (min >= 13 * 60) {
                hour = hour - 12;
                if (hour >= 10) {
                    time = hour + ":" + split[1];
                    holder.mTvTime.setText(time);
                } else {
                    time = "0" + hour + ":" + split[1];
                    holder.mTvTime.setText(time);
                }
            } else {
                time = itemData.getTime();
                holder.mTvTime.setText(time);
            }
            // The AM/PM label comes from the original stored time, not from the shortened hour.
            holder.mTvAM.setText(CommonUtils.returnPM(itemData.getTime()));
        }

        // The listener holds this row's timer. isPrepared is the switch's new checked state, and
        // it is sent as the enabled flag under the task name "task01".
        holder.mSwitch.setOnCheckedChangeListener((view, isPrepared) -> {
            if (isPrepared) {
                TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask("task01", devId, itemData.getTimerId(), true, new IResultStatusCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // On failure, the error text from the SDK is shown as a short toast and
                        // the switch stays where the user left it. On success nothing more is
                        // done.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            } else {
                TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask("task01", devId, itemData.getTimerId(), false, new IResultStatusCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });

    }

    /**
     * 判断是当前系统为24小时时制还是12小时时制
     *
     * @return true为24小时时制，false为12小时时制
     */
    private boolean is24Hour(BaseActivity context) {
        // Reads the system TIME_12_24 setting. Only the exact value "24" counts as 24-hour, so a
        // setting that is unset (null) or "12" gives false.
        String strTimeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        boolean is24Hour = false;
        if (strTimeFormat != null && strTimeFormat.equals("24")) {
            is24Hour = true;
        }
        return is24Hour;
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_appointment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.switch_icon)
        SwitchButton mSwitch;
        @BindView(R.id.tv_am)
        TextView mTvAM;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
