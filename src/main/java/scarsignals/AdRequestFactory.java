package scarsignals;

import com.google.android.gms.ads.AdRequest;

/** Builds the ad request for a placement; the request names the placement as its request agent. */
public class AdRequestFactory {
    public AdRequest create(String placementId) {
        return new AdRequest.Builder().setRequestAgent(placementId).build();
    }
}
