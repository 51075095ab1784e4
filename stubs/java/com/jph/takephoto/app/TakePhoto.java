/* Stand-in for TakePhoto (com.jph.takephoto, not served): the one way of taking a photo the app uses. */
package com.jph.takephoto.app;

public interface TakePhoto {
    /** Opens the system's picker; the result comes back to the activity's takeSuccess. */
    void onPickFromGallery();
}
