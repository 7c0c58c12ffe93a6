package com.unity3d.scar.adapter.common;

import android.content.Context;

import scarmodels.ScarAdInfo;

/** Stand-in for the ads SDK's adapter base class, which loads the adapter and calls b and c. */
public abstract class i_2 {
    /** The signals collector that the adapter hands the SDK. */
    protected Object a;
    protected d_2 d;

    public i_2(d_2 config) {
        d = config;
    }

    public abstract void b(Context context, ScarAdInfo adInfo, f_2 listener);

    public abstract void c(Context context, ScarAdInfo adInfo, g_2 listener);
}
