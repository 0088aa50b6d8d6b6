/*
 * Reads the installed app's version code from the package manager and returns it as text. If the
 * package lookup fails, it logs the exception at error priority under the "CommonUtils" tag, when
 * that priority is loggable, and returns an empty string.
 */
package app.mlkit.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.internal.i_2;

public final class AppVersionUtils {

    public static final i_2 logger;

    public static String getVersionCode(Context context) {
        String versionCode;
        try {
            // Flags 0 asks for the basic package info, which is enough to read versionCode.
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string rather than an exception when the package is not found.
            versionCode = "";
            String message = "Exception thrown when trying to get app version ".concat(e.toString());
            i_2 log = logger;
            if (Log.isLoggable(log.a, 6)) {
                String prefix = log.b;
                String msg = prefix != null ? prefix.concat(message) : message;
                Log.e("CommonUtils", msg);
            }
        }
        return versionCode;
    }

    static {
        i_2 obj = new i_2("CommonUtils", "");
        logger = obj;
    }
}
