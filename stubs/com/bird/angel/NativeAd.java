/*
 * Stand-in for the Bird ad SDK: a native ad as listed by SdkAdListener.onNativeAdLoad; not the
 * real SDK. The stand-in loads no native ads.
 */
package com.bird.angel;

public class NativeAd {

    private NativeAd() {
    }
}
