/*
 * Declares one abstract hook for loading a native ad view into a parent, given ADMetaData and an
 * OnNativeListener typed on ADMetaData.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.zy.advert.basics.data.ADMetaData;
import com.zy.advert.basics.listener.OnNativeListener;

/**
 * 原生广告接口
 */
public abstract class NativeWrapper {

    public abstract void loadNativeView(Context context, ViewGroup parent, ADMetaData config, OnNativeListener<ADMetaData> listener);
}
