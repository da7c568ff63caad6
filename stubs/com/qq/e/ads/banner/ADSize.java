/*
 * Stand-in for the Tencent GDT ad SDK: the banner size; not the real SDK. The placeholder
 * fills the banner view whatever the size.
 */
package com.qq.e.ads.banner;

public class ADSize {
    public static final ADSize BANNER = new ADSize();

    private ADSize() {
    }
}
