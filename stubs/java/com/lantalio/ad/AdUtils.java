package com.lantalio.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt): its ads never load, so lists show no ad
 * row. Only the members the app calls.
 */
public class AdUtils {

    /** What asks for ads. */
    public interface AdController {
    }

    public enum AdType {
        LIST
    }

    /** The view of an ad. */
    public static class AdView extends View {
        public AdView(Context context) {
            super(context);
        }

        /** Asks again for an ad: none comes. */
        public void getAd() {
        }

        public void stopTimer() {
        }
    }

    /** An ad for a list row. */
    public static class AdAdapter {
        private final AdView adView;

        AdAdapter(AdView adView) {
            this.adView = adView;
        }

        public boolean isAdLoaded() {
            return false;
        }

        public AdView getAdView() {
            return adView;
        }
    }

    public static AdAdapter createAd4Adapter(AdType type, AdController controller, Activity activity, String from, String to) {
        return new AdAdapter(new AdView(activity));
    }
}
