/*
 * Loads a rewarded ad for adInfo's ad unit with the given request, then passes the outcome to
 * tell, which informs loadListener first and the host's listener second.
 */
package scarads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;

import scarmodels.ScarAdInfo;
import scarmodels.ScarLoadListener;

public class ScarRewardedAd extends ScarAd {
    /**
     * The f_2 listener becomes the host listener that ScarAd tells after each load.
     */
    public ScarRewardedAd(Context context, AdRequest request, ScarAdInfo adInfo, d_2 config, f_2 listener) {
        super(context, request, adInfo, listener);
    }

    /**
     * Returns before the load finishes; the callback comes later, which ScarAdapterTest observes
     * only after idling the main looper.
     */
    public void load(final ScarLoadListener loadListener) {
        RewardedAd.load(context, adInfo.getAdUnitId(), request, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                tell(loadListener, null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                tell(loadListener, error);
            }
        });
    }
}
