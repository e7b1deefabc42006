/*
 * Adapts a list of DownloadItem to rows of the given layout, and each subclass only fixes the
 * folder. getView fills a row's title and binds its button. A click on that button builds a
 * DownloadManager request from the row's item and enqueues it with the system download service.
 * Nothing here follows the download after it is enqueued.
 */
package com.obvarex.murottalalquran.fragmentdownloads;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvarex.murottalalquran.DownloadItem;
import com.obvarex.murottalalquran.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Download list of one reciter. Each row shows the title and a download button that hands the
 * item's URL to the DownloadManager, saved as <external storage>/ObvaRex_Quran/<folder>/<name>.mp3,
 * where the reciter's screen looks for it before it streams.
 */
public class ReciterDownload extends ArrayAdapter<DownloadItem> {

    private final int resource;
    private final String folder;

    /**
     * The constructor is package-private, so only classes in this package, such as the four
     * reciter adapters, can pick a folder.
     */
    ReciterDownload(Context context, int resource, ArrayList<DownloadItem> items, String folder) {
        super(context, resource, items);
        this.resource = resource;
        this.folder = folder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the listener is set again on every call. setOnClickListener
        // replaces the old listener, so a reused row's button downloads the item now at this
        // position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        final DownloadItem item = getItem(position);
        ((TextView) row.findViewById(R.id.downloadtitle)).setText(item.getTitle());
        row.findViewById(R.id.downloadbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, folder "TahaAlJunaid" and an item named X give
                // ObvaRex_Quran/TahaAlJunaid/X.mp3 under external storage.
                File file = new File(Environment.getExternalStorageDirectory(),
                        "ObvaRex_Quran/" + folder + "/" + item.getName() + ".mp3");
                // The id that enqueue returns is not kept, so nothing here tracks progress or
                // completion.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getUrl()))
                        .setTitle(item.getTitle())
                        .setDestinationUri(Uri.fromFile(file));
                ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            }
        });
        return row;
    }
}
