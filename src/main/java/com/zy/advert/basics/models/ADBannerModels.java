package com.zy.advert.basics.models;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Banner ads are shown in a container view, held weakly so this model does not keep it alive.
 */
public abstract class ADBannerModels extends ADBaseModel {

    protected WeakReference<ViewGroup> container;

    public void cacheContainer(ViewGroup container) {
        if (this.container != null) {
            this.container.clear();
            this.container = null;
        }
        this.container = new WeakReference<>(container);
    }

    /**
     * Null if no container was cached or it was collected.
     */
    public ViewGroup getContainer() {
        if (container != null) {
            return container.get();
        }
        return null;
    }

    /**
     * 使用banner广告,需要给定广告容器
     */
    public abstract void showAd(ViewGroup container);

    /**
     * Only records the activity weakly, as ADSplashModels does; the request is the subclass's.
     */
    @Override
    public void loadAd(Activity activity) {
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        mActivityRef = new WeakReference<>(activity);
    }
}
