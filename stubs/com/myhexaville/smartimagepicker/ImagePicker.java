// Stand-in for com.myhexaville.smartimagepicker.ImagePicker (smart-image-picker library): starts the gallery or the
// camera, and from the result writes the image (centre-cropped to the set aspect, if any) to a file in the cache dir,
// whose file: Uri goes to the listener.
package com.myhexaville.smartimagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * With a crop aspect set, the picture is cut to its centred largest area of that aspect, with no
 * crop screen for the user as the library gives.
 */
public class ImagePicker {
    private static final int REQUEST = 0x51c;
    private final Activity activity;
    private final Fragment fragment;
    private final OnImagePickedListener listener;
    private int aspectX, aspectY;

    public ImagePicker(Activity activity, Fragment fragment, OnImagePickedListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    public ImagePicker setWithImageCrop(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    public void choosePicture(boolean includeCamera) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (includeCamera) i = Intent.createChooser(i, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        start(i);
    }

    /** The camera returns its picture as the "data" extra. */
    public void openCamera() { start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)); }

    private void start(Intent i) {
        if (fragment != null) fragment.startActivityForResult(i, REQUEST);
        else activity.startActivityForResult(i, REQUEST);
    }

    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode != REQUEST || resultCode != Activity.RESULT_OK || data == null) return;
        File out = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            Bitmap bm;
            if (data.getData() != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream o = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
                }
                bm = aspectX > 0 ? BitmapFactory.decodeFile(out.getPath()) : null;
            } else {
                // No EXTRA_OUTPUT is passed, so Android puts only a small thumbnail in "data", and
                // that is what gets saved.
                bm = (Bitmap) data.getExtras().get("data");
            }
            if (bm != null) {
                if (aspectX > 0 && aspectY > 0) {
                    int w = bm.getWidth(), h = bm.getHeight();
                    int cw = Math.min(w, h * aspectX / aspectY), ch = cw * aspectY / aspectX;
                    bm = Bitmap.createBitmap(bm, (w - cw) / 2, (h - ch) / 2, cw, ch);
                }
                try (OutputStream o = new FileOutputStream(out)) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, o);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w("ImagePicker", "no image", e);
            return;
        }
        listener.onImagePicked(Uri.fromFile(out));
    }
}
