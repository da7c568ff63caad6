/*
 * Stand-in for the TT (toutiao) ad SDK: its slot orientation values; not the real SDK.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    private TTAdConstant() {
    }
}
