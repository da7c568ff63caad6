package com.zy.advert.basics.data;

/**
 * Data of one native ad, as ADDataFactory creates it and NativeWrapper renders it.
 */
public interface ADMetaData {
}
