/*
 * Displays one media file whose path or URL comes in the "media_file" extra. Glide loads it into
 * the image view and scales it to fit. init shows the image view and hides the video view, so
 * media is always shown through the image view.
 */
package com.alvelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.alvelix.R;

public class MediaViewActivity extends BaseActivity {

    private ImageView iv_imageView;
    private VideoView vv_videoView;
    String extension;
    private String mediaFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_media_view);
        // The extras are read before init and displayMedia, so mediaFile is already set when Glide
        // loads it.
        getIntentData();
        init();
        displayMedia();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar("MEDIA VIEW");
        super.startLocationTracker();
    }

    private void init() {

        iv_imageView = findViewById(R.id.iv_imageView);
        iv_imageView.setVisibility(View.VISIBLE);
        vv_videoView = findViewById(R.id.vv_videoView);
        vv_videoView.setVisibility(View.GONE);
    }

    private void displayMedia() {

        Glide.with(MediaViewActivity.this)
                .load(mediaFile)
                .fitCenter()
                .into(iv_imageView);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mediaFile = intent.getStringExtra("media_file");

        // Keeps everything from the last dot onward, including the dot: "clip.mp4" gives ".mp4".
        extension = mediaFile.substring(mediaFile.lastIndexOf("."));
    }
}
