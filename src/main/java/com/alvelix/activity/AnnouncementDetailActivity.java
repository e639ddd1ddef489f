/*
 * Shows one announcement passed in through the launching intent and opens its media list on
 * request. onCreate reads the AnnouncementDetail extra, binds the card and text views, then fills
 * them, hiding each card whose value is missing or blank. A click on the media card starts
 * MediaListActivity with the image list kept by setData. The toolbar and location tracking are
 * started through BaseActivity on every resume.
 */
package com.alvelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alvelix.R;
import com.alvelix.model.announcement.AnnouncementDetail;
import com.alvelix.model.announcement.BroadcastAnnouncementImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_announcementName, tv_description,tv_address;
    private CardView cv_mediaInformation, cv_announcementName, cv_announcementInfo,cv_announcementAddress;
    private AnnouncementDetail announcementDetail;
    /**
     * Starts as an empty list, so displayMedia never passes null; it is replaced only when the
     * announcement has at least one image.
     */
    private List<BroadcastAnnouncementImage> attachmentList = new ArrayList<>();
    private String announcementName, description,address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_announcement_detail);
        // Order matters: setData reads both the extra loaded by getIntentData and the views bound
        // by init, so it must run last.
        getIntentData();
        init();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the toolbar title and location tracking
        // are reapplied whenever the activity returns to the foreground.
        super.initToolbar("PULSE");
        super.startLocationTracker();
    }

    private void getIntentData() {
        // The key must match the one the launching code uses, and the cast expects an
        // AnnouncementDetail.
        announcementDetail = (AnnouncementDetail) getIntent().getSerializableExtra("announcement_details");
    }

    private void init() {
        cv_announcementName = (CardView) findViewById(R.id.cv_announcementName);
        cv_announcementInfo = (CardView) findViewById(R.id.cv_announcementInfo);
        cv_announcementAddress=findViewById(R.id.cv_announcementAddress);
        cv_mediaInformation = (CardView) findViewById(R.id.cv_mediaInformation);
        cv_mediaInformation.setOnClickListener(this);
        tv_announcementName = (TextView) findViewById(R.id.tv_announcementName);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_address=findViewById(R.id.tv_address);
    }

    private void setData() {
        // An absent or empty image list hides the media card, so the click that opens the media
        // list cannot be reached with nothing to show.
        if (announcementDetail.getBroadcastImages() != null) {
            if (!announcementDetail.getBroadcastImages().isEmpty()) {
                attachmentList = announcementDetail.getBroadcastImages();

            } else {
                cv_mediaInformation.setVisibility(View.GONE);
            }
        } else {
            cv_mediaInformation.setVisibility(View.GONE);
        }

        // The same pattern applies to each text field: a null value, or one that is blank after
        // trimming, hides its card.
        if (announcementDetail.getName() != null) {
            if (!announcementDetail.getName().trim().equalsIgnoreCase("")) {
                announcementName = announcementDetail.getName();
                tv_announcementName.setText(announcementName);
            } else {
                cv_announcementName.setVisibility(View.GONE);
            }
        } else {
            cv_announcementName.setVisibility(View.GONE);
        }

        if (announcementDetail.getDetails() != null) {
            if (!announcementDetail.getDetails().trim().equalsIgnoreCase("")) {
                // Only the details text is trimmed before display; for example, "  Open today "
                // shows as "Open today", while the name and address are shown as given.
                description = announcementDetail.getDetails().trim();
                tv_description.setText(description);
            } else {
                cv_announcementInfo.setVisibility(View.GONE);
            }
        } else {
            cv_announcementInfo.setVisibility(View.GONE);
        }

        if (announcementDetail.getAddress() != null) {
            if (!announcementDetail.getAddress().trim().equalsIgnoreCase("")) {
                address = announcementDetail.getAddress();
                tv_address.setText(address);
            } else {
                cv_announcementAddress.setVisibility(View.GONE);
            }
        } else {
            cv_announcementAddress.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; only the media card registers this listener, so any other id
        // falls to the no-op default.
        switch (view.getId()) {
            case R.id.cv_mediaInformation:
                displayMedia();
                break;


            default:
                break;
        }
    }

    private void displayMedia() {
        Intent intent = new Intent(AnnouncementDetailActivity.this, MediaListActivity.class);
        // The list travels as a serializable extra, so its runtime type and elements must be
        // serializable; the "type" extra marks the source as an announcement.
        intent.putExtra("media_list", (Serializable) attachmentList);
        intent.putExtra("type", "announcement");
        startActivity(intent);
    }
}
