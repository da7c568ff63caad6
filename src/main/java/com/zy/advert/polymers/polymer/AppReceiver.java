/*
 * Handles package broadcasts: installs trigger install-statistics requests, while replacements and
 * removals are only logged. onReceive takes the package name from the intent data and asks
 * InstallUtils for the stored record of that package. It then sends one AQuery request per install
 * URL through uploadInstallStat.
 */
package com.zy.advert.polymers.polymer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ydt.utils.InstallUtils;
import com.zy.advert.polymers.ydt.utils.Logger;

public class AppReceiver extends BroadcastReceiver {
    /**
     * Fire-and-forget request; the callback only passes the result to the base handling and logs
     * the tag together with the response text.
     */
    private void uploadInstallStat(Context context, String url, final String tag) {
        AQuery query = new AQuery(context);
        query.ajax(url, String.class,
                new AjaxCallback() {
                    public void logCallback(String url, String response, AjaxStatus status) {
                        super.callback(url, response, status);
                        Logger.e("logger", tag + "," + response);
                    }

                    @Override
                    public void callback(String url, Object response, AjaxStatus status) {
                        // The request asks for String.class, so the response is cast to String
                        // here.
                        logCallback(url, (String) response, status);
                    }
                });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Package broadcasts carry a package URI whose scheme-specific part is the package name,
        // so intents without data are ignored.
        if (intent.getData() == null) {
            return;
        }

        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
            if (TextUtils.equals(intent.getAction(), "android.intent.action.PACKAGE_REPLACED")) {
                String pkg = intent.getData().getSchemeSpecificPart();
                //替换
                LogUtils.i("替换" + pkg);
            } else if (TextUtils.equals(intent.getAction(), "android.intent.action.PACKAGE_REMOVED")) {
                String pkg = intent.getData().getSchemeSpecificPart();
                //卸载
                LogUtils.i("卸载" + pkg);
            }
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        LogUtils.i("安装" + packageName);
        InstallUtils.Data data = InstallUtils.getData(packageName);
        // A package with no stored record sends nothing.
        if (data != null) {
            for (String url : data.installUrls) {
                uploadInstallStat(context, url, "安装成功统计成功");
            }
        }
    }


}
