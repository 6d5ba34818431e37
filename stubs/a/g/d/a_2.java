// Stand-in for ActivityCompat (a.g.d.a_2 under its shrunk name): asks the system for permissions.
package a.g.d;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
