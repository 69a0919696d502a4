// Stand-in for com.sw926.imagefileselector.ImageFileSelector (image-file-selector library): holds its settings and
// callback; the app never starts a selection through it.
package com.sw926.imagefileselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public class ImageFileSelector {
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private Callback callback;

    public ImageFileSelector(Context context) {
    }

    public void setCompressFormat(Bitmap.CompressFormat format) { this.format = format; }

    public void setCallback(Callback callback) { this.callback = callback; }

    public void onSaveInstanceState(Bundle out) {
    }

    public void onRestoreInstanceState(Bundle in) {
    }

    public interface Callback {
        void onSuccess(String file);

        void onError();
    }
}
