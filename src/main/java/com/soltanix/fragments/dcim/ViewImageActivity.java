/*
 * Picture viewer started through createIntent, which stores the file path as an extra. onCreate
 * reads the path back and decodes the file into the image view.
 */
package com.soltanix.fragments.dcim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.soltanix.R;

/**
 * Shows the picture file at the path it is started with.
 */
public class ViewImageActivity extends Activity {
    private static final String EXTRA_PATH = "path";

    public static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, ViewImageActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        ImageView imageView = findViewById(R.id.img_picture);
        // decodeFile returns null for a missing or undecodable file, which leaves the image view
        // empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_PATH)));
    }
}
