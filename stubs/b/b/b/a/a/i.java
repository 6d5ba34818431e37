// Stand-in for the ad SDK's interstitial ad (b.b.b.a.a.i under its shrunk name). Ads are not served
// here: it never loads, so it is never shown.
package b.b.b.a.a;

import android.content.Context;

public class i {
    public String adUnitId;
    public final Loader a_5 = new Loader();

    public i(Context context) {
    }

    public void a(String id) {
        adUnitId = id;
    }

    /** Loaded? */
    public boolean a() {
        return false;
    }

    /** Loads and shows the interstitial. */
    public static class Loader {
        public void a(Object request) {
        }

        public void c() {
        }
    }
}
