package com.zy.advert.polymers.gdt;

import com.zy.advert.basics.models.ADNativeModel;

/**
 * GDT native ad model, registered by ADNativeFactory.
 */
public class ADNativeModelOfGdt extends ADNativeModel {

    public ADNativeModelOfGdt() {
    }
}
