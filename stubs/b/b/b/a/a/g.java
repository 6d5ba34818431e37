// Stand-in for the ad SDK's banner base view (b.b.b.a.a.g under its shrunk name). Ads are not served
// here: the banner stays blank.
package b.b.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class g extends FrameLayout {
    public g(Context context) {
        super(context);
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
