/*
 * Drives the detailed-tip screen end to end under Robolectric, reusing the static helpers and the
 * shared "SUBMIT_TIP" store of QuickTipActivityTest. normalTip seeds the session token and the
 * store, walks the quick-tip form and the add-information screen with one person and one vehicle,
 * and builds NormalTipActivity from the intent that screen starts. Each test stubs the backend,
 * submits and answers the anonymous prompt. It then reads the recorded requests: a multipart
 * submit_tip and, only after a successful one, a JSON submit_person_vehicle carrying the tips_id
 * from the first reply.
 */
package com.alvelix.activity;

import static com.alvelix.activity.QuickTipActivityTest.click;
import static com.alvelix.activity.QuickTipActivityTest.dialog;
import static com.alvelix.activity.QuickTipActivityTest.next;
import static com.alvelix.activity.QuickTipActivityTest.parts;
import static com.alvelix.activity.QuickTipActivityTest.press;
import static com.alvelix.activity.QuickTipActivityTest.store;
import static com.alvelix.activity.QuickTipActivityTest.type;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.tip_details.TipMedia;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NormalTipActivityTest {
    @Rule public Backend backend = new Backend();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clicks the attachment card and checks that a chooser was started. It then hands that chooser
     * a successful result whose data is a new empty file in the temporary folder, so the given
     * name is what later appears as the others[] file name.
     */
    void attach(NormalTipActivity n, String name) throws IOException {
        click(n, R.id.cv_attachment);
        Intent chooser = shadowOf(n).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(n).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tmp.newFile(name))));
    }

    /**
     * Store values and the token are written before the first screen is built so every later
     * screen in the chain finds them; the single media entry points at p.jpg, which is why
     * images[] is expected to hold exactly that name.
     */
    NormalTipActivity normalTip() throws IOException {
        SessionUtility.getInstance().setToken("tok");
        store().put("tips_type", "NormalTip");
        store().put("broadcast_id", "9");
        store().put("category_id", 3);
        store().saveArrayList(new ArrayList<>(Arrays.asList(new TipMedia(1, tmp.newFile("p.jpg").getPath()))), "media_list");
        QuickTipActivity quick = Robolectric.buildActivity(QuickTipActivity.class).setup().get();
        type(quick, R.id.et_topic, "Fight");
        type(quick, R.id.et_information, "Two men at the gate");
        click(quick, R.id.cv_submitQuickTip);
        TipAddInformationActivity info = next(quick, TipAddInformationActivity.class);

        click(info, R.id.cv_addPersonInfo);
        // The shared helper fills and saves the person form with the name Ann and asserts that the
        // form closed.
        PersonDetailsActivityTest.fill(next(info, PersonDetailsActivity.class), "Ann");
        click(info, R.id.cv_addVehicleInfo);
        VehicleInformationActivity vehicle = next(info, VehicleInformationActivity.class);
        type(vehicle, R.id.et_make, "Ford");
        click(vehicle, R.id.cv_addVehicle);
        // The vehicle screen finishing after only a make is typed shows that a make alone is
        // accepted.
        assertTrue(vehicle.isFinishing());

        click(info, R.id.cv_submitTipAddInformation);
        return next(info, NormalTipActivity.class);
    }

    @Test
    public void detailedTipSentInTwoRequests() throws IOException {
        NormalTipActivity n = normalTip();
        type(n, R.id.et_knownPerson, "Neighbour");
        type(n, R.id.et_hearAbout, "Radio");
        attach(n, "report.pdf");
        // The OK reply carries tips_id 12, which the second request must echo as its tips_id.
        backend.reply("submit_tip", QuickTipActivityTest.OK);
        backend.reply("submit_person_vehicle", "{\"status\":true,\"message\":\"Thanks\"}");
        click(n, R.id.cv_submitNormalTip);
        // The negative answer is the non-anonymous choice, hence is_anonymous "0" below.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // The "Thanks" message comes only from the submit_person_vehicle reply, so once it shows,
        // both requests have been recorded.
        Backend.await(() -> "Thanks".equals(String.valueOf(shadowOf(dialog()).getMessage())));

        Map<String, List<String>> p = parts(backend.last("submit_tip"));
        assertEquals(Arrays.asList("NormalTip"), p.get("tips_type"));
        assertEquals(Arrays.asList("Neighbour"), p.get("known_person"));
        assertEquals(Arrays.asList("Radio"), p.get("hear_about"));
        assertEquals(Arrays.asList("0"), p.get("is_anonymous"));
        assertEquals(Arrays.asList("Fight"), p.get("name"));
        assertEquals(Arrays.asList("p.jpg"), p.get("images[]"));
        assertEquals(Arrays.asList("report.pdf"), p.get("others[]"));
        JsonObject json = JsonParser.parseString(backend.last("submit_person_vehicle").getBody().readUtf8()).getAsJsonObject();
        assertEquals("tok", backend.last("submit_person_vehicle").getHeader("Authorization"));
        assertEquals("12", json.get("tips_id").getAsString());
        JsonObject person = json.getAsJsonArray("person_information").get(0).getAsJsonObject();
        assertEquals("Ann", person.get("suspect_name").getAsString());
        // Ann was saved without touching the type radio buttons, so she keeps the default suspect
        // type.
        assertEquals("suspect", person.get("suspect_person_type").getAsString());
        assertEquals("Ford", json.getAsJsonArray("vehicle_information").get(0).getAsJsonObject().get("vehicle_make").getAsString());

        // Confirming the success dialog returns to SubmitTipActivity.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent again = shadowOf(n).getNextStartedActivity();
        assertEquals(SubmitTipActivity.class.getName(), again.getComponent().getClassName());
    }

    /**
     * A refused submission must neither send the person and vehicle request nor leave the screen,
     * and picking a second document replaces the first rather than adding to it.
     */
    @Test
    public void refusedTipKeepsOneDocumentAndSendsNoPersons() throws IOException {
        NormalTipActivity n = normalTip();
        attach(n, "first.pdf");
        attach(n, "second.txt");
        backend.reply("submit_tip", "{\"status\":false,\"message\":\"Agency closed\"}");
        click(n, R.id.cv_submitNormalTip);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> "Agency closed".equals(String.valueOf(shadowOf(dialog()).getMessage())));

        Map<String, List<String>> p = parts(backend.last("submit_tip"));
        assertEquals(Arrays.asList("second.txt"), p.get("others[]"));
        // An untouched known-person field is still sent, as an empty string.
        assertEquals(Arrays.asList(""), p.get("known_person"));
        // The stored document list also holds one entry, matching the single others[] part.
        assertEquals(1, store().getArrayList("document_list").size());
        assertNull(backend.last("submit_person_vehicle"));
        assertNull(shadowOf(n).getNextStartedActivity());

        // Back from the picker, the new document and the text typed since stay.
        type(n, R.id.et_knownPerson, "Cousin");
        // Pause and resume bracket the attachment the way a trip to the picker would.
        getInstrumentation().callActivityOnPause(n);
        attach(n, "third.pdf");
        getInstrumentation().callActivityOnResume(n);
        // The refused request is kept by reference so the wait below can tell a new one apart by
        // identity.
        RecordedRequest refused = backend.last("submit_tip");
        click(n, R.id.cv_submitNormalTip);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> backend.last("submit_tip") != refused);
        p = parts(backend.last("submit_tip"));
        assertEquals(Arrays.asList("third.pdf"), p.get("others[]"));
        assertEquals(Arrays.asList("Cousin"), p.get("known_person"));
    }

    /**
     * Both stages report a 500 as "Server Error" under the failed title, and neither moves on.
     */
    @Test
    public void errorStatusesShowTheFailure() throws IOException {
        NormalTipActivity n = normalTip();
        backend.reply("submit_tip", 500, "{}");
        click(n, R.id.cv_submitNormalTip);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> "Server Error".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        assertEquals(n.getString(R.string.failed), shadowOf(dialog()).getTitle().toString());

        backend.reply("submit_tip", QuickTipActivityTest.OK);
        backend.reply("submit_person_vehicle", 500, "{}");
        click(n, R.id.cv_submitNormalTip);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The dialog from the first failure already says "Server Error", so the wait also requires
        // the second request to exist; the message check alone would pass at once.
        Backend.await(() -> backend.last("submit_person_vehicle") != null
                && "Server Error".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        assertEquals(n.getString(R.string.failed), shadowOf(dialog()).getTitle().toString());
        assertNull(shadowOf(n).getNextStartedActivity());
    }
}
