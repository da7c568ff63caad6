/*
 * Stand-in for the Lam video ad SDK: the playback callbacks (the name is spelled as the SDK
 * spells it); not the real SDK.
 */
package com.lam.listener;

public interface OnPlayListenner {
    void onDownloadAction();

    void onPlayFail(String message);

    void onPlayFinish();

    void onVideoDetailClose();
}
