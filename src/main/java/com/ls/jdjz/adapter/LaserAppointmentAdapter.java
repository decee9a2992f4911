/*
 * Shows cleaning appointments as RecyclerView rows and forwards row taps, delete taps and switch
 * changes to listeners the host sets. Click handlers are attached once per holder when it is
 * created, and onBindViewHolder fills the texts, colours and switch state from the item at the
 * bound position. Binding also turns the item's segment tag ids into area names using the RoomBean
 * given to setRoomBean, and records that list per position for getAreaNameList. Rows whose map id
 * equals the constructor's mapId are shown as active, and the rest are greyed out with their
 * switch locked off.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.AppointmentBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.utils.DataUtils;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.webview.SwitchButton;
import com.ls.jdjz.widget.RegularTextView;
import com.ls.jdjz.widget.SSeriesModelSelectionDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LaserAppointmentAdapter extends SimpleRecyclerAdapter<AppointmentBean.DataBean.ValueBean, LaserAppointmentAdapter.LaserAppointmentViewHolder> {


    private Context context;
    /**
     * Compared with each item's map id: only equal ids render as the current map with a usable
     * switch.
     */
    private int mapId;
    /**
     * While this is null no area names are resolved, so rows that have a mode show the totaling
     * text.
     */
    private RoomBean roomBean;
    private OnItemListener onItemListener;
    private OnDeleteListener onDeleteListener;
    /**
     * Reassigned on every bind, so after binding it holds the last bound row's names.
     */
    private ArrayList<String> areaNameList;
    /**
     * Area names keyed by adapter position at bind time; only positions bound so far have entries,
     * and nothing here removes entries when the list changes.
     */
    private SparseArray<ArrayList<String >> sparseAreaNameList=new SparseArray<>();

    public LaserAppointmentAdapter(Context context, int mapId) {
        this.context = context;
        this.mapId = mapId;
    }

    /**
     * Only later binds read it; rows already on screen keep their text until they are bound again.
     */
    public void setRoomBean(RoomBean roomBean) {
        this.roomBean=roomBean;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_laser_appointment;
    }

    @Override
    public LaserAppointmentViewHolder createViewHolderInstance(View view, int viewType) {

        LaserAppointmentViewHolder holder = new LaserAppointmentViewHolder(view);
        // Handlers read the listener fields and the adapter position at click time, so they follow
        // rebinds and listeners set after creation. During a removal the position can be
        // RecyclerView.NO_POSITION (-1), which is passed on unchanged.
        holder.content.setOnClickListener(view13 -> {
            if (onItemListener != null) {
                int position = holder.getAdapterPosition();
                onItemListener.onItemClick(position);
            }
        });
        holder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteListener != null) {
                    int position = holder.getAdapterPosition();
                    onDeleteListener.delete(position);
                }
            }
        });
        // Each change first moves the switch to the new state, then reports it with the current
        // position, but only while the switch is not pressed and a switch listener is set.
        holder.appointSwitchIcon.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                view.toggleSwitch(true);
                if (!view.isPressed() && null != mSetOnClickSwitchListener){
                    mSetOnClickSwitchListener.onClickSwitchListener(holder.getAdapterPosition(),true);
                }
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                view.toggleSwitch(false);
                if (!view.isPressed() && null != mSetOnClickSwitchListener){
                    mSetOnClickSwitchListener.onClickSwitchListener(holder.getAdapterPosition(),false);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LaserAppointmentViewHolder holder, int position) {


        AppointmentBean.DataBean.ValueBean valueBean = getItem(position);
        if (valueBean != null) {
            // A non-empty period is a repeating schedule: the week text comes from the period and
            // the time from converting startTime directly. A null period matches neither branch,
            // so the week and time views are not set for that item.
            if (valueBean.getPeriod() != null && valueBean.getPeriod().size() > 0) {


                holder.tvAppointWeek.setText(ParseUtils.timingPrompt(valueBean.getPeriod(), context));

                if (ParseUtils.timeConversion(valueBean.getStartTime()) != null) {

                    String tiems=ParseUtils.timeConversion(valueBean.getStartTime());

                    // the first two characters hold the AM/PM marker, the next five the time
                    String AmOrPm=tiems.substring(0, 2);
                    // substring(2, 7) needs the converted string to have at least seven
                    // characters, otherwise it throws StringIndexOutOfBoundsException.
                    String time=tiems.substring(2, 7);


                    holder.tvAppointTime.setText(time);
                    holder.tvAmOrPm.setText(AmOrPm);
                }
            } else if (valueBean.getPeriod() != null && valueBean.getPeriod().size() == 0) {


                // An empty period is a one-off appointment: startTime is read as epoch seconds and
                // formatted as clock time in the default time zone. That time is then turned back
                // into seconds since midnight so it goes through the same conversion as the
                // repeating case; for example 08:30 gives 8*3600 + 30*60 = 30600.
                holder.tvAppointWeek.setText(context.getString(R.string.laser_never));
                long timeStart=valueBean.getStartTime() * 1000L;

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String date = sdf.format(new Date(timeStart));

                String[] strTime=date.split(":");

                int hours1=Integer.valueOf(strTime[0]);
                int mins1=Integer.valueOf(strTime[1]);
                int time11=hours1 * 60 * 60 + mins1 * 60;

                String tiems=ParseUtils.timeConversion(time11);
                String AmOrPm=tiems.substring(0, 2);
                String time=tiems.substring(2, 7);

                holder.tvAppointTime.setText(time);
                holder.tvAmOrPm.setText(AmOrPm);
            }

            ArrayList<String> arrayList=valueBean.getSegmentTagIds();

             areaNameList=new ArrayList<>();

            // Walks the room's areas in room order and adds a name each time its tag appears in
            // the item's tags. Names therefore follow room order, not tag order, and a repeated
            // tag gives a repeated name; with no tags the list stays empty.
            if (roomBean != null){

                for (int i = 0; i < roomBean.getData().getAutoAreaValue().size(); i++) {

                    if (arrayList != null && arrayList.size() > 0) {
                        if (arrayList.contains(roomBean.getData().getAutoAreaValue().get(i).getTag())) {

                            for (String areaTags : arrayList) {

                                if (areaTags.equals(roomBean.getData().getAutoAreaValue().get(i).getTag())) {
                                    areaNameList.add(roomBean.getData().getAutoAreaValue().get(i).getName());
                                }
                            }

                        }
                    }

                }
            }
            sparseAreaNameList.put(position,areaNameList);


            // The label is the first entry returned for the key "workNoisy/waterPump", then a
            // slash and the joined area names, or the totaling text when no area matched. A null
            // workNoisy leaves this text untouched.
            if (valueBean.getWorkNoisy() != null) {

                LogUtil.e("workNoisy",valueBean.getWorkNoisy());

                if (!DataUtils.isEmptyList(areaNameList)){
                    holder.tvAppointCleanMode.setText(SSeriesModelSelectionDialog.getAppoinModel(context, valueBean.getWorkNoisy()+"/"+valueBean.getWaterPump())[0]+"/"+ ParseUtils.strListToString(areaNameList));

                }else {
                    holder.tvAppointCleanMode.setText(SSeriesModelSelectionDialog.getAppoinModel(context, valueBean.getWorkNoisy()+"/"+valueBean.getWaterPump())[0]+"/"+  context.getResources().getString(R.string.totaling));
                }
            }
            // Both branches set the same texts, colours, label visibility and switch state, so a
            // recycled holder does not keep these from its previous row.
            if (valueBean.getMapid() == mapId) {

                holder.tvAppointName.setText(context.getString(R.string.laser_current_map));
                holder.tvAppointName.setTextColor(context.getResources().getColor(R.color.color_theme));
                holder.tvAppointCleanMode.setTextColor(context.getResources().getColor(R.color.color_82878D));
                holder.tvAppointTime.setTextColor(context.getResources().getColor(R.color.color_242628));
                holder.tvAmOrPm.setTextColor(context.getResources().getColor(R.color.color_242628));
                holder.tvAppointWeek.setTextColor(context.getResources().getColor(R.color.color_82878D));

               holder.tvAppointNotUse.setVisibility(View.GONE);
                // Only current-map rows show the stored unlock state; other rows are forced off
                // and disabled below.
                holder.appointSwitchIcon.setOpened(valueBean.isUnlock());

                holder.appointSwitchIcon.setEnabled(true);
            } else {

                holder.tvAppointName.setText(context.getString(R.string.laser_Not_current_map));
                holder.tvAppointName.setTextColor(context.getResources().getColor(R.color.color_AEB3B8));
                holder.tvAppointCleanMode.setTextColor(context.getResources().getColor(R.color.color_AEB3B8));
                holder.tvAppointTime.setTextColor(context.getResources().getColor(R.color.color_AEB3B8));
                holder.tvAmOrPm.setTextColor(context.getResources().getColor(R.color.color_AEB3B8));
                holder.tvAppointWeek.setTextColor(context.getResources().getColor(R.color.color_AEB3B8));

                holder.tvAppointNotUse.setVisibility(View.VISIBLE);
                holder.appointSwitchIcon.setOpened(false);

                holder.appointSwitchIcon.setEnabled(false);

            }
            holder.tvAppointNotUse.setTextColor(context.getResources().getColor(R.color.color_AEB3B8));


        }

    }

    /**
     * Returns the live array, so later binds keep changing what the caller holds.
     */
    public  SparseArray<ArrayList<String >> getAreaNameList(){
        return sparseAreaNameList;
    }


    public void setItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, which is why they are not private.
     */
    public static class LaserAppointmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_appoint_name)
        RegularTextView tvAppointName;
        @BindView(R.id.tv_appoint_time)
        RegularTextView tvAppointTime;
        @BindView(R.id.tv_am_or_pms)
        RegularTextView tvAmOrPm;
        @BindView(R.id.tv_appoint_week)
        RegularTextView tvAppointWeek;
        @BindView(R.id.appoint_switch_icon)
        SwitchButton appointSwitchIcon;
        @BindView(R.id.lay_time)
        LinearLayout layTime;
        @BindView(R.id.tv_appoint_clean_mode)
        RegularTextView tvAppointCleanMode;
        @BindView(R.id.content)
        RelativeLayout content;
        @BindView(R.id.right)
        LinearLayout right;
        @BindView(R.id.tv_appoint_not_use)
        RegularTextView tvAppointNotUse;

        public LaserAppointmentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemListener {
        void onItemClick(int position);
    }

    public interface OnDeleteListener {
        void delete(int position);
    }



    public interface SetOnClickSwitchListener{

         void onClickSwitchListener(int position,boolean b);

    }
    /**
     * Sets the listener the switch handler reads on each toggle; passing null stops the reports.
     */
    public void OnSetOnClickSwitchListener(SetOnClickSwitchListener mSetOnClickSwitchListener) {
        this.mSetOnClickSwitchListener = mSetOnClickSwitchListener;

    }

    private SetOnClickSwitchListener mSetOnClickSwitchListener;

}
