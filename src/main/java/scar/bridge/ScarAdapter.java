/*
 * Creates rewarded and rewarded-interstitial ad objects for a placement, then starts each load
 * inside a Runnable handed to j_2.a. One AdRequestFactory is shared by the signal collector set up
 * in the constructor and by every ad request built here.
 */
package scar.bridge;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.j_2;

import scarads.ScarRewardedAd;
import scarads.ScarRewardedInterstitialAd;

import scarmodels.ScarAdInfo;
import scarmodels.ScarLoadListener;

import scarsignals.AdRequestFactory;
import scarsignals.SignalsCollector;

public class ScarAdapter extends i_2 {
    /**
     * Field initializers run after super(config) returns but before the rest of the constructor,
     * so factory is already set when the constructor passes it to SignalsCollector.
     */
    private AdRequestFactory factory = new AdRequestFactory();

    public ScarAdapter(d_2 config) {
        super(config);
        a = new SignalsCollector(factory);
    }

    @Override
    public void b(Context context, final ScarAdInfo adInfo, f_2 rewardedAdapterListener) {
        // A new request is built from the placement id on each call, and the inherited field d is
        // passed to the ad unchanged.
        final ScarRewardedAd ad = new ScarRewardedAd(context, factory.create(adInfo.getPlacementId()), adInfo, d, rewardedAdapterListener);
        j_2.a(new Runnable() {
            @Override
            public void run() {
                ad.load(new ScarLoadListener() {});
            }
        });
    }

    @Override
    public void c(Context context, final ScarAdInfo adInfo, g_2 rewardedInterstitialAdapterListener) {
        final ScarRewardedInterstitialAd ad = new ScarRewardedInterstitialAd(context, factory.create(adInfo.getPlacementId()), adInfo, d, rewardedInterstitialAdapterListener);
        j_2.a(new Runnable() {
            @Override
            public void run() {
                ad.load(new ScarLoadListener() {});
            }
        });
    }
}
