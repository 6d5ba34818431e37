package app.cleaner.core.ui;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app lists. safeFlag is "" until the store check marks it "1" (safe) or
 * "0" (unsafe).
 */
public class AppItem {
    public String label;
    public String packageName;
    public Drawable icon;
    public String version;
    public String size;
    public String safeFlag = "";

    public void setSize(String size) {
        this.size = size;
    }
}
