// Stand-in for NotificationManagerCompat (a.g.d.d under its shrunk name): holds the system
// NotificationManager in field b.
package a.g.d;

import android.app.NotificationManager;
import android.content.Context;

public class d {
    public final NotificationManager b;

    public d(Context context) {
        b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
