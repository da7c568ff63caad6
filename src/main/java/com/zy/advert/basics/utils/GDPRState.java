package com.zy.advert.basics.utils;

/**
 * The user's GDPR answer: UNINT until the dialog is answered.
 */
public enum GDPRState {
    UNINT,
    AGREE,
    DISAGREE
}
