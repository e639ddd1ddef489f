/*
 * Presents the two tip-type choices, quick or detailed, and sends either one to TipMediaActivity.
 * Each resume wipes the "SUBMIT_TIP" UserData store. A click then writes the chosen tips_type into
 * that store, plus the broadcast_id from the launching intent when there is one.
 */
package com.alvelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alvelix.R;
import com.alvelix.shared_preferences.UserData;

public class SubmitTipActivity extends BaseDrwareActivity implements View.OnClickListener {

    ImageView iv_quickTip,iv_detailedTip;
    private UserData userData;
    private String broadcast_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfViewDrware(R.layout.activity_submit_tip);
        super.initializeDrawer();

        init();

        getIntentData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        super.initHeader("TIPS FOR SUBMISSION");
        getUserData();

        super.startLocationTracker();
    }

    @Override
    int getNavigationMenuItemId() {
        return R.id.navigation_tip;
    }

    private void getIntentData(){
        broadcast_id = getIntent().getStringExtra("broadcast_id");
    }

    private void getUserData(){
        // Runs on every resume, so coming back to this screen discards any tip data that later
        // screens gathered under the same store name.
        userData = UserData.getInstance(this, "SUBMIT_TIP");
        userData.clear();
    }

    private void init(){
        //quick tip
        iv_quickTip  = findViewById(R.id.iv_quick_tip);
        iv_quickTip.setOnClickListener(this);

        //detailed tip
        iv_detailedTip  = findViewById(R.id.iv_detailed_tip);
        iv_detailedTip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Written at click time rather than in onCreate because onResume runs after onCreate and
        // clears the store. The key is skipped when the intent carried no broadcast_id.
        if (broadcast_id != null)
            userData.put("broadcast_id", broadcast_id);

        Intent nextIntent = new Intent(SubmitTipActivity.this, TipMediaActivity.class);

        // Both branches open the same screen and differ only in the tips_type value they store.
        switch (view.getId()){
            case R.id.iv_quick_tip:
                startActivity(nextIntent);
                userData.put("tips_type", "QuickTip");
                break;

            case R.id.iv_detailed_tip:
                startActivity(nextIntent);
                userData.put("tips_type", "NormalTip");
                break;
        }
    }
}
