/*
 * Reads device details, mostly through the static MainActivity.activity reference, which must be
 * set before getVersionName, getCurrentLocale or getDeviceName are called; getTimezoneID uses only
 * the default Calendar.
 */
package express.whatson.utils;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import express.whatson.MainActivity;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfoUtils {

    public static String getVersionName() {
        // Stays the empty string when the package lookup throws.
        String versionName = "";
        try {
            versionName = MainActivity.activity
                    .getPackageManager()
                    .getPackageInfo(MainActivity.activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static Locale getCurrentLocale() {
        Locale locale;
        // API 24 and later expose a locale list whose first entry is used; older releases read the
        // single locale field, and either path falls back to the JVM default on any exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                locale = MainActivity.activity.getResources().getConfiguration().getLocales().get(0);
            } catch (Exception e) {
                locale = Locale.getDefault();
            }
        } else {
            try {
                locale = MainActivity.activity.getResources().getConfiguration().locale;
            } catch (Exception e) {
                locale = Locale.getDefault();
            }
        }
        return locale;
    }


    public static String getDeviceName() {
        String deviceName = Settings.System.getString(MainActivity.activity.getContentResolver(), "device_name");
        // Falls back to the hardware model name when the setting is absent.
        if (deviceName == null) {
            deviceName = Build.MODEL;
        }
        return deviceName;
    }


    public static String getTimezoneID() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        // Logs the zone ID at error level on every call.
        Log.e("TIMEZONE", tz.getID());
        return tz.getID();
    }


}
