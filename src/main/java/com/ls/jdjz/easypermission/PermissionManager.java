/*
 * The caller sets a listener with setOnRequestPermissions, optionally turns on location, then
 * calls requestPermission. Either success fires at once or the system dialog opens, and its answer
 * must come back through getPermissionHelper().requestPermissionsResult. With location off no
 * permission is needed, so requestSuccess fires at once. A denial calls nothing and leaves the
 * screen waiting. isCheckGPSIsOpen and startGPSSetting let the screen check the location switch
 * separately.
 */
package com.ls.jdjz.easypermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions a screen needs (the location permission, which Wi-Fi pairing
 * needs to read the network name, when setLocation(true)) and calls requestSuccess once they are
 * all granted. The activity hands its onRequestPermissionsResult to getPermissionHelper().
 */
public class PermissionManager {
    /**
     * Request code that marks the dialog's answer as this manager's; the activity's other requests
     * must use a different code.
     */
    private static final int REQUEST_CODE = 0x1A0;

    private final Activity mActivity;
    private final PermissionHelper mPermissionHelper = new PermissionHelper();
    /**
     * Off by default, which leaves the list of needed permissions empty.
     */
    private boolean mLocation;
    private OnRequestPermissions mOnRequestPermissions;

    public PermissionManager(Activity activity) {
        mActivity = activity;
    }

    public void setLocation(boolean location) {
        mLocation = location;
    }

    public void setOnRequestPermissions(OnRequestPermissions onRequestPermissions) {
        mOnRequestPermissions = onRequestPermissions;
    }

    public PermissionHelper getPermissionHelper() {
        return mPermissionHelper;
    }

    /**
     * Calls requestSuccess at once when nothing is missing, otherwise asks the user for the
     * missing permissions.
     */
    public void requestPermission() {
        // Checks each needed permission in turn and asks only for those not yet granted, so a
        // second call after granting goes straight to success.
        List<String> missing = new ArrayList<>();
        for (String permission : neededPermissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            success();
        } else {
            // The answer arrives later, in the activity's onRequestPermissionsResult, under
            // REQUEST_CODE.
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * True when the location service (GPS) is switched on.
     */
    public boolean isCheckGPSIsOpen() {
        LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as switched off rather than throwing.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the system's location settings.
     */
    public void startGPSSetting() {
        mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private List<String> neededPermissions() {
        List<String> permissions = new ArrayList<>();
        if (mLocation) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return permissions;
    }

    private void success() {
        // With no listener set, success is silently dropped, so set one before calling
        // requestPermission.
        if (mOnRequestPermissions != null) {
            mOnRequestPermissions.requestSuccess();
        }
    }

    public interface OnRequestPermissions {
        void requestSuccess();
    }

    /**
     * Takes the answer to this manager's request.
     */
    public class PermissionHelper {
        /**
         * False for another request code, which the activity then handles itself; true when the
         * answer was this manager's, calling requestSuccess if every permission was granted.
         */
        public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            // An empty result array, which the system can deliver when the request is interrupted,
            // counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                // A single denied permission clears the flag: fine granted and coarse denied gives
                // false, and no callback fires.
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                success();
            }
            return true;
        }
    }
}
