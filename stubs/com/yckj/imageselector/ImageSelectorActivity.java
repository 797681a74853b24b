/*
 * Stand-in for the image picker's selection screen (com.yckj.imageselector). Lists the image files
 * in the device's Pictures and DCIM folders (and, with the camera option, a row that takes a
 * photo); single mode returns the tapped file at once, multiple mode on 确定. The result is
 * RESULT_OK with the paths in ImageSelector.SELECT_RESULT.
 */
package com.yckj.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yckj.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class ImageSelectorActivity extends Activity {
    private static final int TAKE_PHOTO = 1;
    private static final String CAMERA_ROW = "拍照";

    private final ArrayList<String> rows = new ArrayList<>();
    private boolean single;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        single = getIntent().getBooleanExtra(ImageSelector.SINGLE, false);
        if (getIntent().getBooleanExtra(ImageSelector.USE_CAMERA, false)
                && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null) {
            rows.add(CAMERA_ROW);
        }
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single
                ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (CAMERA_ROW.equals(rows.get(position))) {
                listView.setItemChecked(position, false);
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
            } else if (single) {
                finishWith(rows.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        if (!single) {
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(v -> {
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    if (checked.get(i)) {
                        paths.add(rows.get(i));
                    }
                }
                finishWith(paths.toArray(new String[0]));
            });
            root.addView(ok);
        }
        setContentView(root);
    }

    private void addImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                addImages(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                rows.add(f.getAbsolutePath());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO || resultCode != RESULT_OK || data == null
                || !(data.getParcelableExtra("data") instanceof Bitmap)) {
            return;
        }
        File photo = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        finishWith(photo.getAbsolutePath());
    }

    private void finishWith(String... paths) {
        ArrayList<String> result = new ArrayList<>();
        for (String p : paths) {
            result.add(p);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, result));
        finish();
    }
}
