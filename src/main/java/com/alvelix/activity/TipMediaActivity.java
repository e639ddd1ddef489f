/*
 * Lets the user attach photos and at most one video to a tip and pick a tip category before moving
 * on to QuickTipActivity. The media are kept in tipMedia, which is restored from the "SUBMIT_TIP"
 * UserData store under "media_list" on create and written back there when Next is tapped, so
 * selections carry across screens. Either add button opens a chooser whose index configures
 * MediaPickerActivity. Its results return through onActivityResult, pass one by one through
 * addMedia, and then refresh the grid adapter that init built over the list. getCategoryList
 * fetches categories from the server, shows the chosen name in the label and stores its id as
 * "category_id".
 */
package com.alvelix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.adapter.TipMediaDisplayAdapter;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.tip_details.Category;
import com.alvelix.model.tip_details.CategoryData;
import com.alvelix.model.tip_details.TipMedia;
import com.alvelix.retrofit.RestService;
import com.alvelix.shared_preferences.UserData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class TipMediaActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TipMediaActivity.class.getSimpleName();

    /**
     * Starts empty and is replaced in getUserData when the store already holds a saved list.
     */
    private ArrayList<TipMedia> tipMedia = new ArrayList<>();
    private TipMediaDisplayAdapter tipMediaDisplayAdapter;
    private RecyclerView rv_viewPhotoVideo;
    private LinearLayout ll_uploadMore, ll_addPhotoAddVideo;
    private CardView cv_next;

    private UserData userData;
    private TextView textView_category;
    /**
     * Ties the picker launched in handleOptionSelected to the result checked in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 100;
    /**
     * Holds the latest batch returned by the picker; it is read only inside onActivityResult.
     */
    private List<MediaItem> mMediaSelectedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_tip_media);
        // getUserData must run before init, because init hands tipMedia to the adapter and sets
        // visibility from whether it is empty; reversed, a restored list would never reach the
        // adapter.
        getUserData();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar(getString(R.string.title_tip_for_submission));
        // Runs on every resume, not only on first creation.
        startLocationTracker();
    }

    private void getUserData() {
        // The same store instance later receives the media list in onClick and the category id in
        // getCategoryList.
        userData = UserData.getInstance(this, "SUBMIT_TIP");
        // A null result means nothing was saved, so the field keeps its empty list.
        if (userData.getArrayList("media_list") != null) {
            tipMedia = userData.getArrayList("media_list");
        }
    }

    private void init() {
        textView_category = findViewById(R.id.textView_category);
        cv_next = findViewById(R.id.cv_next);
        cv_next.setOnClickListener(this);

        ll_uploadMore = findViewById(R.id.ll_uploadMore);
        ll_uploadMore.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout; updateDisplay sets
        // the real state at the end of init.
        ll_uploadMore.setVisibility(View.INVISIBLE);

        ll_addPhotoAddVideo = findViewById(R.id.ll_addPhotoAddVideo);
        ll_addPhotoAddVideo.setOnClickListener(this);

        tipMediaDisplayAdapter = new TipMediaDisplayAdapter(this, tipMedia);
        rv_viewPhotoVideo = findViewById(R.id.rv_viewPhotoVideo);
        rv_viewPhotoVideo.setVisibility(View.GONE);
        rv_viewPhotoVideo.setHasFixedSize(true);
        // Lays the media out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_viewPhotoVideo.setLayoutManager(gridLayoutManager);
        rv_viewPhotoVideo.setItemAnimator(new DefaultItemAnimator());
        rv_viewPhotoVideo.setAdapter(tipMediaDisplayAdapter);

        // Sets the three views from the restored list, e.g. a saved list of 2 items shows the grid
        // and the upload-more button and hides the add button.
        updateDisplay();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Built on every click, but shown only for the two add-media buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (v.getId()) {
            case R.id.cv_next:
                // The category label is the only gate, so Next proceeds with an empty media list
                // as long as a category name is shown.
                if (TextUtils.isEmpty(textView_category.getText().toString().trim())) {
                    showToastShort("Select tip category");
                } else {
                    // Saving before starting the next screen writes the current list, even an
                    // empty one, over any earlier saved list.
                    userData.saveArrayList(tipMedia, "media_list");
                    Intent intent = new Intent(this, QuickTipActivity.class);
                    startActivity(intent);
                }
                break;
            // Both add buttons share one chooser; the entries come from R.array.options and the
            // tapped index goes to handleOptionSelected.
            case R.id.ll_addPhotoAddVideo:
            case R.id.ll_uploadMore:
                builder.setTitle(getString(R.string.choose_image_video))
                        .setItems(R.array.options, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handleOptionSelected(which);
                            }
                        });
                builder.show();
                break;
        }
    }

    // Start MediaPickerActivity
    private void handleOptionSelected(int option) {
        // Stays null for any index other than 0 or 1, and then no picker is opened.
        MediaOptions options = null;
        MediaOptions.Builder builder = new MediaOptions.Builder();
        switch (option) {
            case 0: // Select photo
                // Photos allow several to be picked at once.
                options = builder.selectPhoto().canSelectMultiPhoto(true).build();
                break;
            case 1: // Select video
                // Only one video per pick; addMedia also removes any video already in the list.
                options = builder.selectVideo().canSelectMultiVideo(false).build();
                break;
        }
        if (options != null) {
            MediaPickerActivity.open(this, REQUEST_MEDIA, options);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the list and views untouched.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            // List is null when no media was returned
            if (mMediaSelectedList != null) {
                rv_viewPhotoVideo.setVisibility(View.VISIBLE);
                ll_addPhotoAddVideo.setVisibility(View.GONE);
                ll_uploadMore.setVisibility(View.VISIBLE);
                // Each item goes through addMedia, so three returned photos append three entries
                // while a returned video replaces the earlier one.
                for (MediaItem mediaItem : mMediaSelectedList) {
                    addMedia(mediaItem);
                }
                // The adapter is refreshed once after the whole batch has been added.
                tipMediaDisplayAdapter.notifyDataSetChanged();
            } else {
                // Views fall back to the empty state only when nothing was attached before;
                // existing media stay on screen.
                if (tipMedia.isEmpty()) {
                    rv_viewPhotoVideo.setVisibility(View.GONE);
                    ll_addPhotoAddVideo.setVisibility(View.VISIBLE);
                    ll_uploadMore.setVisibility(View.INVISIBLE);
                }
                Log.e(TAG, "Error to get media, NULL");
            }
        }
    }

    /**
     * A type-2 (video) item replaces any earlier one, so at most one remains. Example: [1, 2] plus
     * type 2 gives [1, 2]; [1, 2] plus type 1 gives [1, 2, 1].
     */
    public void addMedia(MediaItem mediaItem) {
        Iterator<TipMedia> iterator = tipMedia.iterator();
        // The type test sits in the loop condition, so a photo skips the scan and only a video
        // removes earlier type-2 entries.
        while (mediaItem.getType() == 2 && iterator.hasNext()) {
            if (iterator.next().getMediaType() == 2) {
                iterator.remove();
            }
        }
        // The new entry is appended after any removal and keeps the item's type and the path from
        // getPathOrigin.
        tipMedia.add(new TipMedia(mediaItem.getType(), mediaItem.getPathOrigin(this)));
    }

    public void updateDisplay() {
        // An empty list shows only the add button; otherwise the grid and the upload-more button
        // replace it.
        if (tipMedia.isEmpty()) {
            rv_viewPhotoVideo.setVisibility(View.GONE);
            ll_addPhotoAddVideo.setVisibility(View.VISIBLE);
            ll_uploadMore.setVisibility(View.INVISIBLE);
        } else {
            rv_viewPhotoVideo.setVisibility(View.VISIBLE);
            ll_addPhotoAddVideo.setVisibility(View.GONE);
            ll_uploadMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The View argument is not read; the signature fits a layout onClick handler.
     */
    public void callPolice(View view) {
        call911();
    }

    /**
     * Shows progress and disables the label while the request runs, so further taps cannot start a
     * second call; both callbacks undo this before anything else.
     */
    public void getCategoryList(View view) {
        showProgress(true);

        textView_category.setClickable(false);
        textView_category.setEnabled(false);

        // The session token is sent with the request; the callback runs later, after this method
        // has returned.
        RestService.getInstance().restInterface.getTipCategories(SessionUtility.getInstance().getToken())
                .enqueue(new Callback<CategoryData>() {
                    @Override
                    public void onResponse(@NonNull Call<CategoryData> call, @NonNull Response<CategoryData> response) {
                        textView_category.setClickable(true);
                        textView_category.setEnabled(true);
                        showProgress(false);
                        // A missing body or a false status ends here after progress is hidden, and
                        // no dialog appears.
                        if (response.body() != null && response.body().getStatus()) {
                            List<Category> categoryList = response.body().getCategories();
                            // A null or empty category list also shows no dialog.
                            if (null != categoryList && !categoryList.isEmpty()) {
                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(TipMediaActivity.this);
                                builderSingle.setTitle("Choose Tip Category");
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(TipMediaActivity.this, android.R.layout.simple_list_item_1);
                                // Names are added in list order, so a dialog index points to the
                                // same position in categoryList.
                                for (Category category : categoryList) {
                                    arrayAdapter.add(category.getCategoryName());
                                }
                                // which is the tapped row; tapping the third name puts it in the
                                // label and stores categoryList.get(2)'s id as an int under
                                // "category_id".
                                builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                                    String strName = arrayAdapter.getItem(which);
                                    textView_category.setText(strName);
                                    userData.put("category_id", categoryList.get(which).getId().intValue());
                                });
                                builderSingle.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CategoryData> call, @NonNull Throwable t) {
                        textView_category.setClickable(true);
                        textView_category.setEnabled(true);
                        showProgress(false);
                    }
                });
    }

    /**
     * Sends the same request as getCategoryList and builds the same chooser, but shows no progress
     * and leaves the label enabled.
     */
    private void getCategoryAPICall() {
        RestService.getInstance().restInterface.getTipCategories(SessionUtility.getInstance().getToken())
                .enqueue(new Callback<CategoryData>() {
                    @Override
                    public void onResponse(@NonNull Call<CategoryData> call, @NonNull Response<CategoryData> response) {
                        // Applies the same body, status and empty-list checks as getCategoryList.
                        if (response.body() != null && response.body().getStatus()) {
                            List<Category> categoryList = response.body().getCategories();
                            if (null != categoryList && !categoryList.isEmpty()) {
                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(TipMediaActivity.this);
                                builderSingle.setTitle("Choose Tip Category");
                                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(TipMediaActivity.this, android.R.layout.simple_list_item_1);
                                for (Category category : categoryList) {
                                    arrayAdapter.add(category.getCategoryName());
                                }
                                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String strName = arrayAdapter.getItem(which);
                                    }
                                });
                                builderSingle.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CategoryData> call, @NonNull Throwable t) {
                    }
                });
    }
}
