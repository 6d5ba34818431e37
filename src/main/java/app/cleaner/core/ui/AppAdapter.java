/*
 * Extends the shared app row with a version and size line and the store check's verdict. Both
 * views are made visible on every bind, so the same row_app layout also serves lists without them.
 */
package app.cleaner.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cleaner.core.common.AppListAdapter;

import com.norroto.antivirus.phonecleaner.R;

import java.util.ArrayList;

/**
 * The app scan's list: icon and name, then version, size and the state of the store check.
 */
public class AppAdapter extends AppListAdapter {
    public AppAdapter(Context context, ArrayList<AppItem> apps) {
        super(context, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        AppItem app = getItem(position);
        TextView detail = row.findViewById(R.id.app_detail);
        detail.setVisibility(View.VISIBLE);
        detail.setText(app.version + " · " + app.size);
        TextView state = row.findViewById(R.id.app_state);
        state.setVisibility(View.VISIBLE);
        // A safeFlag of "1" reads Safe and "0" reads Unsafe. Any other value, including the
        // initial "", shows the check as still running.
        state.setText(app.safeFlag.equals("1") ? "Safe" : app.safeFlag.equals("0") ? "Unsafe" : "Checking…");
        return row;
    }
}
