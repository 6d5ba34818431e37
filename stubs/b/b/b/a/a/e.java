// Stand-in for the ad SDK's banner size (b.b.b.a.a.e under its shrunk name).
package b.b.b.a.a;

import android.content.Context;

public class e {
    public final int widthDp;

    private e(int widthDp) {
        this.widthDp = widthDp;
    }

    /** Adaptive banner size for a width in dp. */
    public static e a(Context context, int widthDp) {
        return new e(widthDp);
    }
}
