package com.zy.advert.polymers.ttad;

import com.zy.advert.basics.models.ADNativeModel;

/**
 * TT native ad model, registered by ADNativeFactory.
 */
public class ADNativeModelOfTT extends ADNativeModel {

    public ADNativeModelOfTT() {
    }
}
