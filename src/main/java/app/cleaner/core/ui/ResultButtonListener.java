package app.cleaner.core.ui;

import android.view.View;

import com.norroto.antivirus.phonecleaner.D_ScannAPPSe;

/**
 * The app scan's result button: opens the results screen.
 */
public class ResultButtonListener implements View.OnClickListener {
    public final D_ScannAPPSe activity;

    public ResultButtonListener(D_ScannAPPSe activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showScanResult();
    }
}
