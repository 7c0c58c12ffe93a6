package com.google.android.gms.ads;

/** Stand-in (see AdRequest): hears how a load went. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
