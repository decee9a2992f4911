/*
 * Decides the dust layout from the DeviceManager singleton's dps and starts a hint-type map save
 * through the owning presenter's MyMapPresenter.
 */
package com.ls.jdjz.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.jdjz.manager.DeviceManager;

/**
 * IMachineLaserState of MachineLaserPresenter: the dust button shows only for a robot with a dust
 * station (it reports dp 136), and a new map is offered for saving through the MyMapPresenter.
 */
public class MachineLaserStateImpl implements IMachineLaserState {
    private final MachineLaserPresenter presenter;

    public MachineLaserStateImpl(MachineLaserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setDepthAndWallCleanView(TextView stateView, LinearLayout trashLayout) {
        // Each link is null-checked, so a device with no data yet counts as having no dust
        // station.
        boolean hasDust = DeviceManager.getInstance().getDB() != null
                && DeviceManager.getInstance().getDB().getDps() != null
                && DeviceManager.getInstance().getDB().getDps().containsKey("136");
        trashLayout.setVisibility(hasDust ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSaveNewMapDialog() {
        MyMapPresenter myMapPresenter = presenter.getMyMapPresenter();
        // Without a map presenter or loaded map data there is no map id, so nothing happens.
        if (myMapPresenter == null || presenter.getMapBean() == null || presenter.getMapBean().data == null) {
            return;
        }
        // Set before saveNewMap so the save runs as a hint save.
        myMapPresenter.setSaveType(MyMapPresenter.SAVE_MAP_HINT);
        myMapPresenter.setHomeSaveHint(true).saveNewMap(presenter.getMapBean().data.mapId);
    }
}
