/*
 * Callbacks that ESeriesAppmtPresenter drives around its timer requests.
 */
package com.ls.jdjz.presenter;

import com.tuya.smart.sdk.bean.Timer;

import java.util.List;

/**
 * A screen bound to ESeriesAppmtPresenter: the editor shows and hides the waiting dialog, the
 * schedule list also receives the device's timers.
 */
public interface IESeriesAppmtView {
    void showDialog();

    void hideDialog();

    /**
     * The empty default means editor screens need not implement it.
     */
    default void setTimerList(List<Timer> timers) {
    }
}
