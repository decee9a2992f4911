/*
 * The four abstract methods are what every screen must handle. All the others default to doing
 * nothing, so a screen that does not override one never reacts to it.
 */
package com.ls.jdjz.presenter;

import com.ls.jdjz.bean.LaserMapBean;

import java.util.ArrayList;

/**
 * Screens that MyMapPresenter reports to. Every such screen shows the waiting dialog, saves a new
 * map and may be sent to replace one; the map list screens take the other callbacks as well.
 */
public interface IMyMapView {

    void showDialog();

    void hideDialog();

    /**
     * A new map was saved on the robot.
     */
    void onSaveMapSuccess();

    /** The robot keeps no more maps: the user picks one to replace. */
    void replaceMap();

    /** The saved maps, newest first; null when there are none. */
    default void onMapList(ArrayList<LaserMapBean> mapList) {
    }

    default void finishRefresh() {
    }

    default void onHistoryMapData(LaserMapBean laserMapBean) {
    }

    default void closeSaveMap() {
    }

    default void onDeleteAllMapSuccess() {
    }

    default void onReplaceMapSuccess() {
    }

    default void onEditMapNameSuccess() {
    }

    default void onSwitchMapSuccess() {
    }

    default void onDeleteMapSuccess() {
    }

    /**
     * isOpen tells whether multi-map mode is on.
     */
    default void onMultiMapSwitch(boolean isOpen) {
    }

    /** The robot was told to stop; the screen goes on after delay ms. */
    default void onCloseDeviceWork(int delay) {
    }
}
