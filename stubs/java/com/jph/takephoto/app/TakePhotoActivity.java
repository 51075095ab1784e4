/*
 * Stand-in for TakePhotoActivity (com.jph.takephoto, not served): picking from the gallery starts
 * the system picker for a result and hands back a readable file, copied into the cache when the
 * picker answers with a content address.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends AppCompatActivity {
    private static final int PICK_FROM_GALLERY = 1001;

    /**
     * Builds a new TakePhoto on every call, whereas the library's activity creates one instance
     * and returns that same one afterwards.
     */
    public TakePhoto getTakePhoto() {
        return new TakePhoto() {
            @Override
            public void onPickFromGallery() {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_FROM_GALLERY);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            takeCancel();
            return;
        }
        try {
            takeSuccess(new TResult(new TImage(readablePath(data.getData()))));
        } catch (IOException e) {
            takeFail(null, e.getMessage());
        }
    }

    private String readablePath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    public void takeSuccess(TResult result) {
        Log.i("TakePhoto", "takeSuccess: " + result.getImage().getOriginalPath());
    }

    public void takeFail(TResult result, String msg) {
        Log.i("TakePhoto", "takeFail: " + msg);
    }

    public void takeCancel() {
        Log.i("TakePhoto", "takeCancel");
    }
}
