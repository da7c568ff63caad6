package com.zy.advert.basics.models;

/**
 * Base type of the native ad models that ADNativeFactory keeps; no members are called on it.
 */
public abstract class ADNativeModel {
}
