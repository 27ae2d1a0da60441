/*
 * startSingle puts the photo's address into the intent under url. onCreate reads it back and hands
 * it to ImageLoader, and a tap anywhere on the photo ends the screen.
 */
package com.sytavio.carrier.components.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ImageLoader;
import com.sytavio.carrier.common.view.activity.BaseActivity;

/** One full-screen photo (a URL or a local path); a tap closes the screen. */
public class PhotoBrowseActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";

    public static void startSingle(Activity activity, String url) {
        // Started with startActivity, not for a result, so the caller gets nothing back when the
        // screen closes.
        activity.startActivity(new Intent(activity, PhotoBrowseActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        ImageView photo = findViewById(R.id.iv_photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes on the first tap and returns to the screen that opened it.
                finish();
            }
        });
        ImageLoader.display(this, getIntent().getStringExtra(EXTRA_URL), photo);
    }
}
