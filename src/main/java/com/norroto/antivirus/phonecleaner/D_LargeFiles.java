/*
 * Lists video files from MediaStore that meet a size picked in a spinner, and deletes the ones the
 * user checks. Choosing a size runs LoadFilesTask, whose worker calls loadLargeFiles to build a
 * new files list; populateList then binds that list on the UI thread. The delete button copies the
 * checked paths into selectedPaths and, after a confirm dialog, deleteWithPopup removes them one
 * per Handler tick and then starts a fresh LoadFilesTask. files, selectedPaths and deleteIndex are
 * the state these steps share.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.cleaner.core.common.CleanerUtils;
import app.cleaner.core.common.FileItem;
import app.cleaner.core.common.LargeFileAdapter;
import app.cleaner.core.common.SizeOption;
import app.cleaner.core.common.SizeSpinnerAdapter;
import b.b.b.a.a.b_2;
import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class D_LargeFiles extends n {

    /**
     * Each scan replaces this list whole; the delete button's checked filter and the list adapter
     * both read it.
     */
    public ArrayList<FileItem> files;
    public Spinner sizeSpinner;
    /**
     * Threshold in megabytes; the spinner sets it before each scan, and loadLargeFiles turns it
     * into bytes.
     */
    public int minSizeMb=50;
    public long totalSize;
    public TextView sizeText,emptyText;
    /**
     * Rebuilt on each delete click from the rows whose checked equals 1; deleteWithPopup walks it
     * in order.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Position of the next path to delete; reset to 0 when a delete run starts.
     */
    public int deleteIndex=0;
    public f adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d__large_files);
        files=new ArrayList<FileItem>();
        sizeSpinner=(Spinner)findViewById(R.id.spinner);

        emptyText=(TextView)findViewById(R.id.textView67);
        emptyText.setVisibility(View.GONE);

        selectedPaths=new ArrayList<String>();

        final ArrayList<SizeOption> sizeOptions=new ArrayList<SizeOption>();
        sizeOptions.add(new SizeOption("> 30 MB", 30));
        sizeOptions.add(new SizeOption("> 50 MB", 50));
        sizeOptions.add(new SizeOption("> 100 MB", 100));
        sizeSpinner.setAdapter(new SizeSpinnerAdapter(getApplicationContext(), sizeOptions));
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner also reports its first selection once it is laid out, so this starts the
                // first scan too; position 0 gives 30, which keeps files of 31,457,280 bytes and
                // up.
                minSizeMb=sizeOptions.get(i).sizeMb;
                totalSize=0;
                // A new task is built each time, since an AsyncTask instance can run only once.
                new LoadFilesTask().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sizeText=(TextView)findViewById(R.id.textView65);

        RelativeLayout deleteButton=(RelativeLayout)findViewById(R.id.re_deltete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //confirm dialog
                if(files.size()>0) {
                    if(selectedPaths.size()>0) {
                        // Cleared first, so paths from an earlier click are not carried into this
                        // one.
                        selectedPaths.clear();
                    }
                    for(int i=0;i<files.size();i++) {
                        if(files.get(i).checked==1) {
                            selectedPaths.add(files.get(i).path);
                        }
                    }
                    // The dialog opens only when at least one row is checked; an empty list and a
                    // list with nothing checked both fall through to the toast.
                    if(selectedPaths.size()>0) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(D_LargeFiles.this);
                        dialog.setTitle("Do you want to delete the file ?");
                        dialog.setMessage("Deleted files cannot be recovered");
                        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deleting starts only on YES; NO just closes the dialog and
                                // leaves selectedPaths as collected.
                                startDelete(D_LargeFiles.this);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = dialog.create();

                        alertDialog.show();
                        // Returning here means the toast below shows only when nothing was
                        // selected.
                        return;
                    }

                }
                Toast.makeText(D_LargeFiles.this,"No large files to delete",Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMain();
            }
        });



        adView = new f(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is passed in dp: widthPixels divided by density, so 1080 px at density 2.625
        // gives 411.
        adView.setAdSize(e.a(this, (int) (metrics.widthPixels / metrics.density)));

        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");


        d adRequest = new d.a_2().a();

        adView.a(adRequest);

        // The view is added to re_ads only from this listener's d() callback, which first removes
        // whatever the container held.
        adView.setAdListener(new b_2(){
            @Override
            public void d() {
                RelativeLayout ls=(RelativeLayout)findViewById(R.id.re_ads);
                if(ls!=null) {
                    ls.removeAllViews();
                    ls.addView(adView);
                }
            }
        });
    }


    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        public AlertDialog progressDialog = null;

        @Override
        public Void doInBackground(Void... params) {
            loadLargeFiles();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // progressDialog was created in onPreExecute, which runs before this method.
            progressDialog.dismiss();
            // loadLargeFiles assigns a list even when its query throws, so this branch depends
            // only on whether any file matched.
            if(files!=null &&files.size()>0) {
                populateList();
                emptyText.setVisibility(View.GONE);
            }else {
                // Binds the empty list, so rows of an earlier scan are not left on screen.
                populateList();
                sizeText.setText("0 MB");
                emptyText.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
        @Override
        public void onPreExecute() {

            // Created on the UI thread before the worker starts; onPostExecute dismisses this same
            // dialog.
            progressDialog = CleanerUtils.createLoadingDialog(D_LargeFiles.this);

            super.onPreExecute();
        }

    }

    /**
     * Runs on the LoadFilesTask worker thread and fills a new list from MediaStore video entries
     * only. It replaces files when the scan ends, so the list shown meanwhile is left alone.
     */
    public void loadLargeFiles() {
        ArrayList<FileItem> found=new ArrayList<FileItem>();

        // For example, 100 MB gives 104,857,600 bytes, which still fits in an int; the long file
        // lengths below are compared against it.
        int min=minSizeMb*1024*1024;/*size in bytes*/

        try {
            String selectedPath;
            long selectedLen;
            File currentFile;
            // Every entry is compared against the same threshold.
            Cursor cursor = this.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA},
                            null, null, null);

            // Each row is one video path; files under min are skipped before any date or thumbnail
            // work.
            while (cursor.moveToNext()) {

                FileItem file=new FileItem();

                selectedPath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                currentFile= new File(selectedPath);
                selectedLen=currentFile.length();
                if(selectedLen<min) {
                    continue;
                }

                Date d = new Date(currentFile.lastModified());
                // The date is written month first, then day, then a four-digit year.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String lastEditDate = dateFormat.format(d);

                // The thumbnail can be null when no frame can be read; it is stored as it is.
                Bitmap bitmapThumbnail = ThumbnailUtils.createVideoThumbnail(selectedPath, MediaStore.Video.Thumbnails.MINI_KIND);

                file.path=selectedPath;
                // New rows start unchecked, so a rescan drops earlier selections.
                file.checked=0;
                file.thumbnail=bitmapThumbnail;
                file.name=currentFile.getName();
                file.size=selectedLen;
                // The readable text is for display; size keeps the raw byte count.
                file.sizeText= Formatter.formatFileSize(D_LargeFiles.this,selectedLen);
                file.date=lastEditDate;
                found.add(file);

            }
            cursor.close();

        }catch(Exception e) {

        }
        // Assigned after the try, so a failure partway through still publishes the rows collected
        // up to that point.
        files=found;
    }

    /**
     * Binds files to the list on the UI thread; the plain ArrayAdapter set first is replaced at
     * once by LargeFileAdapter, which also receives sizeText, and the item click listener does
     * nothing.
     */
    public final void populateList() {

        ArrayAdapter<FileItem> adapter =
                new ArrayAdapter<FileItem>(getApplicationContext(),android.R.layout.activity_list_item, files) ;

        ListView lv=(ListView)findViewById(R.id.listfile_in);
        lv.setAdapter(adapter);
        lv.setAdapter(new LargeFileAdapter(this, files, sizeText));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

    }



    /**
     * Static entry point; all the work happens in deleteWithPopup on the given screen.
     */
    public static void startDelete(D_LargeFiles screen) {
        screen.deleteWithPopup();
    }


    /**
     * Deletes the files directly inside a directory and recurses into its subdirectories, so
     * children go before their parent; for a plain file the loop is skipped, and the result is
     * that of the final delete on the argument alone.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    if (!child.isDirectory())
                        child.delete();
                    else
                        deleteRecursive(child);
                }
            }
        }catch (Exception e) {

        }

        return fileOrDirectory.delete();
    }


    @Override
    public void onBackPressed() {
        // Starts MainActivity instead of the default back behaviour; this screen is not finished
        // here.
        openMain();
    }

    /** Called when leaving the activity */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.c();
        }
    }


    /**
     * Shows a popup that a touch outside cannot close and deletes selectedPaths through a Handler
     * chain; with three paths, deletions run at about 400, 600 and 800 ms, and the tick at 1000 ms
     * dismisses the popup, shows the toast and starts a rescan.
     */
    public final void deleteWithPopup() {

        deleteIndex=0;

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.popup_deletefile, null);
        dialogBuilder.setView(dialogView);


        final AlertDialog alertDialog = dialogBuilder.create();

        alertDialog.show();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // deletes one selected path per tick while showing it in the popup
        final TextView pathText=(TextView)dialogView.findViewById(R.id.textView34);
        // Created on the UI thread, so every tick runs there and may update the popup's views.
        final Handler handler= new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(deleteIndex<selectedPaths.size()) {
                    pathText.setText(selectedPaths.get(deleteIndex));
                    deleteRecursive(new File(selectedPaths.get(deleteIndex)));
                    deleteIndex++;

                    // The runnable re-posts itself; the chain stops only once deleteIndex reaches
                    // the list size.
                    handler.postDelayed(this, 200);
                }else {
                    alertDialog.dismiss();
                    Toast.makeText(D_LargeFiles.this,"file delete successful",Toast.LENGTH_SHORT).show();
                    // A rescan rebuilds files, so deleted entries leave the list.
                    new LoadFilesTask().execute();
                }
            }
        }, 400);



    }


    /**
     * Starts MainActivity from the application context; both the back arrow and the back key use
     * it.
     */
    public void openMain(){
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
    }
}
