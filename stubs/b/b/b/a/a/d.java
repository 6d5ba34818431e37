// Stand-in for the ad SDK's ad request (b.b.b.a.a.d under its shrunk name). Ads are not served here:
// the request carries nothing.
package b.b.b.a.a;

public class d {
    /** The request's inner form, handed to the interstitial's loader. */
    public final Object a = new Object();

    /** Builder of a request. */
    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
