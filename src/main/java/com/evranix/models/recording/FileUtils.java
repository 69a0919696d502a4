package com.evranix.models.recording;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The recording code's file helpers: those of com.evranix.util.FileUtils (static, inherited). */
public class FileUtils extends com.evranix.util.FileUtils {

    /** The file path behind a picked image's Uri: a file Uri's own path, or the media store's data column. */
    public String getUriRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        }
    }
}
