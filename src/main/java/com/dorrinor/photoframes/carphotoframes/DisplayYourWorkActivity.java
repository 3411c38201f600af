/*
 * Collects the files with an image extension from the app's external pictures folder once, in
 * onCreate, and hands that list to a grid adapter that decodes each file into a SquarePhoto cell.
 * Files saved later appear only when the screen is created again.
 */
package com.dorrinor.photoframes.carphotoframes;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album: the images saved in the app's pictures folder, four to a row.
 */
public class DisplayYourWorkActivity extends Activity {
    List<File> photos = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_your_work);
        // listFiles gives null when the folder cannot be read; the check below turns that into an
        // empty album.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                // Lower-casing makes the extension match ignore case, so CAR.JPG counts too.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                    photos.add(file);
                }
            }
        }
        GridView grid = findViewById(R.id.gvPhotos);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The grid recycles only cells that this adapter made, so a recycled view can be
                // cast and reused as it is.
                SquarePhoto photo = convertView != null ? (SquarePhoto) convertView : new SquarePhoto(DisplayYourWorkActivity.this, null);
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The whole file is decoded on every call. A file that does not decode gives a
                // null bitmap and an empty cell.
                photo.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return photo;
            }
        });
    }
}
