/*
 * Every callback has an empty default, so an implementer overrides only what it needs, and any
 * other event is ignored.
 */
package com.ls.jdjz.presenter;

import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;

/**
 * Callbacks of MapPresenter. Each screen takes only the ones it needs: the home screen listens for
 * home changes, MyMapPresenter for the cloud map steps.
 */
public interface IMapView {

    /** A device was added to or removed from the registered home. */
    default void onHomeStatusUpdate() {
    }

    /** The sweeper cloud storage is ready; bucket is needed by the later map requests. */
    default void onOptimusConfigSuccess(String bucket) {
    }

    /**
     * A MapPresenter request failed, with the SDK's code and message.
     */
    default void onFailure(String errorCode, String errorMessage) {
    }

    /**
     * The current path record, together with the bucket it is stored in.
     */
    default void onSweeperCurrentPath(String bucket, SweeperPathBean sweeperPathBean) {
    }

    /** The stored map file, as type 0 byte data. */
    default void onSweeperByteData(SweeperByteData sweeperByteData) {
    }
}
