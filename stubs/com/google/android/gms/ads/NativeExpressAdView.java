/*
 * Stand-in for the ad service's native express view (see AdListener in this folder): an empty view
 * that loads no ad, placed in layouts like the real one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
