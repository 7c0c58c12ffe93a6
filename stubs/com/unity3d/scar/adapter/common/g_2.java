package com.unity3d.scar.adapter.common;

import scarmodels.ScarLoadListener;

/** Stand-in for the ads SDK's listener of one rewarded interstitial ad: it hears how the load went. */
public interface g_2 extends ScarLoadListener {
}
