/*
 * Shows one tip, passed in as a serializable Detail under "tip_details", as read-only cards.
 * onCreate reads the extra, binds the views and then fills them, in that order, because setData
 * needs both. Suspects and vehicles each go into a ViewPager whose pages are PersonFragment or
 * VehicleFragment instances built by the two nested adapters. The attachment list goes to
 * MediaListActivity when the media card is tapped. Text cards whose value is null or blank are
 * collapsed.
 */
package com.alvelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvelix.R;
import com.alvelix.fragment.PersonFragment;
import com.alvelix.fragment.VehicleFragment;
import com.alvelix.model.tip_details.Detail;
import com.alvelix.model.tip_details.Suspect;
import com.alvelix.model.tip_details.TipsAttachment;
import com.alvelix.model.tip_details.Vehicle;
import com.alvelix.utility.WrapContentHeightViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TipDetailsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * setData dereferences this directly, so launching this screen requires the tip_details extra.
     */
    Detail tipDetails;
    

    TextView tv_tipName, tv_information, tv_address, tv_hearAbout, tv_knowledge;

    private String tipName, information, address, hearAbout, knownPerson;

    CardView cv_tipName, cv_tipInfo, cv_tipAddress, cv_tipHearAbout, cv_tipKnowledge,
             cv_labelPersonInfo, cv_labelVehicleInfo,
             cv_mediaInformation;



    /**
     * These start as empty lists so the pager adapters and displayMedia get a non-null list even
     * when the tip carries no suspects, vehicles or attachments.
     */
    List<Suspect> suspectList = new ArrayList<>();
    List<Vehicle> vehicleList = new ArrayList<>();
    List<TipsAttachment> attachmentList = new ArrayList<>();

    FragmentPagerAdapter adapterPersonViewPager;
    WrapContentHeightViewPager vp_person;

    FragmentPagerAdapter adapterVehicleViewPager;
    WrapContentHeightViewPager vp_vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_tip_details);

        getIntentData();

        init();

        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar("TIP DETAILS");
        super.startLocationTracker();
    }

    private void getIntentData(){
        tipDetails = (Detail) getIntent().getSerializableExtra("tip_details");
    }


    private void init(){

        vp_person = findViewById(R.id.vp_person);
        vp_person.setClipToPadding(false);
        // With clipping off, the 48-pixel side padding lets neighbouring pages show at both edges,
        // with a 24-pixel gap between pages.
        vp_person.setPadding(48, 0, 48, 0);
        vp_person.setPageMargin(24);

        vp_vehicle = findViewById(R.id.vp_vehicle);
        vp_vehicle.setClipToPadding(false);
        vp_vehicle.setPadding(48, 0, 48, 0);
        vp_vehicle.setPageMargin(24);

        cv_tipName = findViewById(R.id.cv_tipName);
        cv_tipInfo  = findViewById(R.id.cv_tipInfo);
        cv_tipAddress  = findViewById(R.id.cv_tipAddress);
        cv_tipHearAbout = findViewById(R.id.cv_tipHearAbout);
        cv_tipKnowledge = findViewById(R.id.cv_tipKnowledge);

        //person and vehicle label
        cv_labelPersonInfo   = findViewById(R.id.cv_labelPersonInfo);
        cv_labelVehicleInfo  = findViewById(R.id.cv_labelVehicleInfo);

        //media_information
        cv_mediaInformation  = findViewById(R.id.cv_mediaInformation);
        cv_mediaInformation.setOnClickListener(this);

        tv_tipName = findViewById(R.id.tv_tipName);
        tv_information = findViewById(R.id.tv_information);
        tv_address = findViewById(R.id.tv_address);
        tv_hearAbout = findViewById(R.id.tv_hearAbout);
        tv_knowledge = findViewById(R.id.tv_knowledge);
    }

    /**
     * Only a null suspect or vehicle list hides its label and pager. An empty but non-null list
     * keeps the label visible above a pager with zero pages.
     */
    private void setData(){
        //set person and vehicle card view info
        if (tipDetails.getSuspects() != null)suspectList = tipDetails.getSuspects();
        else {
            cv_labelPersonInfo.setVisibility(View.GONE);
            vp_person.setVisibility(View.GONE);
        }

        if (tipDetails.getVehicles() != null)vehicleList = tipDetails.getVehicles();
        else {
            cv_labelVehicleInfo.setVisibility(View.GONE);
            vp_vehicle.setVisibility(View.GONE);
        }

        // The media card is hidden for both null and empty lists, so displayMedia can only be
        // reached when there is at least one attachment.
        if (tipDetails.getTipsAttachments() != null){
            if (!tipDetails.getTipsAttachments().isEmpty())attachmentList = tipDetails.getTipsAttachments();
            else cv_mediaInformation.setVisibility(View.GONE);
        }
        else cv_mediaInformation.setVisibility(View.GONE);

        // Both pagers share the support FragmentManager. FragmentPagerAdapter tags its fragments
        // with the pager's view id and the position, so the two pagers, which have different ids,
        // keep separate fragments.
        adapterPersonViewPager = new PersonPagerAdapter(getSupportFragmentManager(), suspectList);
        vp_person.setAdapter(adapterPersonViewPager); //person adapter set

        adapterVehicleViewPager = new VehiclePagerAdapter(getSupportFragmentManager(), vehicleList);
        vp_vehicle.setAdapter(adapterVehicleViewPager); // vehicle adapter set

        //tip details info
        if (tipDetails.getName() != null) {
            // Trimming first treats whitespace-only values as blank: "  " becomes "" and collapses
            // the card. The text that is shown keeps its original spacing.
            if (!tipDetails.getName().trim().equalsIgnoreCase("")) {
                tipName = tipDetails.getName();
                tv_tipName.setText(tipName);
            } else cv_tipName.setVisibility(View.GONE);
        }else cv_tipName.setVisibility(View.GONE);

        if (tipDetails.getTipsInformation() != null) {
            if (!tipDetails.getTipsInformation().trim().equalsIgnoreCase("")) {
                information = tipDetails.getTipsInformation();
                tv_information.setText(information);
            } else cv_tipInfo.setVisibility(View.GONE);
        }else cv_tipInfo.setVisibility(View.GONE);

        if (tipDetails.getAddress() != null) {
            if (!tipDetails.getAddress().trim().equalsIgnoreCase("")) {
                address = tipDetails.getAddress();
                tv_address.setText(address);
            } else cv_tipAddress.setVisibility(View.GONE);
        }else cv_tipAddress.setVisibility(View.GONE);

        if (tipDetails.getHearAbout() != null){
            if (!tipDetails.getHearAbout().trim().equalsIgnoreCase("")){
                hearAbout = tipDetails.getHearAbout();
                tv_hearAbout.setText(hearAbout);
            }else cv_tipHearAbout.setVisibility(View.GONE);
        }else cv_tipHearAbout.setVisibility(View.GONE);

        if (tipDetails.getKnownPerson() != null){
            if (!tipDetails.getKnownPerson().trim().equalsIgnoreCase("")){
                knownPerson = tipDetails.getKnownPerson();
                tv_knowledge.setText(knownPerson);
            }else cv_tipKnowledge.setVisibility(View.GONE);
        }else cv_tipKnowledge.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_mediaInformation:
                displayMedia();
                break;
        }
    }

    //start media gallery activity
    private void displayMedia(){
        Intent nextIntent = new Intent(TipDetailsActivity.this, MediaListActivity.class);
        // The cast requires the list's runtime class to implement Serializable, which ArrayList
        // does.
        nextIntent.putExtra("media_list", (Serializable) attachmentList);
        nextIntent.putExtra("type", "tip");
        startActivity(nextIntent);
    }


    /*person view pager*/
    public static class PersonPagerAdapter extends FragmentPagerAdapter {
        /**
         * Static, so it holds no reference to the activity, only the suspect list it was given.
         */
        private static final String TAG = "PersonPagerAdapter";

        List<Suspect> suspectList;
        public PersonPagerAdapter(FragmentManager fm, List<Suspect> suspectList) {
            super(fm);
            this.suspectList = suspectList;
        }

        @Override
        public int getCount() {
            // Any exception while reading the size, such as one from a null list, is printed and
            // reported as zero pages, so the pager shows nothing instead of failing.
            try {
                int count = suspectList.size();
                Log.d(TAG, "getCount: "+count);
                return count;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // and reuses that fragment afterwards. Later changes to a suspect therefore do not
            // reach a page that is already built.
            return PersonFragment.newInstance(suspectList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, so the first page reads "Page 0".
            return "Page " + position;
        }
    }

    /*vehicle view pager*/
    public static class VehiclePagerAdapter extends FragmentPagerAdapter {
        /**
         * Mirrors PersonPagerAdapter for vehicles, with the same zero-on-exception count and
         * zero-based titles, but without logging the count.
         */
        private static final String TAG = "VehiclePagerAdapter";

        List<Vehicle> vehicleList;
        public VehiclePagerAdapter(FragmentManager fm, List<Vehicle> vehicleList) {
            super(fm);
            this.vehicleList = vehicleList;
        }

        @Override
        public int getCount() {
            try {
                return vehicleList.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return VehicleFragment.newInstance(vehicleList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }
    }

}
