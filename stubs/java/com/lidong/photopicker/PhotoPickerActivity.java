/*
 * Unlike the library's picker, which browses the device's images, this offers only files lying
 * directly in the public Pictures folder with a common image extension, as a plain checklist of
 * names without thumbnails, camera or paged preview.
 */
package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the photo picker library's PhotoPickerActivity and PhotoPreviewActivity
 * (com.lidong.photopicker). Picker: lists the image files in the public Pictures folder, the user
 * ticks up to the given number, OK returns their paths as "select_result". Preview (started with
 * the photo paths): lists the given paths, all ticked; OK returns those still ticked as "preview_result".
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result", EXTRA_PREVIEW_RESULT = "preview_result";
    public static final String EXTRA_MAX = "max_select_count", EXTRA_SELECTED = "default_list",
            EXTRA_PHOTOS = "extra_photos", EXTRA_CURRENT = "extra_current_item";

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        final boolean preview = in.hasExtra(EXTRA_PHOTOS);
        ArrayList<String> ticked;
        if (preview) {
            paths.addAll(in.getStringArrayListExtra(EXTRA_PHOTOS));
            ticked = paths;
        } else {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) paths.add(f.getPath());
                }
            }
            Collections.sort(paths);
            ticked = in.getStringArrayListExtra(EXTRA_SELECTED);
        }
        final int max = preview ? paths.size() : in.getIntExtra(EXTRA_MAX, 9);
        ArrayList<String> names = new ArrayList<>();
        for (String p : paths) names.add(new File(p).getName());
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < paths.size(); i++) list.setItemChecked(i, ticked != null && ticked.contains(paths.get(i)));
        list.setSelection(in.getIntExtra(EXTRA_CURRENT, 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) if (list.isItemChecked(i)) result.add(paths.get(i));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(preview ? EXTRA_PREVIEW_RESULT : EXTRA_RESULT, result));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(ok, -1, -2);
        setContentView(root);
    }
}
