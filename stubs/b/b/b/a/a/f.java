// Stand-in for the ad SDK's banner view (b.b.b.a.a.f under its shrunk name). It loads nothing from
// anywhere: a load only tells the listener, on the main thread, that the blank banner is ready, so
// each screen's own code places it in re_ads.
package b.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f extends g {
    public e adSize;
    public String adUnitId;
    public b_2 listener;

    public f(Context context) {
        super(context);
    }

    public void setAdSize(e size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    /** Load: posts the "loaded" callback of whichever listener is set by then. */
    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }
}
