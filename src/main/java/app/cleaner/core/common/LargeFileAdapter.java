/*
 * Binds FileItems to row_large_file rows and keeps the owning D_LargeFiles' totalSize equal to the
 * summed size of the ticked files, shown formatted in the given TextView. The constructor
 * recomputes the total from each item's checked flag. After that, each tick box click adds or
 * subtracts that file's size and refreshes the text. A checked flag changed outside these rows is
 * not counted into totalSize until a new adapter is built.
 */
package app.cleaner.core.common;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.antivirus.phonecleaner.D_LargeFiles;
import com.norroto.antivirus.phonecleaner.R;

import java.util.ArrayList;

/**
 * Rows of large files with thumbnail, name, size, date and a tick box. Ticking keeps the screen's
 * totalSize and sizeText at the total of the ticked files.
 */
public class LargeFileAdapter extends ArrayAdapter<FileItem> {
    public final D_LargeFiles activity;
    public final TextView sizeText;

    public LargeFileAdapter(D_LargeFiles activity, ArrayList<FileItem> files, TextView sizeText) {
        super(activity, 0, files);
        this.activity = activity;
        this.sizeText = sizeText;
        // Starts from zero rather than adding to the screen's old total, so a new adapter over the
        // same list does not count files twice; ticked sizes 100 and 250 give 350.
        activity.totalSize = 0;
        for (FileItem file : files) {
            if (file.checked == 1) {
                activity.totalSize += file.size;
            }
        }
        showTotal();
    }

    public void showTotal() {
        sizeText.setText(Formatter.formatFileSize(activity, activity.totalSize));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.row_large_file, parent, false);
        final FileItem file = getItem(position);
        ((ImageView) row.findViewById(R.id.file_thumbnail)).setImageBitmap(file.thumbnail);
        ((TextView) row.findViewById(R.id.file_name)).setText(file.name);
        ((TextView) row.findViewById(R.id.file_size)).setText(file.sizeText);
        ((TextView) row.findViewById(R.id.file_date)).setText(file.date);
        CheckBox box = row.findViewById(R.id.file_check);
        // Set from the item on every bind, since a recycled row still shows the previous file's
        // tick.
        box.setChecked(file.checked == 1);
        // A new listener on every bind captures this row's file, replacing the one a recycled row
        // held. By the time onClick runs, the click has already toggled the box.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean ticked = ((CheckBox) view).isChecked();
                file.checked = ticked ? 1 : 0;
                // Adds on tick and subtracts on untick: ticking a 400-byte file onto 350 gives
                // 750, and unticking it returns to 350.
                activity.totalSize += ticked ? file.size : -file.size;
                showTotal();
            }
        });
        return row;
    }
}
