package com.lf.zxld.weidget;

import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.lf.zxld.R;

/**
 * Picks the photo for a view of the screen it was made for: the licence image from the gallery.
 */
public class CustomHelper {
    private View rootView;

    private CustomHelper(View rootView) {
        this.rootView = rootView;
    }

    public static CustomHelper of(View rootView) {
        return new CustomHelper(rootView);
    }

    public void onClick(View view, TakePhoto takePhoto) {
        if (view == rootView.findViewById(R.id.img_upcard)) {
            takePhoto.onPickFromGallery();
        }
    }
}
