// Stand-in for com.sw926.imagefileselector.ImageCropper (image-file-selector library): crops an image file at once,
// centred to the output aspect and scaled to the output size, into the cache dir, and reports the result.
package com.sw926.imagefileselector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCropper {
    private final Fragment fragment;
    private int outWidth, outHeight, aspectX, aspectY;
    private boolean scale;
    private ImageCropperCallback callback;

    public ImageCropper(Fragment fragment) { this.fragment = fragment; }

    public void setOutPut(int width, int height) {
        outWidth = width;
        outHeight = height;
    }

    public void setOutPutAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void setScale(boolean scale) { this.scale = scale; }

    public void setCallback(ImageCropperCallback callback) { this.callback = callback; }

    /**
     * Decodes, crops, scales and writes the JPEG in this process and calls back before returning;
     * the library instead starts a crop activity and reports the result through its
     * onActivityResult.
     */
    public void cropImage(File src) {
        Bitmap bm = src != null && src.isFile() ? BitmapFactory.decodeFile(src.getPath()) : null;
        if (bm == null) {
            callback.onCropperCallback(CropperResult.error_illegal_input_file, src, null);
            return;
        }
        if (aspectX > 0 && aspectY > 0) {
            int w = bm.getWidth(), h = bm.getHeight();
            int cw = Math.min(w, h * aspectX / aspectY), ch = cw * aspectY / aspectX;
            bm = Bitmap.createBitmap(bm, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        if (scale && outWidth > 0 && outHeight > 0) bm = Bitmap.createScaledBitmap(bm, outWidth, outHeight, true);
        File out = new File(fragment.getActivity().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream o = new FileOutputStream(out)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, o);
        } catch (IOException e) {
            callback.onCropperCallback(CropperResult.error_illegal_out_file, src, null);
            return;
        }
        callback.onCropperCallback(CropperResult.success, src, out);
    }

    public void onSaveInstanceState(Bundle out) {
    }

    public void onRestoreInstanceState(Bundle in) {
    }

    public enum CropperResult {success, error_illegal_input_file, error_illegal_out_file}

    public interface ImageCropperCallback {
        void onCropperCallback(CropperResult result, File srcFile, File outFile);
    }
}
