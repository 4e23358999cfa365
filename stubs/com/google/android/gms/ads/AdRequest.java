package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request, which no registry serves here; AdView shows no ad
 * for it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
