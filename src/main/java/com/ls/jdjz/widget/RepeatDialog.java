/*
 * Bottom sheet for choosing weekdays. initData turns the period argument into seven WeekBean rows
 * for WeekAdapter, a tap flips one row's check flag in weekList, and OK turns the flags back into
 * day numbers for the host. weekList is the one state shared by the setup, the tap handler and
 * onClick, and both conversions depend on its Monday-first row order. The host activity must
 * implement FragmentInteraction, or attaching fails.
 */
package com.ls.jdjz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.WeekAdapter;
import com.ls.jdjz.bean.WeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the repeat days of a schedule. The "period" argument holds the chosen days (0 Sunday to
 * 6 Saturday); the rows run Monday to Sunday and a tap toggles one. OK hands the chosen days back
 * in ascending order.
 */
public class RepeatDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Indexed by day number (0 Sunday to 6 Saturday), not by row.
     */
    private static final int[] DAY_NAMES = {R.string.laser_Sun, R.string.laser_Mon, R.string.laser_Tue,
            R.string.laser_Wed, R.string.laser_Thur, R.string.laser_Fri, R.string.laser_Sat};

    /**
     * Set in onAttach; the chosen days reach the host activity through it.
     */
    private FragmentInteraction listener;
    private final List<WeekBean> weekList = new ArrayList<>();
    private WeekAdapter mAdapter;

    public interface FragmentInteraction {
        void getChooseWeek(ArrayList<Integer> periodList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            // Fails at attach time, so a host without the callback never shows the dialog.
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_repeat, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new WeekAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        initData();
        // The position is used as an index into weekList, so the adapter's rows must keep its
        // order.
        mAdapter.setOnItemClickListener((parent, holder, position) -> {
            WeekBean bean = weekList.get(position);
            bean.setCheck(!bean.isCheck());
            mAdapter.notifyItemChanged(position);
        });
        return view;
    }

    private void initData() {
        // Without arguments or a period list, nothing starts checked; numbers outside 0 to 6 match
        // no row, and duplicates change nothing.
        ArrayList<Integer> period = getArguments() == null ? null : getArguments().getIntegerArrayList("period");
        weekList.clear();
        for (int i = 1; i <= 7; i++) {
            // i runs from 1 to 7, so day goes 1, 2, … 6, 0: row 0 is Monday and row 6 is Sunday.
            int day = i % 7;
            weekList.add(new WeekBean(getString(DAY_NAMES[day]), period != null && period.contains(day)));
        }
        mAdapter.setNewData(weekList);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.create(getActivity(), R.style.BottomDialog, Gravity.BOTTOM);
        // An outside tap closes the dialog without calling getChooseWeek.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // style BottomDialog gives the transparent background and the slide-in animation
        getDialog().getWindow().setLayout((int) (ScreenUtil.getRealWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closes without reporting, so the host keeps its previous days.
                dismiss();
                break;
            case R.id.tv_add:
                ArrayList<Integer> days = new ArrayList<>();
                // Walking the day numbers rather than the rows gives ascending order: with Monday
                // and Sunday checked the result is [0, 1], and with nothing checked it is an empty
                // list.
                for (int day = 0; day < 7; day++) {
                    // row of day d is (d + 6) % 7, as the rows start on Monday
                    if (weekList.get((day + 6) % 7).isCheck()) {
                        days.add(day);
                    }
                }
                listener.getChooseWeek(days);
                dismiss();
                break;
        }
    }
}
