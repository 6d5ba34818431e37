// Stand-in for the ad SDK's ad listener (b.b.b.a.a.b_2 under its shrunk name).
package b.b.b.a.a;

public class b_2 {
    /** Called when the ad has loaded. */
    public void d() {
    }
}
