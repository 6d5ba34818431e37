package app.cleaner.core.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroto.antivirus.phonecleaner.R;

import java.util.ArrayList;

/**
 * Rows of the Wi-Fi scan: each host's label, IP and MAC.
 */
public class DeviceAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<DeviceItem> devices;

    public DeviceAdapter(Activity activity, ArrayList<DeviceItem> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceItem getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.row_device, parent, false);
        DeviceItem device = devices.get(position);
        ((TextView) row.findViewById(R.id.device_label)).setText(device.label);
        ((TextView) row.findViewById(R.id.device_ip)).setText(device.ip);
        ((TextView) row.findViewById(R.id.device_mac)).setText(device.mac == null ? "" : device.mac);
        return row;
    }
}
