/*
 * Exercises the tip media screen using helpers from QuickTipActivityTest: pick feeds files to the
 * add buttons, click presses views, category chooses a category through the stubbed backend, and
 * store reads the shared tip store. The first test shows that Next is blocked without a category
 * and that only the later of two picked videos is kept. It also shows that a new screen rebuilds
 * its grid from the store and empties it on cancel. The second test checks that a failed category
 * request leaves the field enabled and the progress dialog hidden.
 */
package com.alvelix.activity;

import static com.alvelix.activity.QuickTipActivityTest.category;
import static com.alvelix.activity.QuickTipActivityTest.click;
import static com.alvelix.activity.QuickTipActivityTest.file;
import static com.alvelix.activity.QuickTipActivityTest.pick;
import static com.alvelix.activity.QuickTipActivityTest.row;
import static com.alvelix.activity.QuickTipActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.model.tip_details.TipMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipMediaActivityTest {
    @Rule public Backend backend = new Backend();
    /**
     * TemporaryFolder supplies real files whose absolute paths can be compared with the path the
     * screen saves.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mediaListKeptAcrossVisitsWithOneVideo() throws IOException {
        TipMediaActivity media = Robolectric.buildActivity(TipMediaActivity.class).setup().get();
        pick(media, R.id.ll_addPhotoAddVideo, 1, file(tmp, "v1.mp4"));
        // The second video goes through upload-more; the saved list later holds one entry with the
        // v2 path, so the new video replaces the first.
        pick(media, R.id.ll_uploadMore, 1, file(tmp, "v2.mp4"));
        click(media, R.id.cv_next);
        assertEquals("Select tip category", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(media).getNextStartedActivity());
        // Nothing reaches the store until Next passes its category check.
        assertNull(store().getArrayList("media_list"));

        category(media, backend);
        click(media, R.id.cv_next);
        List<TipMedia> saved = store().getArrayList("media_list");
        assertEquals(1, saved.size());
        // Media type 2 is what the screen records for these video files.
        assertEquals(2, saved.get(0).getMediaType());
        assertEquals(tmp.getRoot() + "/v2.mp4", saved.get(0).getFilePath());
        // category_id is saved together with the media once Next succeeds; the value 5 comes from
        // the category helper.
        assertEquals(5, store().getInt("category_id"));

        // A fresh activity without extras reads media_list back from the store, so the grid shows
        // and the add prompt is hidden.
        TipMediaActivity back = Robolectric.buildActivity(TipMediaActivity.class).setup().get();
        RecyclerView grid = back.findViewById(R.id.rv_viewPhotoVideo);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.ll_addPhotoAddVideo).getVisibility());
        // Cancelling the only item empties the list, so the grid hides and the add prompt returns.
        row(grid, 0).findViewById(R.id.iv_cancel).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, back.findViewById(R.id.ll_addPhotoAddVideo).getVisibility());
    }

    @Test
    public void categoryErrorStatusLeavesFieldUsable() {
        // A 500 status with an empty JSON body is the failure case here.
        backend.reply("tip_categories", 500, "{}");
        TipMediaActivity media = Robolectric.buildActivity(TipMediaActivity.class).setup().get();
        click(media, R.id.textView_category);
        // Polling until the field is enabled again waits out the failed request before the dialog
        // is checked.
        Backend.await(() -> media.findViewById(R.id.textView_category).isEnabled());
        // pDialog is read straight off the activity, so this test depends on that field being
        // visible to this package.
        assertFalse(media.pDialog.isShowing());
    }
}
