/*
 * Counterpart of ScarRewardedAd for rewarded interstitial ads: loads one for adInfo's ad unit and
 * hands success, or the LoadAdError with its code and message, to tell.
 */
package scarads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;

import scarmodels.ScarAdInfo;
import scarmodels.ScarLoadListener;

public class ScarRewardedInterstitialAd extends ScarAd {
    /**
     * Takes a g_2 rather than an f_2 listener; it is stored as the host listener that is told
     * after loadListener.
     */
    public ScarRewardedInterstitialAd(Context context, AdRequest request, ScarAdInfo adInfo, d_2 config, g_2 listener) {
        super(context, request, adInfo, listener);
    }

    /**
     * Asynchronous: no listener is called before this returns, which matches ScarAdapterTest's
     * empty heard list before the looper runs.
     */
    public void load(final ScarLoadListener loadListener) {
        RewardedInterstitialAd.load(context, adInfo.getAdUnitId(), request, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                tell(loadListener, null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                tell(loadListener, error);
            }
        });
    }
}
