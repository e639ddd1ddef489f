/*
 * Tests the registration screen against a stubbed backend. open grants fine location, stubs a
 * two-school list and waits until the screen has loaded the names; fillForm then enters a valid
 * form, picks South High and ticks the terms, and locate feeds a GPS fix. The tests check the
 * form-encoded request, the stored token and the move to SubmitTipActivity, the retry prompt when
 * no fix exists, the offline toast, and the order in which field checks stop a submission.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Set by open, which must run before any other helper reads it.
     */
    private RegistrationActivity screen;

    private RegistrationActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        backend.reply("school_list", "{\"status\":true,\"school\":[{\"id\":4,\"name\":\"North High\"},{\"id\":9,\"name\":\"South High\"}]}");
        screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // schoolNames is read straight from the activity; a non-empty list means the school reply
        // has been applied.
        Backend.await(() -> !screen.schoolNames.isEmpty());
        return screen;
    }

    private EditText field(int id, String text) {
        EditText field = screen.findViewById(id);
        field.setText(text);
        return field;
    }

    private void submit() {
        screen.findViewById(R.id.ll_submit).performClick();
    }

    private void pickSchool(int position) {
        screen.findViewById(R.id.et_school).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list position 1 picks South High, whose id 9 is sent as school_id.
        picker.getListView().performItemClick(null, position, position);
    }

    private void fillForm() {
        open();
        field(R.id.et_name, "Ann Lee");
        field(R.id.et_email, "ann@x.io");
        // The plus sign and parenthesis exercise URL-encoding: the body must hold p%2Bss%281.
        field(R.id.et_password, "p+ss(1");
        field(R.id.et_confirm_pass, "p+ss(1");
        pickSchool(1);
        assertEquals("South High", ((EditText) screen.findViewById(R.id.et_school)).getText().toString());
        field(R.id.et_school_code, "S9");
        field(R.id.et_zip_code, "12345");
        screen.findViewById(R.id.ll_tnc).performClick();
    }

    private void locate() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.5);
        fix.setLongitude(-73.25);
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the simulated fix to the screen before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationSendsFormWithSchoolAndLocation() {
        fillForm();
        locate();
        backend.reply("registration", "{\"status\":true,\"message\":\"ok\",\"token\":\"tk2\",\"user_details\":{\"id\":8,"
                + "\"name\":\"Ann Lee\",\"email\":\"ann@x.io\",\"school_id\":9}}");
        submit();
        Backend.await(screen::isFinishing);
        String body = backend.last("registration").getBody().readUtf8();
        // Only the start and end of the body are fixed; fields between zip_code and device_type
        // are not checked. The @ and the space are encoded as %40 and %20.
        assertTrue(body, body.startsWith("email=ann%40x.io&password=p%2Bss%281&name=Ann%20Lee&latitude=40.5&longitude=-73.25&zip_code=12345&"));
        assertTrue(body, body.endsWith("&device_type=android&school_id=9&school_code=S9"));
        // The token from the reply replaces the session token.
        assertEquals("tk2", SessionUtility.getInstance().getToken());
        assertEquals(SubmitTipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutFixAsksToRetryAndOfflineHidesProgress() throws InterruptedException {
        fillForm();
        submit();
        // With no fix the screen asks to retry instead of sending; after a short real wait and an
        // idle, still no request has gone out.
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Location not recognise. try again?", ((TextView) retry.findViewById(android.R.id.message)).getText().toString());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(backend.last("registration"));

        locate();
        // After BaseActivityTest.offline, submitting shows the no-connection toast and the
        // progress dialog is not left showing.
        BaseActivityTest.offline();
        submit();
        assertEquals("No internet connection detected! Enable connection & retry again", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.pDialog.isShowing());
    }

    /**
     * Each submit stops at the first failing check, and each field call then sets a value that
     * passes it and returns the field so the error from that submit can be read. The order is
     * name, empty email, invalid email ("ann@x"), password, confirmation, mismatch ("px" against
     * "pw"), school toast, school code, zip and the terms toast.
     */
    @Test
    public void eachFieldCheckStopsTheRegistration() {
        open();
        submit();
        assertEquals(screen.getString(R.string.enter_full_name), ((EditText) screen.findViewById(R.id.et_name)).getError().toString());
        field(R.id.et_name, "Ann");
        submit();
        assertEquals(screen.getString(R.string.enter_email), field(R.id.et_email, "ann@x").getError().toString());
        submit();
        assertEquals(screen.getString(R.string.email_address_not_valid), field(R.id.et_email, "ann@x.io").getError().toString());
        submit();
        assertEquals(screen.getString(R.string.enter_pwd), field(R.id.et_password, "pw").getError().toString());
        // The two-letter password "pw" passes, since the next stop is the confirmation.
        submit();
        assertEquals(screen.getString(R.string.enter_confirm_pwd), field(R.id.et_confirm_pass, "px").getError().toString());
        submit();
        assertEquals(screen.getString(R.string.not_match_confirm_pwd), field(R.id.et_confirm_pass, "pw").getError().toString());
        submit();
        assertEquals("Please select your school.", ShadowToast.getTextOfLatestToast());
        pickSchool(0);
        submit();
        assertEquals(screen.getString(R.string.enter_school_code), field(R.id.et_school_code, "N4").getError().toString());
        submit();
        assertEquals(screen.getString(R.string.provide_zip), field(R.id.et_zip_code, "1").getError().toString());
        // The one-digit zip "1" passes, since the next stop is the terms toast.
        submit();
        assertEquals("Please check the Terms and Conditions", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.last("registration"));
    }
}
