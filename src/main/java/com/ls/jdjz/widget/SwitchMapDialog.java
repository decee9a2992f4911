/*
 * Bottom sheet that lists the current device's maps and serves as the view side of MyMapPresenter.
 * onCreateView binds a new presenter to the device id and asks for the list; the presenter's
 * callbacks then fill SwitchMapAdapter, show or hide the host's waiting dialog, or close the
 * sheet. The presenter lives from onCreateView to onDestroyView, and the host must be a
 * BaseActivity for the waiting-dialog calls.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.SwitchMapAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.IMyMapView;
import com.ls.jdjz.presenter.MyMapPresenter;

import java.util.ArrayList;

/**
 * 切换地图: the robot's saved maps (MyMapPresenter's list of the current device), one row each
 * with its switch button.
 */
public class SwitchMapDialog extends DialogFragment implements IMyMapView {
    /**
     * Null when no device is known, and null again after onDestroyView.
     */
    private MyMapPresenter mPresenter;
    private SwitchMapAdapter mAdapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.create(requireActivity(), R.style.BottomDialog, Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_switch_map, container, false);
        mAdapter = new SwitchMapAdapter(getActivity());
        RecyclerView rvMap = view.findViewById(R.id.rv_map);
        rvMap.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMap.setAdapter(mAdapter);
        // Cancel closes without touching the maps, and does not throw when the host's state is
        // already saved.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        // With no device from DeviceManager no request is made, and the list stays empty.
        if (DeviceManager.getInstance().getDB() != null) {
            mPresenter = new MyMapPresenter();
            mPresenter.bindingView(getActivity(), this, DeviceManager.getInstance().getDB().getDevId());
            // The answer arrives through the IMyMapView callbacks below.
            mPresenter.getMapList();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Paired with bindingView; dropping the reference lets a later onCreateView start a
            // fresh presenter.
            mPresenter.unbundlingView();
            mPresenter = null;
        }
    }

    @Override
    public void onMapList(ArrayList<LaserMapBean> mapList) {
        // Replaces all rows with the presenter's list.
        mAdapter.setNewData(mapList);
    }

    @Override
    public void showDialog() {
        ((BaseActivity) requireActivity()).showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        // Guarded because the callback can arrive after the dialog has left its activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissWaitingDialog();
        }
    }

    @Override
    public void onSaveMapSuccess() {
        // A saved map only ends the waiting state; the sheet stays open.
        hideDialog();
    }

    @Override
    public void replaceMap() {
        // Closes the sheet once the presenter reports that the map was replaced.
        dismissAllowingStateLoss();
    }
}
