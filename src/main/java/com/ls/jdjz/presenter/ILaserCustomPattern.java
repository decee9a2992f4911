/*
 * Callbacks that LaserCustomPatternPresenter triggers on the custom cleaning pattern screen.
 */
package com.ls.jdjz.presenter;

/**
 * The custom pattern screen as LaserCustomPatternPresenter sees it.
 */
public interface ILaserCustomPattern {

    /** The robot's room list arrived (LaserCustomPatternPresenter.getAutoAreaValue()). */
    void onRoomData();

    /** Save what was chosen; needSend tells whether the pattern switch must be sent as well. */
    void onSaveCustomPatter(boolean needSend);

    /**
     * The screen drops the custom pattern it holds.
     */
    void onClearCustomPattern();

    /** A suction/water model (and "depth" or "normal" mode) was chosen for a room. */
    void onModelSelected(String areaId, String modelId, String modelName, String mode);
}
