/*
 * Reports failure to the listener when the config is null, and only if a listener is given; with a
 * non-null config it does nothing.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.zy.advert.basics.data.ADMetaData;
import com.zy.advert.basics.listener.OnNativeListener;

public class NativeWrapperImpl extends NativeWrapper {

    @Override
    public void loadNativeView(Context context, ViewGroup parent, ADMetaData config, OnNativeListener<ADMetaData> listener) {
        if (config == null) {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
