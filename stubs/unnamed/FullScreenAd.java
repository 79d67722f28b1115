// Stand-in for the ads SDK's interstitial: loadAd marks a test ad loaded; show() on a loaded ad
// ends at once, as if dismissed, in the listener's onAdClosed.
package unnamed;

import android.content.Context;

public class FullScreenAd {
    public final AdState adState = new AdState();
    private AdCallback listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdCallback listener) {
        this.listener = listener;
    }

    public void loadAd(AdParams params) {
        adState.loaded = true;
    }

    public void show() {
        if (adState.loaded) {
            adState.loaded = false;
            listener.onAdClosed();
        }
    }

    public static class AdState {
        boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }
    }
}
