/*
 * Shows a vertical list of media attachments passed in through the intent, and picks the adapter
 * from the "type" extra. The value "tip", in any letter case, uses the tip attachment adapter;
 * every other value uses the announcement image adapter. onCreate sets up the RecyclerView, then
 * reads the extras, then binds the adapter, so the list is filled before setView reads it.
 */
package com.alvelix.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.adapter.AnnouncementMediaAdapter;
import com.alvelix.adapter.MediaListAdapter;
import com.alvelix.model.announcement.BroadcastAnnouncementImage;
import com.alvelix.model.tip_details.TipsAttachment;

import java.util.ArrayList;
import java.util.List;

public class MediaListActivity extends BaseActivity {

    RecyclerView rv_mediaList;
    private String type;
    /**
     * Starts empty and is replaced by the intent list on the non-tip path; attachmentList stays
     * null unless the type is tip.
     */
    private List<BroadcastAnnouncementImage> announcementImageList = new ArrayList<>();
    List<TipsAttachment> attachmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_media_list);
        init();
        getIntentData();
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar and location tracking are started on every resume, not only when the screen
        // is created.
        super.initToolbar("MEDIA INFO");
        super.startLocationTracker();
    }

    private void setView() {
        // Uses the same comparison as getIntentData, so the adapter always matches the list that
        // was filled there.
        if (type.equalsIgnoreCase("tip")){
            MediaListAdapter mediaListAdapter = new MediaListAdapter(this, attachmentList);
            rv_mediaList.setAdapter(mediaListAdapter);
        } else{
            AnnouncementMediaAdapter announcementMediaAdapter = new AnnouncementMediaAdapter(this, announcementImageList);
            rv_mediaList.setAdapter(announcementMediaAdapter);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if (type.equalsIgnoreCase("tip")){
            // Both lists arrive as a Serializable extra under "media_list" and are cast, without a
            // type check, to the list type that matches the type extra.
            attachmentList = (List<TipsAttachment>) intent.getSerializableExtra("media_list");
        } else {
            announcementImageList = (List<BroadcastAnnouncementImage>) intent.getSerializableExtra("media_list");
        }

    }

    private void init() {
        rv_mediaList = findViewById(R.id.rv_mediaList);
        // Tells the RecyclerView its size does not depend on the adapter contents, so it can skip
        // layout passes when items change.
        rv_mediaList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_mediaList.setLayoutManager(layoutManager);
        rv_mediaList.setItemAnimator(new DefaultItemAnimator());
    }
}
