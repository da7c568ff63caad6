/*
 * Generic callback delivering a loaded T on success, or a failure with no details.
 */
package com.zy.advert.basics.listener;

public interface OnNativeListener<T> {

    void onSuccess(T data);

    void onFailure();

}
