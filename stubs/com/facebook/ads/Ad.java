/*
 * Stand-in for the Facebook Audience Network SDK: the ad a listener event comes from; not the
 * real SDK.
 */
package com.facebook.ads;

public interface Ad {
}
