package com.zy.advert.basics.models;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Rewarded video ads. Subclasses call super.loadAd first, so getValidActivity() returns the
 * activity given to the last load.
 */
public abstract class AdRewardVideoModels extends ADBaseModel {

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
