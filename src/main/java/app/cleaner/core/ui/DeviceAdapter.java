/*
 * Binds each DeviceItem from the Wi-Fi scan to a row_device row, filling in its label, IP and MAC
 * text. New rows are inflated with the activity's own layout inflater.
 */
package app.cleaner.core.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norroto.antivirus.phonecleaner.R;

import java.util.ArrayList;

/**
 * Rows of the Wi-Fi scan: each host's label, IP and MAC.
 */
public class DeviceAdapter extends ArrayAdapter<DeviceItem> {
    public final Activity activity;

    public DeviceAdapter(Activity activity, ArrayList<DeviceItem> devices) {
        super(activity, 0, devices);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; otherwise inflates a new row without attaching it,
        // leaving that to the list.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.row_device, parent, false);
        DeviceItem device = getItem(position);
        ((TextView) row.findViewById(R.id.device_label)).setText(device.label);
        ((TextView) row.findViewById(R.id.device_ip)).setText(device.ip);
        ((TextView) row.findViewById(R.id.device_mac)).setText(device.mac == null ? "" : device.mac);
        return row;
    }
}
