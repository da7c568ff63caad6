/*
 * Gson parses the server's ad configuration into this tree. A response holds code and data. data
 * holds ad_ctrl, the control rules each paired with a Condition; ad_ip, the region flag; and ad,
 * the placements per ad type as AdIdBean lists. Every class here has getters only. A missing
 * object or list key leaves its field null, and a missing int stays 0, so readers must check each
 * level before going deeper.
 */
package com.zy.advert.basics.configs.adconfigbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad configuration the server returns, parsed with Gson. Field names are the JSON keys.
 */
public class ConfigBean {

    /**
     * "200" 表示成功
     */
    private String code;
    /**
     * Null when the JSON has no data key.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any of its three parts may be null when the key is absent.
     */
    public static class DataBean {
        /**
         * 广告控制
         */
        private AdCtrlBean ad_ctrl;
        /**
         * 所在地区
         */
        private AdIp ad_ip;
        /**
         * 各类广告的平台配置
         */
        private AdBean ad;

        public AdCtrlBean getAd_ctrl() {
            return ad_ctrl;
        }

        public AdIp getAd_ip() {
            return ad_ip;
        }

        public AdBean getAd() {
            return ad;
        }

        /**
         * eu stays 0 when the key is absent, so a missing flag reads the same as not EU.
         */
        public static class AdIp {
            /**
             * 1 表示欧盟地区，需要GDPR弹窗
             */
            private int eu;

            public int getEu() {
                return eu;
            }
        }

        /**
         * One list per ad type, each an ordered list of placements; a type missing from the JSON
         * gives null, not an empty list.
         */
        public static class AdBean {
            private List<AdIdBean> rewarded_video;
            private List<AdIdBean> banner;
            private List<AdIdBean> interstitial;
            private List<AdIdBean> splash;
            /**
             * "native" is a Java keyword, so the key is mapped onto this field.
             */
            @SerializedName("native")
            private List<AdIdBean> nativeX;
            /**
             * Kept apart from interstitial, though an interstitial placement can also carry
             * original_type "fullscreen_video".
             */
            private List<AdIdBean> fullscreen_video;

            public List<AdIdBean> getRewarded_video() {
                return rewarded_video;
            }

            public List<AdIdBean> getBanner() {
                return banner;
            }

            public List<AdIdBean> getInterstitial() {
                return interstitial;
            }

            public List<AdIdBean> getSplash() {
                return splash;
            }

            public List<AdIdBean> getNativeX() {
                return nativeX;
            }

            public List<AdIdBean> getFullscreen_video() {
                return fullscreen_video;
            }
        }

        /**
         * Each rule list pairs a setting with the Condition under which it applies. Any list may
         * be null.
         */
        public static class AdCtrlBean {
            /**
             * 启动后延迟展示
             */
            private List<AdDelay> ad_delay;
            /**
             * 插屏频率
             */
            private List<FrequencyBean> frequency;
            /**
             * 关闭广告
             */
            private List<CloseLoadBean> close_ad;
            /**
             * banner间隔
             */
            private List<AdGapBean> ad_gap;

            public List<AdDelay> getAd_delay() {
                return ad_delay;
            }

            public List<FrequencyBean> getFrequency() {
                return frequency;
            }

            public List<CloseLoadBean> getClose_ad() {
                return close_ad;
            }

            public List<AdGapBean> getAd_gap() {
                return ad_gap;
            }

            /**
             * time is 0 when the key is absent.
             */
            public static class AdGapBean {
                /**
                 * 两次banner之间的秒数
                 */
                private int time;
                private Condition condition;

                public int getTime() {
                    return time;
                }

                public Condition getCondition() {
                    return condition;
                }
            }

            /**
             * time is 0 when the key is absent.
             */
            public static class AdDelay {
                /**
                 * 启动后多少秒内不展示
                 */
                private int time;
                private Condition condition;

                public int getTime() {
                    return time;
                }

                public Condition getCondition() {
                    return condition;
                }
            }

            /**
             * len and start stay strings as in the JSON, so they must be parsed before use and are
             * null when absent.
             */
            public static class FrequencyBean {
                private String len;
                private String start;
                private Condition condition;

                public String getLen() {
                    return len;
                }

                public String getStart() {
                    return start;
                }

                public Condition getCondition() {
                    return condition;
                }
            }

            /**
             * adType takes several types at once, e.g. "banner,interstitial".
             */
            public static class CloseLoadBean {
                /**
                 * 逗号分隔的广告类型
                 */
                private String adType;
                private Condition condition;

                public String getAdType() {
                    return adType;
                }

                public Condition getCondition() {
                    return condition;
                }
            }
        }
    }
}
