/*
 * Stand-in for the TT (toutiao) ad SDK: the dislike callback of a banner; not the real SDK.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
