package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Stand-in (see com.google.android.gms.ads.AdRequest): a loaded rewarded ad. */
public class RewardedAd {
    /**
     * Answers at once on the calling thread; the real SDK loads asynchronously.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        request.answer(adUnitId, callback, new RewardedAd());
    }
}
