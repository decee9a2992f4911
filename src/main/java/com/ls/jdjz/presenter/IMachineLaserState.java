/*
 * Implemented by the laser home screen so that robot state can change its widgets.
 */
package com.ls.jdjz.presenter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * State parts of the laser home screen that follow the robot: the dust station button and the
 * offer to save a new map.
 */
public interface IMachineLaserState {

    /**
     * Receives the state text view and the trash layout that the state applies to.
     */
    void setDepthAndWallCleanView(TextView stateView, LinearLayout trashLayout);

    /** The robot made a new map: asks whether to save it. */
    void showSaveNewMapDialog();
}
