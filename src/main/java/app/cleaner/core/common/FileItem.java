package app.cleaner.core.common;

import android.graphics.Bitmap;

/**
 * One large file of D_LargeFiles. checked is 1 while its row is ticked, else 0.
 */
public class FileItem {
    public String path;
    public int checked;
    public Bitmap thumbnail;
    public String name;
    public long size;
    public String sizeText;
    public String date;
}
