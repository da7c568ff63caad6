/*
 * Loads the ad configuration from the server on a background thread, while a main-thread check
 * three seconds later reports failure unless a splash ad, the permission dialog or the GDPR dialog
 * is on screen. initAdvert starts the permission request and the POST, and the HTTP result comes
 * back to onComplete or onFault. These either parse the new body or replay the cached last good
 * config through parseConfig. A code-200 parse caches the JSON, stores the bean and either shows
 * the GDPR dialog (EU user, consent undecided) or sets up the ad wrapper directly, then reports
 * success to the InitCallBack. Shared flags in ConstantUtil and Constant tie these steps to the
 * rest of the SDK.
 */
package com.zy.advert.polymers.polymer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.OrientationEventListener;

import com.google.gson.Gson;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.gdpr.GdprDialog;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.DeviceUtil;
import com.zy.advert.polymers.polymer.utils.http.HttpConnectionUtil;
import com.zy.advert.polymers.polymer.utils.http.NetWorkUtils;
import com.zy.advert.polymers.polymer.wrapper.InitAdManager;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager implements HttpConnectionUtil.HttpConnectionCallback {

    /**
     * Created by the first getInstance call; the constructor is public too, so other instances can
     * also be made.
     */
    private static ConfigManager instance = null;
    private ConfigBean configBean;
    private InitCallBack initCallBack;
    private Thread loadThread;
    /**
     * Reset to zero by each request; onComplete uses the fresh body only while it is zero and
     * falls back to the cached config for any other value.
     */
    private int operator;
    /**
     * Exists only while a GDPR dialog is being watched; each new watch disables and replaces the
     * old one.
     */
    private OrientationEventListener orientationListener = null;
    private GdprDialog gdprDialog;
    /**
     * Static and read by the timeout check, so a GDPR dialog on screen keeps that check from
     * reporting a failure.
     */
    private static boolean gdprShowing = false;

    public ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    private void setConfigBean(ConfigBean bean) {
        this.configBean = bean;
    }

    /**
     * A second call while a load is running is ignored; onComplete and onFault clear the
     * in-progress flag again.
     */
    public void initAdvert(final Context context, String appKey, int partnerId, InitCallBack callBack) {
        if (ConstantUtil.initConfigIng) {
            return;
        }
        ConstantUtil.initConfigIng = true;
        ConstantUtil.initSuccess = false;
        requestPermissionDialog();
        requestConfig(context, appKey, partnerId, callBack);
    }

    @Override
    public void onComplete(String url, Object data) {
        if (loadThread != null) {
            loadThread = null;
        }
        // Cleared before parsing, so a new initAdvert is accepted even while this response is
        // still being handled.
        ConstantUtil.initConfigIng = false;
        LogUtils.d("zy_config:" + url);
        if (operator != 0x00) {
            LogUtils.d("zy_completed,operator:" + operator);
            useLastConfig();
        } else {
            LogUtils.d("zy_update config by new data");
            ConstantUtil.initSuccess = true;
            // This callback runs off the main thread, so a Looper is prepared for handler use
            // inside parseConfig. It is asked to quit once what parseConfig posted has run, so
            // Looper.loop() returns and the thread ends.
            Looper.prepare();
            parseConfig(url);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

    /**
     * Any network failure ends in the cached config, or in initFail with an empty message when
     * nothing is cached.
     */
    @Override
    public void onFault() {
        if (loadThread != null) {
            loadThread = null;
        }
        LogUtils.d("zy_onFault,operator:" + operator);
        ConstantUtil.initConfigIng = false;
        useLastConfig();
    }

    private void requestConfig(final Context context, final String appKey, final int partnerId, InitCallBack callBack) {
        // The timer is armed before the thread starts, so the three-second window includes the
        // network time.
        scheduleTimeoutCheck();
        this.initCallBack = callBack;
        operator = 0x00;
        // The path is appended with no separator, so configUrl supplies the trailing slash itself.
        final StringBuilder url = new StringBuilder(ConstantUtil.configUrl).append("api/config");
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The public IP lookup runs here, off the main thread, and is kept in Constant.ip
                // for the rest of the SDK.
                String ip = DeviceUtil.getOutNetIP(context, 1);
                Constant.ip = ip;
                LogUtils.d("zy_ip:" + ip);
                // A null context falls back to the current activity's Application. If there is no
                // activity either, no request is sent and the load counts as a fault.
                if (context == null) {
                    Activity activity = BaseAgent.getCurrentActivity();
                    if (activity != null) {
                        postConfigRequest(activity.getApplication(), appKey, partnerId, url, ip);
                    } else {
                        onFault();
                    }
                } else {
                    postConfigRequest(context, appKey, partnerId, url, ip);
                }
                loadThread = null;
            }
        });
        try {
            loadThread.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the device report as a POST form; the result comes back to this object's onComplete or
     * onFault, and the device id is also kept as Constant.USER_ID.
     */
    private void postConfigRequest(final Context context, String appKey, int partnerId, StringBuilder url, String ip) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", appKey);//应用key
        params.put("ipAddress", ip);
        params.put("source", 0x01);//1 android,手机固定传1，不获取
        // 0 is sent for Wi-Fi and 1 for any other connection.
        params.put("network", NetWorkUtils.isWifiConnect(context) ? 0x00 : 0x01);//上传网络类型
        params.put("model", Build.MODEL);//上传手机型号
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);//操作系统版本
        String deviceId = DeviceUtil.getDeviceId(context);
        Constant.USER_ID = deviceId;
        params.put("imei", deviceId);//手机imei
        params.put("mac", DeviceUtil.getLocalMacAddress(context));//手机mac
        params.put("version", DeviceUtil.getVersion(context));//应用编号
        params.put("channel", partnerId);//渠道编号
        if (LogUtils.isOpenDebug()) {
            LogUtils.d("zy_start to get config:" + url.toString() + " deviceId:" + deviceId);
        }
        HttpConnectionUtil.asyncConnect(url.toString(), params, HttpConnectionUtil.HttpMethod.POST, null, ConfigManager.this);
    }

    /**
     * The check runs once, 3000 ms later, on the main handler. Example: the config loaded
     * (initSuccess true) but no splash is shown and no dialog is up, so initFail("out time to show
     * splash!") still fires. Only when both initSuccess and isShowSplash are true does it do
     * nothing at all.
     */
    private void scheduleTimeoutCheck() {
        final long startTime = System.currentTimeMillis();
        BaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                String showReason;
                if (LogUtils.isOpenDebug()) {
                    int intervalTime = (int) ((System.currentTimeMillis() - startTime) / 1000L);
                    LogUtils.d("zy_check out time,intervalTime:" + intervalTime + " initState:" + ConstantUtil.initSuccess + " showSplash:" + ConstantUtil.isShowSplash);
                }
                if (!ConstantUtil.initSuccess || !ConstantUtil.isShowSplash) {
                    // Reaching here with a splash showing means the config has not loaded, yet the
                    // splash counts as enough and no failure is reported.
                    if (ConstantUtil.isShowSplash) {
                        showReason = "zy_showing splash ad";
                    } else if (Constant.showPermission) {
                        showReason = "zy_showing permission dialog";
                    } else if (gdprShowing) {
                        showReason = "zy_showing GDPR dialog";
                    } else {
                        notifyInitFail("out time to show splash!");
                        return;
                    }
                    LogUtils.d(showReason);
                }
            }
        }, 3000);
    }

    /**
     * 解析配置并回调初始化结果
     */
    private void parseConfig(String configJson) {
        ConfigBean bean = null;
        try {
            bean = new Gson().fromJson(configJson, ConfigBean.class);
        } catch (Exception ex) {
            // A body that is not JSON (a login page on the way, say) counts as a null result.
            ex.printStackTrace();
        }
        // An empty body or a parse error returns here without either callback, leaving only the
        // timeout check to report.
        if (bean == null) {
            return;
        }
        String code = bean.getCode();
        // The server code is compared as a string, so a numeric 200 in the JSON must still map to
        // "200" in ConfigBean.
        if ("200".equals(code)) {
            ConstantUtil.initSuccess = true;
            // Only a code-200 config is cached, and useLastConfig replays exactly this string.
            Cache.getInstance(BaseAgent.getCurrentActivity()).put("lastConfig", configJson);
            setConfigBean(bean);
            // The EU branch only posts the dialog, so success is reported before the user has
            // answered it.
            handleGdprFlow(bean);
            notifyInitSuccess();
        } else {
            LogUtils.d("zy_onFault,config fail,code:" + code);
            ConstantUtil.initSuccess = false;
            notifyInitFail(code);
        }
    }

    /**
     * gdpr弹窗处理
     */
    private void handleGdprFlow(ConfigBean bean) {
        // parseConfig runs on a background thread, so the dialog is posted to the main handler;
        // the non-EU branch sets up ads directly on the calling thread.
        if (isEuRegion(bean)) {
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = BaseAgent.getCurrentActivity();
                    // With no activity there is no dialog, and the ad setup is not run on this
                    // path.
                    if (activity == null) {
                        return;
                    }
                    gdprShowing = true;
                    showGdprDialog(activity);
                    watchOrientation(activity);
                }
            });
        } else {
            InitAdManager.getInstance().initOnLoadConfigLater(BaseAgent.getCurrentActivity());
        }
    }

    private boolean isEuRegion(ConfigBean configBean) {
        // Once agree or disagree is recorded the dialog is never asked for again; only an
        // undecided state with eu == 1 from the server counts.
        if (!Constant.gdprState.equals(GDPRState.UNINT)) {
            return false;
        }
        ConfigBean.DataBean dataBean = configBean.getData();
        if (dataBean != null) {
            ConfigBean.DataBean.AdIp adIp = dataBean.getAd_ip();
            if (adIp != null) {
                int eu = adIp.getEu();
                LogUtils.d("zy_belong gdpr:" + eu);
                if (eu == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showGdprDialog(final Activity activity) {
        // An old dialog is dismissed first, which runs its dismiss listener; on rotation the state
        // is still UNINT, so that listener does nothing and only the layout is rebuilt.
        if (gdprDialog != null) {
            try {
                gdprDialog.dismiss();
                gdprDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gdprDialog = new GdprDialog(activity);
        gdprDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Acts only after the user has chosen, so a dismiss caused by rebuilding the
                // dialog is ignored. After a choice the watcher stops, ads are set up, and the
                // callback gets initFail with the timeout message.
                if (!GDPRState.UNINT.equals(Constant.gdprState)) {
                    gdprShowing = false;
                    if (orientationListener != null) {
                        orientationListener.disable();
                        orientationListener = null;
                    }
                    InitAdManager.getInstance().initOnLoadConfigLater(activity);
                    notifyInitFail("out time to show splash!");
                    if (gdprDialog != null) {
                        gdprDialog = null;
                    }
                }

            }
        });
        try {
            gdprDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog can't show (its activity is gone, say): the ads are set up without it.
            gdprShowing = false;
            InitAdManager.getInstance().initOnLoadConfigLater(activity);
        }
    }

    /**
     * With an empty cache the callback gets initFail(""). Otherwise the cached JSON is replayed
     * with the same Looper steps as onComplete, and initSuccess is set true afterwards.
     */
    private void useLastConfig() {
        String lastConfig = Cache.getInstance(BaseAgent.getCurrentActivity()).get("lastConfig");
        if (TextUtils.isEmpty(lastConfig)) {
            ConstantUtil.initSuccess = false;
            notifyInitFail("");
            LogUtils.d("zy_last config is null");
        } else {
            LogUtils.d("zy_use last config init");
            Looper.prepare();
            parseConfig(lastConfig);
            Looper.myLooper().quitSafely();
            Looper.loop();
            ConstantUtil.initSuccess = true;
        }
    }

    private void notifyInitSuccess() {
        if (initCallBack != null) {
            initCallBack.initSuccess();
        }
    }

    private void notifyInitFail(String msg) {
        if (initCallBack != null) {
            initCallBack.initFail(msg);
        }
    }

    /**
     * Skipped when there is no current activity. Closing the permission dialog reports failure
     * unless a splash ad is showing.
     */
    private void requestPermissionDialog() {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            return;
        }
        InitAdManager.getInstance().requestPermission(activity, new OnAdCallback() {
            @Override
            public void onClose() {
                if (!ConstantUtil.isShowSplash) {
                    notifyInitFail("close permission dialog");
                }
            }
        });
    }

    /**
     * Watches the sensor through the Application context and compares the orientation the dialog
     * was built for with the current screen. Example: the dialog was built portrait, and the
     * device turns so the screen reads landscape; the mismatch rebuilds it with the landscape
     * layout. It is enabled only when the device can detect orientation.
     */
    private void watchOrientation(final Activity activity) {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        orientationListener = new OrientationEventListener(activity.getApplication(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean isDialogLandscape = false;
                if (gdprDialog != null) {
                    isDialogLandscape = gdprDialog.isLandscape();
                }
                boolean isLandScape = AppUtils.isLandScapeScreen(activity);
                // True exactly when the two orientations differ.
                if ((isDialogLandscape && !isLandScape) || (!isDialogLandscape && isLandScape)) {//切换了横竖屏，刷新GDPR窗口
                    showGdprDialog(activity);
                }
            }
        };
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

}
