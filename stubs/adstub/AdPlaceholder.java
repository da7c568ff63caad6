/*
 * Stand-in helper shared by the ad SDK stand-ins in stubs/: it is no ad service. It delivers
 * an SDK's callbacks on the main thread and shows an ad as a plain solid-colour placeholder
 * with a word on it, either inside a given container (banner, splash) or over the activity
 * with a close control (interstitial, video).
 */
package adstub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    /** Tag of the close control of an ad shown over the activity. */
    public static final String CLOSE_TAG = "ad_close";
    /** Tag of the placeholder view itself; a click on it is an ad click. */
    public static final String AD_TAG = "ad_placeholder";

    /** What a placeholder reports; a stand-in overrides what its SDK relays. */
    public static class Listener {
        public void onShow() {
        }

        public void onClick() {
        }

        public void onClose() {
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** Runs the callback on the main thread, later, as an SDK delivers its answers. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** True when both ids that an SDK request needs are given. */
    public static boolean hasIds(String appId, String placementId) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId);
    }

    /** A plain placeholder view with a word on it; a click reports onClick. */
    public static TextView view(android.content.Context context, String word, int color, final Listener listener) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTag(AD_TAG);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return view;
    }

    /** A placeholder view that an SDK hands to the app; onShow when the app attaches it. */
    public static View handedOver(android.content.Context context, String word, int color, final Listener listener) {
        View view = view(context, word, color, listener);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** Shows the placeholder inside the container and reports onShow. */
    public static View inContainer(ViewGroup container, String word, int color, Listener listener) {
        View view = view(container.getContext(), word, color, listener);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onShow();
        return view;
    }

    /**
     * Shows the placeholder over the activity with a close control and reports onShow;
     * the close control removes it and reports onClose. False when there is no activity.
     */
    public static boolean overActivity(Activity activity, String word, int color, final Listener listener) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout layer = new FrameLayout(activity);
        layer.addView(view(activity, word, color, listener), new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTag(CLOSE_TAG);
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(layer);
                listener.onClose();
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(layer, new ViewGroup.LayoutParams(-1, -1));
        listener.onShow();
        return true;
    }
}
