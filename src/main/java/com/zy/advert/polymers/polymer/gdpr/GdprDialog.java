/*
 * Shows a consent dialog that the user cannot cancel, with a bundled privacy page in a WebView,
 * sized from the screen at construction time. The layout is chosen once: a screen taller than wide
 * gets the portrait layout, and any other (square included) gets the landscape one. isLandscape
 * reports that choice so the owner can rebuild the dialog when the device turns. The agree and
 * disagree buttons write the choice to Constant.gdprState and dismiss, and the owner's dismiss
 * listener acts on it.
 */
package com.zy.advert.polymers.polymer.gdpr;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.polymers.R;

/**
 * 欧盟弹窗
 */

public class GdprDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed in the constructor; it does not follow later rotation.
     */
    private boolean landscape;


    public GdprDialog(Activity activity) {
        super(activity, R.style.sdk_gdpr_dialog);
        // Back key and outside touches do not close it, so only the two buttons or the owner can
        // dismiss it.
        setCancelable(false);
        int screenWidth = AppUtils.getScreenWidthPx(activity);
        int screenHeight = AppUtils.getScreenHeightPx(activity);
        if (screenHeight > screenWidth) {
            landscape = false;
            buildPortraitLayout(screenWidth, screenHeight);
        } else {
            landscape = true;
            buildLandscapeLayout(screenWidth, screenHeight);
        }

    }

    private void buildLandscapeLayout(int screenWidth, int screenHeight) {
        // Landscape box is 7/8 of width by 4/5 of height, split 1/6, 2/3, 1/6. Example 1920x1080:
        // box 1680x864, top 144, web 576, bottom 144.
        int needWidth = screenWidth * 7 / 8;
        int needHeight = screenHeight * 4 / 5;
        View contentInflate = getLayoutInflater().inflate(R.layout.sdk_gdpr_land_layout, null);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout containBg = contentInflate.findViewById(R.id.gdpr_contain_land);
        containBg.setLayoutParams(new LinearLayout.LayoutParams(needWidth, needHeight));
        LinearLayout topContain = contentInflate.findViewById(R.id.gdpr_topContain_land);
        topContain.setLayoutParams(new LinearLayout.LayoutParams(needWidth, needHeight / 6));
        WebView gdprContent = contentInflate.findViewById(R.id.gdpr_content_land);
        configureWebView(gdprContent);
        // Loaded from the app's assets folder, so no network is needed.
        gdprContent.loadUrl("file:///android_asset/PrivacyAgreement.html");
        gdprContent.setLayoutParams(new LinearLayout.LayoutParams(needWidth, needHeight * 2 / 3));
        LinearLayout bottom = contentInflate.findViewById(R.id.gdpr_bottom_land);
        bottom.setLayoutParams(new LinearLayout.LayoutParams(needWidth, needHeight / 6));
        RelativeLayout disagreeContain = contentInflate.findViewById(R.id.gdpr_disagree_contain_land);
        disagreeContain.setOnClickListener(this);
        RelativeLayout agreeContain = contentInflate.findViewById(R.id.gdpr_agree_contain_land);
        agreeContain.setOnClickListener(this);
        addContentView(contentInflate, contentParams);
    }

    private void configureWebView(WebView gdprContent) {
        WebSettings settings = gdprContent.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        gdprContent.setHorizontalScrollBarEnabled(false);
        // Every non-empty link loads in this same WebView and true is returned, so links never
        // open an outside browser; empty ones are dropped.
        gdprContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    private void buildPortraitLayout(int screenWidth, int screenHeight) {
        // Portrait box is 4/5 of width by 7/8 of height, split 1/10, 8/10, 1/10. Example
        // 1080x1920: box 864x1680, top 168, web 1344, bottom 168.
        int needWidth = screenWidth * 4 / 5;
        int needHeight = screenHeight * 7 / 8;
        View contentInflate = getLayoutInflater().inflate(R.layout.sdk_gdpr_layout, null);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout containBg = contentInflate.findViewById(R.id.gdpr_contain);
        containBg.setLayoutParams(new LinearLayout.LayoutParams(needWidth, needHeight));
        LinearLayout topContain = contentInflate.findViewById(R.id.topContainer);
        topContain.setLayoutParams(new LinearLayout.LayoutParams(needWidth, needHeight / 10));
        WebView gdprContent = contentInflate.findViewById(R.id.gdpr_content);
        configureWebView(gdprContent);
        gdprContent.loadUrl("file:///android_asset/PrivacyAgreement.html");
        gdprContent.setLayoutParams(new LinearLayout.LayoutParams(needWidth, needHeight * 8 / 10));
        LinearLayout bottom = contentInflate.findViewById(R.id.gdpr_bottom);
        bottom.setLayoutParams(new LinearLayout.LayoutParams(needWidth, needHeight / 10));
        RelativeLayout disagreeContain = contentInflate.findViewById(R.id.gdpr_disagree_contain);
        disagreeContain.setOnClickListener(this);
        RelativeLayout agreeContain = contentInflate.findViewById(R.id.gdpr_agree_contain);
        agreeContain.setOnClickListener(this);
        addContentView(contentInflate, contentParams);
    }

    public boolean isLandscape() {
        return landscape;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // One handler serves both layouts, so each button is matched by its portrait and landscape
        // id; clicks on any other id are ignored.
        if (id == R.id.gdpr_agree_contain || id == R.id.gdpr_agree_contain_land) {
            Constant.gdprState = GDPRState.AGREE;
            dismiss();
        } else if (id == R.id.gdpr_disagree_contain || id == R.id.gdpr_disagree_contain_land) {
            Constant.gdprState = GDPRState.DISAGREE;
            dismiss();
        }
    }

}
