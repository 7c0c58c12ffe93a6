package scarads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import scarmodels.ScarAdInfo;
import scarmodels.ScarLoadListener;

/** What the rewarded and rewarded-interstitial ads share: what they load with, and telling how it went. */
abstract class ScarAd {
    protected final Context context;
    protected final AdRequest request;
    protected final ScarAdInfo adInfo;
    private final ScarLoadListener hostListener;

    ScarAd(Context context, AdRequest request, ScarAdInfo adInfo, ScarLoadListener hostListener) {
        this.context = context;
        this.request = request;
        this.adInfo = adInfo;
        this.hostListener = hostListener;
    }

    /** Tells the load listener, then the host's listener, that the ad loaded (no error) or why it failed. */
    protected void tell(ScarLoadListener loadListener, LoadAdError error) {
        for (ScarLoadListener listener : new ScarLoadListener[] {loadListener, hostListener}) {
            if (error == null) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(error.getCode(), error.getMessage());
            }
        }
    }
}
