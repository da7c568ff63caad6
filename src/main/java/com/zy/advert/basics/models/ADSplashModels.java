/*
 * Splash-ad specialization that weakly remembers the display container and the loading activity,
 * and mirrors the listener into its own field. Subclasses implement showAd(ViewGroup), which
 * receives the container to draw into.
 */
package com.zy.advert.basics.models;

import android.app.Activity;
import android.view.ViewGroup;

import com.zy.advert.basics.listener.OnAdListener;

import java.lang.ref.WeakReference;

public abstract class ADSplashModels extends ADBaseModel {

    protected OnAdListener listener;

    protected WeakReference<ViewGroup> container;

    /**
     * Clears any previous reference before replacing it; getContainer returns null once the view
     * is collected or if no container was cached.
     */
    public void cacheContainer(ViewGroup container) {
        if (this.container != null) {
            this.container.clear();
            this.container = null;
        }
        this.container = new WeakReference<>(container);
    }

    public ViewGroup getContainer() {
        if (container != null) {
            return container.get();
        }
        return null;
    }

    /**
     * Stores into both fields, so subclass code reading listener and base relays reading
     * adListener see the same object.
     */
    @Override
    public void setAdListener(OnAdListener listener) {
        super.setAdListener(listener);
        this.listener = listener;
    }

    /**
     * 使用开屏广告,需要给定广告容器
     */
    public abstract void showAd(ViewGroup container);

    @Override
    public void loadAd(Activity activity) {
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        mActivityRef = new WeakReference<>(activity);
    }
}
