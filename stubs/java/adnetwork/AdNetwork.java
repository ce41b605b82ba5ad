// Stands in for the ad network SDK (AppLovin MAX with its mediation adapters), which no registry
// serves: the app's resume, banner, native and rewarded ads come through it. The stand-in never has
// an ad unless a test's own call says so (setAdLoaded), and never grants a reward unless a test's
// own call does (grantReward).
package adnetwork;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdNetwork {
    /** Whether an ad is loaded; only a test's call sets it. */
    public static boolean adLoaded;
    /** Told when an ad has loaded. */
    public static Runnable loadListener;
    /** The reward listener of the rewarded ad on screen. */
    public static RewardListener rewardListener;

    public interface RewardListener {
        void onRewarded();
    }

    /** The SDK starts here; the stand-in has nothing to start. */
    public static void initialize(Context context) {
    }

    /** Asks for an ad; listener hears when one has loaded. */
    public static void load(Runnable listener) {
        loadListener = listener;
        if (adLoaded) {
            listener.run();
        }
    }

    public static boolean isReady() {
        return adLoaded;
    }

    /** Shows the loaded ad in container; false when there is none. */
    public static boolean show(ViewGroup container) {
        if (!adLoaded) {
            return false;
        }
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad");
        container.removeAllViews();
        container.addView(ad);
        return true;
    }

    /** Shows a rewarded ad; false when there is none. The reward comes only from grantReward. */
    public static boolean showRewarded(RewardListener listener) {
        if (!adLoaded) {
            return false;
        }
        rewardListener = listener;
        return true;
    }

    /** A test's call: an ad has loaded (or, with false, there is none again). */
    public static void setAdLoaded(boolean loaded) {
        adLoaded = loaded;
        if (loaded && loadListener != null) {
            loadListener.run();
        }
    }

    /** A test's call: the viewer has earned the reward of the rewarded ad on screen. */
    public static void grantReward() {
        if (rewardListener != null) {
            rewardListener.onRewarded();
        }
    }
}
