package app.cleaner.core.common;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows the labels of the size options in a spinner.
 */
public class SizeSpinnerAdapter extends ArrayAdapter<SizeOption> {
    public SizeSpinnerAdapter(Context context, ArrayList<SizeOption> options) {
        super(context, android.R.layout.simple_spinner_item, options);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
