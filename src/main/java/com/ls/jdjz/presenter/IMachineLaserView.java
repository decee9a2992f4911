package com.ls.jdjz.presenter;

/**
 * The laser robot's home screen as MachineLaserPresenter sees it.
 */
public interface IMachineLaserView {

    /** The robot stopped its task: the screen shows the given click state (CLICK_NONE ...). */
    default void onClickState(int clickState) {
    }
}
