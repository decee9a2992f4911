/*
 * Shared base of the app's screens. It provides the activity lifecycle with language setup and
 * ButterKnife binding, one app-wide toast, and a reused waiting dialog. It also offers intent
 * helpers that turn a map into typed extras, and newParsedDevice, which routes a Tuya device's dp
 * reports through CommandUtils onto the EventBus. Subclasses supply the layout and may override
 * the three init hooks; their own findViewById calls must come after super.onCreate, once the
 * views are set and bound.
 */
package com.ls.jdjz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;

import com.ls.jdjz.Constant;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.LanguageUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the app's screens. onCreate applies the saved language, inflates getLayoutID(), binds the
 * ButterKnife fields and then runs initContentView, initViewData and initViewEvent in that order;
 * onDestroy closes the waiting dialog and clears the bindings.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * One toast is reused by every screen, so a new message replaces the one on show.
     */
    private static Toast sToast;

    protected Context mContext;
    /**
     * Set only after binding succeeds and cleared after unbind, so unbind runs at most once.
     */
    private Unbinder mUnbinder;
    /**
     * Created on the first showWaitingDialog call and reused after that.
     */
    private WaitingDialog mWaitingDialog;

    protected abstract int getLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The order matters: language first, then layout, then binding, then the init hooks,
        // because binding needs the inflated views and the hooks use the bound fields.
        LanguageUtils.setAppLanguage(this);
        setContentView(getLayoutID());
        mUnbinder = ButterKnife.bind(this);
        initContentView();
        initViewData();
        initViewEvent();
    }

    /**
     * Reads the intent and sets up what the screen works with; the views are bound by now.
     */
    protected void initContentView() {
    }

    /**
     * Fills the views with their first data.
     */
    public void initViewData() {
    }

    /**
     * Wires listeners.
     */
    public void initViewEvent() {
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away. Bindings are cleared only after
        // super.onDestroy, so a subclass's onDestroy code that runs before calling super still
        // sees its bound fields.
        dismissWaitingDialog();
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void finishActivity() {
        finish();
    }

    public void showOneToast(String message) {
        showOneToast(this, message);
    }

    /**
     * Package-private so that BaseFragment shares the same toast. The first call creates the toast
     * with the application context, so the static field holds no activity; later calls only change
     * its text.
     */
    static void showOneToast(Context context, String message) {
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(message);
        }
        sToast.show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Each map entry becomes an intent extra of the value's own type.
     */
    public void startActivity(Class<?> cls, Map<String, Object> extras) {
        startActivity(putExtras(new Intent(this, cls), extras));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Map<String, Object> extras, int requestCode) {
        startActivityForResult(putExtras(new Intent(this, cls), extras), requestCode);
    }

    /**
     * A null map gives the bare intent. Wrapper values become primitive extras, and Parcelable is
     * checked before Serializable, so a value that is both travels as Parcelable. Any other
     * non-null value is sent as its toString(), and null values are left out. For example,
     * {"devId":"abc","count":3} gives a String extra and an int extra.
     */
    private static Intent putExtras(Intent intent, Map<String, Object> extras) {
        if (extras == null) {
            return intent;
        }
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (float) (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else if (value != null) {
                intent.putExtra(key, value.toString());
            }
        }
        return intent;
    }

    /**
     * The device of devId, its dp reports parsed by CommandUtils for the open model (Constant.curPid),
     * which posts them as beans on the EventBus.
     */
    protected ITuyaDevice newParsedDevice(String devId) {
        // The caller owns the returned device and its listener; VolumeActivity, for example,
        // unregisters the listener and destroys the device in its own onDestroy.
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Each report is parsed with the model in Constant.curPid at the time the report
                // arrives, not at creation; the other device events are ignored.
                CommandUtils.parseCommand(dpStr, Constant.curPid);
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
        return device;
    }

    /**
     * One waiting dialog is reused: a showing one is closed, given the new message and shown again.
     */
    public void showWaitingDialog(String msg, boolean cancelable) {
        // A finishing activity gets no dialog, so calls from late callbacks do nothing.
        if (isFinishing()) {
            return;
        }
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }
        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog
                .setMessage(msg)
                .setCancelable(cancelable)
                .show();
    }

    public void showWaitingDialog(int msgResId, boolean cancelable) {
        showWaitingDialog(getString(msgResId), cancelable);
    }

    public void dismissWaitingDialog() {
        // Does nothing when no dialog was ever created or none is showing, so callbacks can call
        // it at any time.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Subclasses may override this to supply another dialog; it is requested once per activity.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(this);
    }
}
