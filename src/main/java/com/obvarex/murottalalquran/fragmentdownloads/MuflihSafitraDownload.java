/*
 * Download list adapter for this reciter: it passes the row layout and items on and fixes the save
 * folder to "MuflihSafitra".
 */
package com.obvarex.murottalalquran.fragmentdownloads;

import android.content.Context;

import com.obvarex.murottalalquran.DownloadItem;

import java.util.ArrayList;

public class MuflihSafitraDownload extends ReciterDownload {

    public MuflihSafitraDownload(Context context, int resource, ArrayList<DownloadItem> items) {
        super(context, resource, items, "MuflihSafitra");
    }
}
