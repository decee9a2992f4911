/*
 * Holds the screen a presenter drives, a one-slot marker of the pending robot operation, and
 * EventBus registration that checks its state first.
 */
package com.ls.jdjz.base;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the presenters. bindingView attaches the screen; after unbundlingView getPresenterView()
 * returns null, which is why callbacks check it before use.
 */
public class BasePresenter<V> {
    protected Context mContext;
    private V mPresenterView;
    /** The operation sent to the robot and not answered yet (a presenter's own constant); -1 none. */
    protected int operationType = -1;

    public void bindingView(Context context, V presenterView) {
        mContext = context;
        mPresenterView = presenterView;
    }

    public void unbundlingView() {
        mPresenterView = null;
    }

    public V getPresenterView() {
        return mPresenterView;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /** True while an operation waits for the robot's reply. */
    public boolean isOperation() {
        return operationType != -1;
    }

    public void resetOperation() {
        operationType = -1;
    }

    public void registerEventBus() {
        // EventBus rejects a second register of the same object, so this check makes repeated
        // calls do nothing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
