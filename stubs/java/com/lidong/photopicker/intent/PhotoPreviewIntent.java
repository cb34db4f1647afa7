package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPickerActivity;

import java.util.ArrayList;

/** Stand-in for the photo picker library's com.lidong.photopicker.intent.PhotoPreviewIntent: opens the stand-in picker as a preview of the given paths. */
public class PhotoPreviewIntent extends Intent {
    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setCurrentItem(int position) {
        putExtra(PhotoPickerActivity.EXTRA_CURRENT, position);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_PHOTOS, paths);
    }
}
