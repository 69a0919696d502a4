// Stand-in for com.myhexaville.smartimagepicker.OnImagePickedListener (smart-image-picker library).
package com.myhexaville.smartimagepicker;

import android.net.Uri;

public interface OnImagePickedListener {
    void onImagePicked(Uri imageUri);
}
