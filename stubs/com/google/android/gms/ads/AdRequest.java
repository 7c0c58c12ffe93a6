package com.google.android.gms.ads;

import android.text.TextUtils;

/**
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt: a request loads when it
 * names its ad unit and its placement (the request agent), and fails as invalid otherwise.
 */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    /** The stand-in's own answer to a load of this request from the ad unit. */
    public <AdT> void answer(String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(requestAgent)) {
            callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit or placement"));
        } else {
            callback.onAdLoaded(ad);
        }
    }

    public static class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
