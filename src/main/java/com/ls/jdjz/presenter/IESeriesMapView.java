package com.ls.jdjz.presenter;

/**
 * The screen an ESeriesMapPresenter is bound to (the E-series home screen). The presenter draws
 * straight into the map view it is given, so the screen itself is asked for nothing.
 */
public interface IESeriesMapView {
}
