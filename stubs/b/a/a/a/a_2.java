// Stand-in for a display helper (b.a.a.a.a_2 under its shrunk name): the metrics of a display.
package b.a.a.a;

import android.util.DisplayMetrics;
import android.view.Display;

public class a_2 {
    public static DisplayMetrics a(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
}
