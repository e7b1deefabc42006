/*
 * Download list adapter for this reciter: it passes the row layout and items on and fixes the save
 * folder to "AbuUsamah".
 */
package com.obvarex.murottalalquran.fragmentdownloads;

import android.content.Context;

import com.obvarex.murottalalquran.DownloadItem;

import java.util.ArrayList;

public class AbuUsamahDownload extends ReciterDownload {

    public AbuUsamahDownload(Context context, int resource, ArrayList<DownloadItem> items) {
        super(context, resource, items, "AbuUsamah");
    }
}
