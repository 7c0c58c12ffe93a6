package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Stand-in (see com.google.android.gms.ads.AdRequest): a loaded rewarded interstitial ad. */
public class RewardedInterstitialAd {
    /**
     * Answers at once on the calling thread, while the real SDK loads over the network.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        request.answer(adUnitId, callback, new RewardedInterstitialAd());
    }
}
