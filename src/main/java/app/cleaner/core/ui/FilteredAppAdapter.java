package app.cleaner.core.ui;

import android.content.Context;

import app.cleaner.core.common.AppListAdapter;

import java.util.ArrayList;

/**
 * The results grid of the app scan: icon and name of each app in the current filter.
 */
public class FilteredAppAdapter extends AppListAdapter {
    public FilteredAppAdapter(Context context, ArrayList<AppItem> apps) {
        super(context, apps);
    }
}
