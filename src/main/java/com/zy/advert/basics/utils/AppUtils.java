/*
 * Static helpers for the ad SDK: lenient string-to-number parsing, package and version lookups,
 * screen size and dp/px conversion, a locale-to-code mapping, APK install launching and toasts
 * shown only in debug mode. Many methods catch their own exceptions and return a fallback such as
 * 0, null, -1, "1.0", "EN" or "default" instead of throwing. An install goes through installApk,
 * which checks isTargetOver and the install permission, builds its intent with
 * getInstallApkIntent, or opens startInstallPermissionSettingActivity when the permission is
 * missing. The toasts and parse-error logs act only after LogUtils.openDebug has been called.
 */
package com.zy.advert.basics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.AdIdBean;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Returns 0 for null, empty or unparsable text, so a caller cannot tell "0" from bad input.
     * For example, "1.5" gives 1.5f, while "abc" gives 0 and is logged only in debug mode.
     */
    public static float stringToFloat(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Float.parseFloat(str);
            } catch (NumberFormatException e) {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.e("zy_stringToInteger NumberFormatException:" + e.getMessage());
                }
            }
        }
        return 0;
    }

    /**
     * Integer version of stringToFloat with the same 0 fallback. "12" gives 12, but "12.5" or a
     * value outside int range throws NumberFormatException, which is caught and yields 0.
     */
    public static int stringToInteger(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.e("zy_stringToInteger NumberFormatException:" + e.getMessage());
                }
            }
        }
        return 0;
    }

    /**
     * Reads this app's own PackageInfo with no extra flags. It returns null for a null context or
     * a failed lookup, and getPackageName, getVersionCode and getVersionName turn that null into
     * their own fallbacks.
     */
    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * True when the package manager knows the named package. The GET_UNINSTALLED_PACKAGES flag
     * also asks for packages that are not installed but still keep data. An empty name gives false
     * with no lookup, and context must not be null.
     */
    public static boolean checkApkExist(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
     * plus 0.5 is 28.0, giving 28 px.
     */
    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Reads the channel through Umeng's AnalyticsConfig. If that class is missing at runtime, the
     * NoClassDefFoundError is caught and "default" is returned, as it also is for null, empty or
     * the literal text "null".
     */
    public static String getChannel(Context context) {
        String channel = null;
        try {
            channel = AnalyticsConfig.getChannel(context);
        } catch (NoClassDefFoundError e) {
            return "default";
        }

        try {
            if (channel == null || TextUtils.isEmpty(channel) || TextUtils.equals("null", channel)) {
                channel = "default";
            }
        } catch (NoClassDefFoundError e) {
            // keep the channel as read
        }

        return channel;
    }

    public static Intent getInstallApkIntent(Context context, File file) {
        if (context == null) return null;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            // A content URI is used only when the app targets at least N and the device also runs
            // N or later; otherwise a plain file URI is built. The FileProvider authority is the
            // package name plus ".fileprovider", so a provider with that authority must be
            // declared.
            if (AppUtils.isTargetOver(context, Build.VERSION_CODES.N) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // setFlags replaces any earlier flags, and the read grant lets the installer open
                // the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            return intent;
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps the first locale to a code by prefix of "language-country". For example, zh_TW gives
     * "zh-TW", which is Chinese but not zh-CN, so "CT"; de_DE gives "GE". Any unlisted language,
     * or any exception, gives "EN".
     */
    public static String getLanguage(Context context) {
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            }else {
                locale = context.getResources().getConfiguration().locale;
            }
            String language = locale.getLanguage() + "-" + locale.getCountry();
            if (language.startsWith("zh-")) {
                if (language.startsWith("zh-CN")) {// 中文简体语言
                    return "CN";
                } else {
                    return "CT";
                }
            } else if (language.startsWith("fr-")) { // 法语
                return "FR";
            } else if (language.startsWith("de-")) { // 德语
                return "GE";
            } else if (language.startsWith("it-")) { // 意大利语
                return "IT";
            } else if (language.startsWith("ja-")) { // 日语
                return "JP";
            } else if (language.startsWith("ko-")) { // 韩语
                return "KR";
            } else if (language.startsWith("ru-")) { // 俄语
                return "RU";
            } else if (language.startsWith("es-")) { // 西班牙
                return "SP";
            }
            return "EN";// 默认为英语
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "EN";
    }

    /**
     * The pattern \s* removes every whitespace character, so "Pixel 7 Pro" becomes "Pixel7Pro". A
     * null model gives an empty string.
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * Returns null for a null context or a failed lookup. The method is synchronized on
     * AppUtils.class, so concurrent callers run it one at a time.
     */
    public synchronized static String getPackageName(Context context) {
        if (context == null) {
            return null;
        }

        PackageInfo pi = getPackageInfo(context);
        return pi != null ? pi.packageName : null;
    }

    /**
     * Pixel height of the activity's default display as filled in by getMetrics, or 0 for a null
     * activity. getScreenWidthPx does the same for width.
     */
    public static int getScreenHeightPx(Activity activity) {
        int height = 0;
        if (activity != null) {
            WindowManager wm = activity.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            height = dm.heightPixels;
        }
        return height;
    }

    public static int getScreenWidthPx(Activity activity) {
        int width = 0;
        if (activity != null) {
            WindowManager wm = activity.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
        }
        return width;
    }

    /**
     * Creates a temporary WebView only to read its default user-agent string, then destroys it. If
     * creation throws, for instance when no WebView provider is available, null is returned.
     */
    public static String getUserAgent(Context context) {
        try {
            WebView webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            String userAgent = settings.getUserAgentString();
            webView.destroy();
            return userAgent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取版本号
    public static int getVersionCode(Context context) {
        // -1 signals that the PackageInfo could not be read.
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null)
            return packageInfo.versionCode;
        else
            return -1;
    }

    // 获取版本号名称
    public static String getVersionName(Context context) {
        // Falls back to "1.0" when the PackageInfo could not be read.
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null)
            return packageInfo.versionName;
        else
            return "1.0";
    }

    /**
     * Checks for an optional dependency with Class.forName, which also initializes the class. Only
     * ClassNotFoundException counts as absent; other linkage errors propagate to the caller.
     */
    public static boolean hasClass(String className) {
        boolean ret = true;
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            ret = false;
            if (LogUtils.isOpenDebug()) {
                LogUtils.e("zy_ClassNotFoundException:" + className);
            }
        }
        return ret;
    }

    //启动安装的Activity
    public static void installApk(Context context, File apk) {
        //适配 android 26 版本新的权限
        if (AppUtils.isTargetOver(context, Build.VERSION_CODES.O) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//版本在Android 8.0以上
            // On Android 8.0 or later, with a target of at least O, an app without the
            // install-unknown-apps permission is sent to the settings screen and this call ends.
            // The caller must call installApk again after the user grants the permission.
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            //当 b 为true时 正常安装
            if (!b) {//安装权限没开启
                //开启安装权限设置
                AppUtils.startInstallPermissionSettingActivity(context);
                return;
            }
        }

        Intent intent;
        try {
            // If getInstallApkIntent returns null, the addFlags or the query below throws, the
            // exception is caught and nothing starts.
            intent = getInstallApkIntent(context, apk);
            // Outside an activity the installer needs a task of its own.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The installer is started only when at least one activity resolves the intent, which
            // avoids ActivityNotFoundException.
            List resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList.size() > 0) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any orientation other than portrait, including undefined, counts as landscape. A null or
     * finishing activity gives false.
     */
    public static boolean isLandScapeScreen(Activity activity) {
        if (activity != null) {
            if (activity.isFinishing()) {
                return false;
            }
            Configuration configuration = activity.getResources().getConfiguration();
            if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * A thread without a looper has a null myLooper, which never equals the main looper, so it
     * gives false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Compares the app's declared targetSdkVersion, not the device's SDK level, and is true when
     * it is equal or higher. Context must not be null.
     */
    public static boolean isTargetOver(Context context, int targetSdkVersion) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo.targetSdkVersion >= targetSdkVersion) {
            return true;
        }
        return false;
    }

    /**
     * Inverse of dip2px with the same +0.5 rounding: 28 px at density 2.75 is 10.18, plus 0.5 is
     * 10.68, giving 10 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Detaches the view so it can be added to another parent, because a view that still has a
     * parent cannot be added again. The parent is cast to ViewGroup, so any other ViewParent type
     * throws ClassCastException.
     */
    public static void removeParentView(View view) {
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(view);
            }
        }
    }

    /**
     * Shows a short toast prefixed "debug:" only in debug mode. From a background thread it posts
     * to the activity's UI thread, because a toast needs a looper thread.
     */
    public static void showToast(final Activity activity, final String msg) {
        if (activity == null) {
            return;
        }
        if (LogUtils.isOpenDebug()) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(activity, "debug:" + msg, Toast.LENGTH_SHORT).show();
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "debug:" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Behaves like the Activity overload but takes the activity from BaseAgent.getCurrentActivity,
     * and does nothing when that returns null.
     */
    public static void showToast(final String msg) {
        if (LogUtils.isOpenDebug()) {
            final Activity activity = BaseAgent.getCurrentActivity();
            if (activity == null) {
                return;
            }
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(activity, "debug:" + msg, Toast.LENGTH_SHORT).show();
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "debug:" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 从大到小排序
     */
    public static List<AdIdBean> sortMaxToMin(List<AdIdBean> adIdBeans) {
        // Sorts the given list in place by getNumber in descending order and returns the same list
        // instance. For example, numbers 3, 7, 5 become 7, 5, 3. A null or empty list is returned
        // unchanged.
        if (adIdBeans == null || adIdBeans.size() <= 0) {
            return adIdBeans;
        }

        Collections.sort(adIdBeans, new Comparator<AdIdBean>() {

            @Override//降序 second和first进行比较
            public int compare(AdIdBean first, AdIdBean second) {
                // A null element compares as equal to any other element.
                if (first == null || second == null) {
                    return 0;
                }

                // Calling compareTo on second with first reverses the natural order. getNumber
                // must return a non-null value for this call.
                return second.getNumber().compareTo(first.getNumber());
            }
        });
        return adIdBeans;
    }

    /**
     * NEW_TASK lets a non-Activity context, such as the one installApk may pass, start this
     * settings screen.
     */
    public static void startInstallPermissionSettingActivity(Context context) {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
