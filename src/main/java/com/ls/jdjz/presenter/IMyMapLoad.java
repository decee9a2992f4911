/*
 * Saved maps are addressed by the robot's integer map id.
 */
package com.ls.jdjz.presenter;

import com.ls.jdjz.bean.LaserMapBean;

import java.util.ArrayList;

/**
 * The map operations of MyMapPresenter: load the current map, and save, replace, switch, rename
 * and delete the robot's saved maps.
 */
public interface IMyMapLoad {

    /**
     * Hands one map's data on for display.
     */
    void onHistoryMapData(LaserMapBean laserMapBean);

    void requestSweeperCurrentPath();

    void saveNewMap(int mapId);

    void replaceMap(int mapId, String fileId);

    /**
     * Asks to close the save-map dialog.
     */
    void showCloseSaveMapDialog();

    void deleteMap(int mapId);

    /**
     * Deletes every map in the given list.
     */
    void deleteAllMap(ArrayList<LaserMapBean> mapList);

    void editMapName(int mapId, String mapName);

    void switchMap(int mapId);
}
