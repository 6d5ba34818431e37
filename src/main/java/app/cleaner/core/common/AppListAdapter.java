/*
 * Binds each AppItem to a row_app row, setting its icon and label. AppAdapter and
 * FilteredAppAdapter build on it. Resource 0 is passed to ArrayAdapter because getView inflates
 * row_app itself.
 */
package app.cleaner.core.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.cleaner.core.ui.AppItem;

import com.norroto.antivirus.phonecleaner.R;

import java.util.ArrayList;

/**
 * Rows of apps with their icon and name.
 */
public class AppListAdapter extends ArrayAdapter<AppItem> {
    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        super(context, 0, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one, so rows are inflated only until the
        // screen is filled. Inflating with attachToRoot false leaves attaching to the list.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_app, parent, false);
        AppItem app = getItem(position);
        ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.app_name)).setText(app.label);
        return row;
    }
}
