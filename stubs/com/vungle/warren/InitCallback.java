/*
 * Stand-in for the Vungle SDK: the answer to init; not the real SDK.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);
}
