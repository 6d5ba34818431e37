package app.cleaner.core.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import com.norroto.antivirus.phonecleaner.R;

/**
 * Helpers shared by the screens: the saved theme, the progress animation, the memory boost and the
 * loading dialog.
 */
public class CleanerUtils {

    /**
     * The six themes offered by D_SettingTheme, by the index it stores under "n_key_theme".
     */
    public static final int[] THEMES = {R.style.Theme0, R.style.Theme1, R.style.Theme2,
            R.style.Theme3, R.style.Theme4, R.style.Theme5};

    /**
     * Applies the theme saved in "MyPREFERENCES"; a missing or unknown value gives theme 0. Must be
     * called before setContentView.
     */
    public static void setupActivity(Activity activity) {
        int saved = activity.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE)
                .getInt("n_key_theme", 0);
        activity.setTheme(THEMES[saved >= 0 && saved < THEMES.length ? saved : 0]);
    }

    /**
     * Asks the system to stop the background processes of every other installed app.
     */
    public static void boostMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (!app.packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(app.packageName);
            }
        }
    }

    /**
     * Shows a dialog with a spinning progress bar that outside touches do not close, and returns it.
     */
    public static AlertDialog createLoadingDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Moves a progress bar from one value to another over the animation's duration.
     */
    public static class ProgressBarAnimation extends Animation {
        public final ProgressBar progressBar;
        public final float from;
        public final float to;

        public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
        }
    }
}
