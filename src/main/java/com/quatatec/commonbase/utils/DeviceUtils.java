/*
 * Reads device identity, location, connectivity and SIM state through Android system services, and
 * controls the soft keyboard. Most methods get the application Context from ContextUtils instead
 * of taking one, so that context must be available before they are called. getDeviceID tries
 * sources in a fixed order: IMEI first, then OAID on Android 10 and later, then Android ID. It
 * keeps the first non-empty result in the static sDeviceID for the rest of the process. Identifier
 * and permission lookups swallow exceptions and fall back to an empty string or false instead of
 * throwing.
 */
package com.quatatec.commonbase.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.quatatec.commonbase.base.ApplicationDelegate;
import com.quatatec.commoncore.utils.ContextUtils;

import java.util.List;

public class DeviceUtils {
    /**
     * Process-wide cache for getDeviceID. An empty value means not yet resolved, so each call
     * retries until some source yields a non-empty identifier.
     */
    private static String sDeviceID = "";

    /**
     * Picks the IMEI call by API level: getImei on 26 and up, getDeviceId(0) for slot 0 on 23 to
     * 25, and plain getDeviceId below that. An exception, such as a SecurityException when the
     * phone-state permission is missing, leaves the empty string. The platform call itself may
     * still return null, which getImei below turns into an empty string.
     */
    @SuppressLint("MissingPermission")
    public static String getImeiForNiuData() {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) ContextUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                imei = tm.getImei();
            }else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei = tm.getDeviceId(0);
            } else {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
        }
        return imei;
    }


    /**
     * 获取设备标识：优先IMEI，取不到时使用OAID或AndroidId
     *
     * @return 返回空字符串 或设备标识
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceID() {

        Context context = ContextUtils.getContext();

        // A cached non-empty identifier short-circuits every lookup, so the value stays fixed once
        // set, even if an OAID becomes available later.
        if (!TextUtils.isEmpty(sDeviceID) && !"".equals(sDeviceID)) {
            return sDeviceID;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                sDeviceID = tm.getImei();
            }else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sDeviceID = tm.getDeviceId(0);
            } else {
                sDeviceID = tm.getDeviceId();
            }
        } catch (Exception e) {
        }

        try {
            // The fallback runs only when the IMEI lookup gave null or empty. On Android 10 (Q)
            // and later, a non-empty OAID from ApplicationDelegate wins over Android ID.
            if (TextUtils.isEmpty(sDeviceID)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 已取到 OAID（设备支持）时使用 OAID
                    if (!TextUtils.isEmpty(ApplicationDelegate.getOaid())) {
                        sDeviceID = ApplicationDelegate.getOaid();
                    } else {
                        sDeviceID = getAndroidId(context);
                    }
                } else {
                    sDeviceID = getAndroidId(context);
                }
            }
        } catch (Exception e) {
        }
        // Can be empty when every source fails, in which case the next call starts the lookups
        // again.
        return sDeviceID;
    }

    /**
     * 同 {@link #getDeviceID()}
     */
    public static String getDeviceId() {
        return getDeviceID();
    }

    /**
     * 获取 IMEI，取不到时返回空字符串
     */
    public static String getImei() {
        // getImeiForNiuData can pass through a null from the platform; mapping it to an empty
        // string means callers never see null.
        String imei = getImeiForNiuData();
        return imei == null ? "" : imei;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            if (Build.VERSION.SDK_INT >= 3)
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
        }
        // A null and an empty lookup both end as the empty string, so this method never returns
        // null.
        if ((androidId == null) || (androidId.length() == 0))
            androidId = "";
        return androidId;
    }

    /**
     * Returns {latitude, longitude} of the cached fix with the smallest accuracy radius across
     * enabled providers. It returns null when no provider has a fix or neither location permission
     * is granted. Example: gps at 8 m and network at 40 m yields the gps coordinates. No new fix
     * is requested.
     */
    public static Double[] getLastKnownLocation() {
        Context context = ContextUtils.getContext();
        LocationManager mLocationManager;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        List<String> providers = mLocationManager.getProviders(true);
        for (String provider : providers) {

            // Permission is checked inside the loop, before getLastKnownLocation needs it. With no
            // enabled providers the loop is skipped and null comes from the final branch instead.
            if (!(DeviceUtils.checkHasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    DeviceUtils.checkHasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {

                return null;
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // Accuracy is a radius in metres, so the smaller value wins. On a tie, the earlier
            // provider is kept.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            Double latitude = bestLocation.getLatitude();
            Double longitude = bestLocation.getLongitude();
            return new Double[]{latitude, longitude};
        } else {
            return null;
        }
    }

    public static boolean checkHasPermission(Context context, String permission) {
        boolean hasPermission;
        try {
            // Any exception during the check is reported as not granted rather than thrown.
            int i = ContextCompat.checkSelfPermission(context, permission);
            hasPermission = (i == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            return false;
        }

        return hasPermission;
    }

    public static boolean isNetConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) ContextUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // isAvailable only says the network could be used; it does not confirm that a connection
        // is established.
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断用户点击事件 是否是隐藏键盘
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the touch falls outside its window
        // rectangle. Example: a view at (100, 200) sized 300x50 keeps the keyboard only for 100 <
        // x < 400 and 200 < y < 250. The comparisons are strict, so a touch exactly on an edge
        // counts as outside. The event's x and y must be in the same window coordinates that
        // getLocationInWindow reports.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    public static void hideKeyboard(IBinder token) {
        // A null token means there is no window to act on, so the call does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) ContextUtils.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so two calls
     * return to the starting state.
     */
    public static void softInputFromWiddow(Activity act) {
        ((InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(
                0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean ishasSimCard(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean result = true;
        // Only ABSENT and UNKNOWN count as no SIM. Every other state, including a locked or
        // not-ready card, reports true.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }
}
