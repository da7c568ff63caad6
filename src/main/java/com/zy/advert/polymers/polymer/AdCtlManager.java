/*
 * Decides, from a downloaded ad-control config, whether an ad request should be held back, and
 * hasControl is the only public entry. hasControl normalises the ad type and reads level and page,
 * then checkAdCtrl runs four rule groups in order: start delay, interstitial frequency, close-load
 * and gap. The first group that reports true stops the rest. A group reports true only when every
 * entry in it is met, either by its own time, count or type test or by checkCondition.
 * checkCondition is true when any one of its level, country, ad type, page or version tests fires.
 * Static counters and timestamps keep state shared by every call.
 */
package com.zy.advert.polymers.polymer;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.Condition;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.DeviceUtil;

import java.util.List;

public class AdCtlManager {
    /**
     * Both interstitial counters start at zero and are raised together, once per checkFrequency
     * call for an interstitial with a non-empty frequency list, so they count such requests
     * checked so far.
     */
    private static int interstitialLength;
    private static int interstitialCount;
    /**
     * Milliseconds of the banner gap clock, where zero means not started. It is set on the first
     * gap check, after a backward clock jump, and in checkAdCtrl when a banner passes every group.
     */
    private static long lastBannerTime;
    /**
     * 检查时间条件
     */
    private static boolean checkIntervalTime(int delaySec, String currentAdType) {
        if (!TextUtils.isEmpty(currentAdType)) {
            // Only banners are gated by this gap; any other type, or a delay of zero or less,
            // never makes this test fire.
            if ("banner".equals(currentAdType)) {
                if (delaySec <= 0) {
                    return false;
                }
                // The first banner ever checked only starts the clock and is not blocked by this
                // test.
                if (lastBannerTime == 0) {
                    lastBannerTime = System.currentTimeMillis();
                    return false;
                }
                // Example: delaySec 30 and lastBannerTime 12 s ago give intervalTime 12, which is
                // under 30, so the test fires and the entry counts as met.
                int intervalTime = (int) ((System.currentTimeMillis() - lastBannerTime) / 1000);
                if (intervalTime < delaySec) {
                    // A negative gap restarts the clock from now, so banners stay gated for
                    // another full delaySec.
                    if (intervalTime < 0) {//系统时间被调整了
                        lastBannerTime = System.currentTimeMillis();
                    }
                    LogUtils.d("zy_control by time,intervalTime:" + delaySec + " currentIntervalTime:" + intervalTime);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断 ad_gap 根据有一项不满足 ad_gap 就不满足 ad_gap的原则
     */
    private static boolean checkAdGap(Context context, List<ConfigBean.DataBean.AdCtrlBean.AdGapBean> adGapList, String currentAdType, int currentAdLevel, String currentPage) {
        // Null or empty lists never block. Otherwise the group is true only if every entry is met,
        // by the banner gap or by its condition, so a single unmet entry lets the ad through.
        if (adGapList == null) {
            return false;
        }
        if (adGapList.size() <= 0) {
            return false;
        }
        for (ConfigBean.DataBean.AdCtrlBean.AdGapBean adGapBean : adGapList) {
            //判断时间和条件
            if (checkIntervalTime(adGapBean.getTime(), currentAdType)
                    || checkCondition(context, adGapBean.getCondition(), currentAdType, currentAdLevel, currentPage)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 判断广告位是否是被控广告位
     */
    private static boolean checkAdType(String adType, String currentAdType) {
        // Matching here is exact and case-sensitive, unlike checkAdTypeIn and checkAdTypeOut,
        // which lower-case both sides; "Banner" in the list does not match "banner".
        if (TextUtils.isEmpty(adType)) {
            return false;
        }
        if (TextUtils.isEmpty(currentAdType)) {
            return false;
        }
        String[] adTypes = splitNonEmpty(adType, ",");
        if (isArrayEmpty(adTypes)) {
            return false;
        }
        for (String listedType : adTypes) {
            LogUtils.d("zy_control by adType1:" + listedType + " currentAdType:" + currentAdType);
            if (currentAdType.equals(listedType)) {
                LogUtils.d("zy_control by adType:" + listedType + " currentAdType:" + currentAdType);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是多长时间后才生效
     */
    private static boolean checkDelayTime(int delaySec) {
        // The start time is set lazily when still zero, so the delay counts from the first delay
        // check if nothing else has set it.
        if (ConstantUtil.startAppTime == 0) {
            ConstantUtil.startAppTime = System.currentTimeMillis();
        }
        int intervalTime = (int) ((System.currentTimeMillis() - ConstantUtil.startAppTime) / 1000);
        // True while the elapsed whole seconds are at most delaySec; e.g. delaySec 60 gives true
        // at 45 s elapsed and false at 61 s.
        if (intervalTime > delaySec) {
            return false;
        }
        LogUtils.d("zy_control by delayTime:" + delaySec + " intervalTime:" + intervalTime);
        return true;
    }

    /**
     * 判断是否有满足条件
     */
    private static boolean checkCondition(Context context, Condition condition, String currentAdType, int currentAdLevel, String currentPage) {
        // A null condition counts as not met. Otherwise the first test to fire returns true, so
        // the order below only decides which log line is written.
        if (condition == null) {
            return false;
        }
        //判断等级
        if (currentAdLevel >= 0) {
            if (checkLevelIn(condition.getLevel_in(), currentAdLevel)) {
                return true;
            }
            if (checkLevelOut(condition.getLevel_out(), currentAdLevel)) {
                return true;
            }
        }
        //判断国家
        if (checkCountryIn(context, condition.getCountry_in())) {
            return true;
        }
        if (checkCountryOut(context, condition.getCountry_out())) {
            return true;
        }
        //判断广告位的入或出
        if (checkAdTypeIn(condition.getAdtype_in(), currentAdType)) {
            LogUtils.d("zy_control by adTypeIn:" + condition.getAdtype_in() + " currentAdType:" + currentAdType);
            return true;
        }
        if (checkAdTypeOut(condition.getAdtype_out(), currentAdType)) {
            LogUtils.d("zy_control by adTypeOut:" + condition.getAdtype_out() + " currentAdType:" + currentAdType);
            return true;
        }
        if (checkAdTypeIn(condition.getPage_in(), currentPage)) {
            LogUtils.d("zy_control by pageIn " + condition.getPage_in() + " currentPage:" + currentPage);
            return true;
        }
        if (checkAdTypeOut(condition.getPage_out(), currentPage)) {
            LogUtils.d("zy_control by pageOut " + condition.getPage_out() + " currentPage:" + currentPage);
            return true;
        }
        //判断版本号
        String vCodeIn = condition.getVcode_in();
        // The version code is read once and shared by both version tests.
        int currentVersion = AppUtils.getVersionCode(context);
        if (checkVCodeIn(vCodeIn, currentVersion)) {
            LogUtils.d("zy_control by vCodeIn " + vCodeIn + " currentVersion:" + currentVersion);
            return true;
        }
        String vCodeOut = condition.getVcode_out();
        if (checkVCodeOut(vCodeOut, currentVersion)) {
            LogUtils.d("zy_control by vCodeOut " + vCodeOut + " currentVersion:" + currentVersion);
            return true;
        }
        return false;
    }

    /**
     * 根据 控制条件判断这个广告是否是不需要请求的
     */
    private static boolean checkAdCtrl(Context context, ConfigBean.DataBean.AdCtrlBean adCtrl, String currentAdType, int currentAdLevel, String currentPage) {
        LogUtils.d("zy_adType:" + currentAdType + " level:" + currentAdLevel + " page:" + currentPage);
        // Groups run in this order and stop at the first true, so a request already blocked never
        // reaches later groups, and the interstitial counters in checkFrequency do not move for
        // it.
        if (adCtrl == null) {
            return false;
        }
        //判断 ad delay
        List<ConfigBean.DataBean.AdCtrlBean.AdDelay> adDelayList = adCtrl.getAd_delay();
        if (checkAdDelay(context, adDelayList, currentAdType, currentAdLevel, currentPage)) {
            LogUtils.d("zy_control by adDelay");
            return true;
        }
        //判断 频次控制
        List<ConfigBean.DataBean.AdCtrlBean.FrequencyBean> frequencyBeanList = adCtrl.getFrequency();
        if (checkFrequency(context, frequencyBeanList, currentAdType, currentAdLevel, currentPage)) {
            LogUtils.d("zy_control by frequency");
            return true;
        }
        //判断 closeAd的逻辑
        List<ConfigBean.DataBean.AdCtrlBean.CloseLoadBean> closeLoadBeanList = adCtrl.getClose_ad();
        if (checkCloseLoad(context, closeLoadBeanList, currentAdType, currentAdLevel, currentPage)) {
            LogUtils.d("zy_control by closeLoad");
            return true;
        }
        //判断 ad_gap 根据有一项不满足 ad_gap 就不满足 ad_gap的原则
        List<ConfigBean.DataBean.AdCtrlBean.AdGapBean> adGapBeanList = adCtrl.getAd_gap();
        if (checkAdGap(context, adGapBeanList, currentAdType, currentAdLevel, currentPage)) {
            LogUtils.d("zy_control by adGap");
            return true;
        }
        // Reached only when nothing blocked, so the banner gap always counts from the last banner
        // let through.
        if ("banner".equals(currentAdType)) {
            lastBannerTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * 判断广告位是否是被控广告位的集合
     */
    private static boolean checkAdTypeIn(String adTypes, String currentAdType) {
        // An empty list means no rule. An empty current value is treated as unlisted and fires.
        // Example: list "banner,native" with "Interstitial" has no case-insensitive match, so it
        // returns true.
        if (TextUtils.isEmpty(adTypes)) {
            return false;
        }
        if (TextUtils.isEmpty(currentAdType)) {
            return true;
        }
        String[] adTypeArrays = splitNonEmpty(adTypes, ",");
        if (isArrayEmpty(adTypeArrays)) {
            return false;
        }
        for (String adType : adTypeArrays) {
            if (currentAdType.toLowerCase().equals(adType.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断广告位是否是被控广告位的集合
     */
    private static boolean checkAdTypeOut(String adTypes, String currentAdType) {
        // Fires only on a case-insensitive match; an empty list or an empty current value never
        // fires.
        if (TextUtils.isEmpty(adTypes)) {
            return false;
        }
        if (TextUtils.isEmpty(currentAdType)) {
            return false;
        }
        String[] adTypeArrays = splitNonEmpty(adTypes, ",");
        if (isArrayEmpty(adTypeArrays)) {
            return false;
        }
        for (String adType : adTypeArrays) {
            if (currentAdType.toLowerCase().equals(adType.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是延迟启动广告的
     */
    private static boolean checkAdDelay(Context context, List<ConfigBean.DataBean.AdCtrlBean.AdDelay> adDelayList, String currentAdType, int currentAdLevel, String currentPage) {
        // Uses the same all-entries rule as the gap group: each entry must still be inside its
        // start delay or have its condition met.
        if (adDelayList == null) {
            return false;
        }
        if (adDelayList.size() <= 0) {
            return false;
        }
        for (ConfigBean.DataBean.AdCtrlBean.AdDelay adDelay : adDelayList) {
            //判断时间和条件
            if (checkDelayTime(adDelay.getTime())
                    || checkCondition(context, adDelay.getCondition(), currentAdType, currentAdLevel, currentPage)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 检查国家，如果不在应该展示的国家里面，就返回true
     */
    private static boolean checkCountryIn(Context context, String country_in) {
        // If the device country cannot be read the rule is skipped rather than blocking. Example:
        // list "us,gb" with device "DE" matches nothing and fires.
        if (TextUtils.isEmpty(country_in)) {
            return false;
        }
        String[] countryInArray = splitNonEmpty(country_in, ",");
        if (isArrayEmpty(countryInArray)) {
            return false;
        }
        String localCountry = DeviceUtil.getCountryCode(context);
        if (TextUtils.isEmpty(localCountry)) {
            return false;
        }
        for (String country : countryInArray) {
            if (localCountry.toLowerCase().equals(country.toLowerCase())) {
                return false;
            }
        }
        LogUtils.d("zy_control by countryIn:" + country_in + " localCountry:" + localCountry);
        return true;
    }

    /**
     * 检查国家，如果出现在不应该展示的国家里面，就返回true
     */
    private static boolean checkCountryOut(Context context, String country_out) {
        if (TextUtils.isEmpty(country_out)) {
            return false;
        }
        String[] countryOutArray = splitNonEmpty(country_out, ",");
        if (isArrayEmpty(countryOutArray)) {
            return false;
        }
        String localCountry = DeviceUtil.getCountryCode(context);
        if (TextUtils.isEmpty(localCountry)) {
            return false;
        }
        for (String country : countryOutArray) {
            if (localCountry.toLowerCase().equals(country.toLowerCase())) {
                LogUtils.d("zy_control by countryOut:" + country + " localCountry:" + localCountry);
                return true;
            }
        }
        return false;
    }

    /**
     * Also covers the null that splitNonEmpty returns for empty input.
     */
    private static boolean isArrayEmpty(String[] array) {
        return array == null || array.length <= 0;
    }

    /**
     * 关闭广告拉取策略
     */
    private static boolean checkCloseLoad(Context context, List<ConfigBean.DataBean.AdCtrlBean.CloseLoadBean> closeLoadList, String currentAdType, int currentAdLevel, String currentPage) {
        // An entry is met when its adType list names the current type exactly or its condition
        // fires; all entries must be met to block.
        if (closeLoadList == null) {
            return false;
        }
        if (closeLoadList.size() <= 0) {
            return false;
        }
        for (ConfigBean.DataBean.AdCtrlBean.CloseLoadBean closeLoadBean : closeLoadList) {
            //判断广告位和条件
            if (checkAdType(closeLoadBean.getAdType(), currentAdType)
                    || checkCondition(context, closeLoadBean.getCondition(), currentAdType, currentAdLevel, currentPage)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 检查版本号
     */
    private static boolean checkVCodeIn(String vCode, int currentVersion) {
        // Each item is parsed to a float and compared with the int version widened to float, so
        // "12" equals version 12. The test fires when no item equals the current version.
        if (TextUtils.isEmpty(vCode)) {
            return false;
        }
        String[] vCodeArray = splitNonEmpty(vCode, ",");
        if (isArrayEmpty(vCodeArray)) {
            return false;
        }
        for (String vc : vCodeArray) {
            if (AppUtils.stringToFloat(vc) == currentVersion) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查版本号
     */
    private static boolean checkVCodeOut(String vCode, int currentVersion) {
        if (TextUtils.isEmpty(vCode)) {
            return false;
        }
        String[] vCodeArray = splitNonEmpty(vCode, ",");
        if (isArrayEmpty(vCodeArray)) {
            return false;
        }
        for (String vc : vCodeArray) {
            if (AppUtils.stringToFloat(vc) == currentVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是频率控制
     */
    private static boolean checkFrequency(Context context, List<ConfigBean.DataBean.AdCtrlBean.FrequencyBean> frequencyBeanList, String currentAdType, int currentAdLevel, String currentPage) {
        // Only interstitials are counted or limited; other types return before the counters move.
        if (!"interstitial".equals(currentAdType)) {
            return false;
        }

        if (frequencyBeanList == null) {
            return false;
        }
        if (frequencyBeanList.size() <= 0) {
            return false;
        }
        //仅仅针对插屏
        interstitialLength++;
        interstitialCount++;
        // Blocks only if every entry is met by its length, start or condition test.
        for (ConfigBean.DataBean.AdCtrlBean.FrequencyBean frequencyBean : frequencyBeanList) {
            if (checkInterstitialLength(frequencyBean.getLen(), currentAdType)
                    || checkInterstitialStart(frequencyBean.getStart(), currentAdType)
                    || checkCondition(context, frequencyBean.getCondition(), currentAdType, currentAdLevel, currentPage)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 判断插屏的请求次数是否是间隔的整数倍
     */
    private static boolean checkInterstitialLength(String lenStr, String currentAdType) {
        if (TextUtils.isEmpty(lenStr)) {
            return false;
        }
        if (TextUtils.isEmpty(currentAdType)) {
            return false;
        }
        int length = AppUtils.stringToInteger(lenStr);
        // A length of zero or less disables the test, which also keeps the modulo below from
        // dividing by zero.
        if (length <= 0) {
            return false;
        }
        //仅仅针对插屏
        if ("interstitial".equals(currentAdType)) {
            // Example: len "3" fires for counts 1 and 2 and passes at count 3, so one interstitial
            // in three gets past this test.
            int result = interstitialLength % length;
            if (result != 0) {//不是间隔的整数倍
                LogUtils.d("zy_control by interstitial len:" + lenStr + " currentLen:" + interstitialLength + " result:" + result);
                return true;
            }
        }
        return false;
    }

    /**
     * 在前几次的时候不展示插屏广告
     */
    private static boolean checkInterstitialStart(String startStr, String currentAdType) {
        if (TextUtils.isEmpty(startStr)) {
            return false;
        }
        if (TextUtils.isEmpty(currentAdType)) {
            return false;
        }
        int start = AppUtils.stringToInteger(startStr);
        if (start <= 0) {
            return false;
        }
        //仅仅针对插屏
        if ("interstitial".equals(currentAdType)) {
            // Example: start "3" fires for counts 1 and 2; from count 3 on, this test no longer
            // fires.
            if (interstitialCount < start) {
                LogUtils.d("zy_control by interstitial start:" + start + " current:" + interstitialCount);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前等级是否不在允许的等级范围内
     */
    private static boolean checkLevelIn(String level_in, int currentAdLevel) {
        if (TextUtils.isEmpty(level_in)) {//如果不存在这个字段
            return false;
        }
        // Each comma item is one level or a "min-max" range, both ends inclusive, and the test
        // fires when the level is in none. Example: "1-5,10" fires for level 7 but not for level
        // 10.
        String[] levels = splitNonEmpty(level_in, ",");
        if (isArrayEmpty(levels)) {
            return false;
        }
        for (String level : levels) {
            String[] levelArray = splitNonEmpty(level, "-");
            if (isArrayEmpty(levelArray)) {
                continue;
            }
            int min = AppUtils.stringToInteger(levelArray[0]);
            //只有一个等级时上下限相同
            int max = levelArray.length > 1 ? AppUtils.stringToInteger(levelArray[1]) : min;
            if (currentAdLevel >= min && currentAdLevel <= max) {
                return false;
            }
        }
        LogUtils.d("zy_control by levelIn:" + level_in + " current:" + currentAdLevel);
        return true;
    }

    /**
     * 判断当前等级是否在排除的等级范围内
     */
    private static boolean checkLevelOut(String level_out, int currentAdLevel) {
        if (TextUtils.isEmpty(level_out)) {//如果不存在这个字段
            return false;
        }
        // Fires on the first item that contains the level; e.g. "3,8-9" fires for levels 3, 8 and
        // 9.
        String[] levels = splitNonEmpty(level_out, ",");
        if (isArrayEmpty(levels)) {
            return false;
        }
        for (String level : levels) {
            String[] levelArray = splitNonEmpty(level, "-");
            if (isArrayEmpty(levelArray)) {
                continue;
            }
            int min = AppUtils.stringToInteger(levelArray[0]);
            if (levelArray.length == 1 && currentAdLevel == min) {
                return true;
            }
            if (levelArray.length == 1) {
                continue;
            }
            int max = AppUtils.stringToInteger(levelArray[1]);
            if (currentAdLevel >= min && currentAdLevel <= max) {
                LogUtils.d("zy_control by levelOut " + min + "-" + max);
                return true;
            }
        }
        return false;
    }

    /**
     * 按分隔符拆分字符串，字符串为空时返回 null
     */
    private static String[] splitNonEmpty(String str, String separator) {
        // Returns null for empty input, and callers check that through isArrayEmpty. String.split
        // takes a regular expression, but "," and "-" have no special meaning in one. It drops
        // trailing empty pieces but keeps leading ones, so ",a" yields an empty first item.
        String[] adTypeArray = null;
        if (!TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty(separator)) {
                return new String[]{str};
            }
            if (str.contains(separator)) {
                adTypeArray = str.split(separator);
            } else {
                adTypeArray = new String[]{str};
            }
        }
        return adTypeArray;
    }

    /**
     * 根据广告类型和控制类型判断是否请求广告
     */
    public static boolean hasControl(Context context, ConfigBean configBean, ADOnlineConfig adOnlineConfig, String currentAdType) {
        // A missing config, data or ad_ctrl section returns false, so no rule applies.
        if (configBean == null) {
            return false;
        }
        ConfigBean.DataBean dataBean = configBean.getData();
        if (dataBean == null) {
            return false;
        }
        //广告控制
        ConfigBean.DataBean.AdCtrlBean adCtrlBean = dataBean.getAd_ctrl();
        if (adCtrlBean == null) {
            return false;
        }
        // Rules written for rewarded_video therefore also apply to "video" requests.
        if ("video".equals(currentAdType)) {//video需要与奖励视频一致
            currentAdType = "rewarded_video";
        }
        // Without an online config the level is 0, so level rules still run. The page is empty, so
        // any page_in rule fires.
        int level = 0;
        String page = "";
        if (adOnlineConfig != null) {
            level = adOnlineConfig.getLevel();
            page = adOnlineConfig.getPage();
        }
        return checkAdCtrl(context, adCtrlBean, currentAdType, level, page);
    }
}
