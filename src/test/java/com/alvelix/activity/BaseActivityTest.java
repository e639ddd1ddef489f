/*
 * Robolectric tests of shared screen behavior: the 911 control starting a dialer, the offline
 * alert closing its screen, and a second back press ending the process.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.alvelix.R;
import com.alvelix.shared_preferences.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void call911FromTipScreenDials() {
        // Stores the tip type in the SUBMIT_TIP store before the activity is built, so it is
        // present when setup runs onCreate.
        UserData.getInstance(RuntimeEnvironment.getApplication(), "SUBMIT_TIP").put("tips_type", "QuickTip");
        QuickTipActivity tip = Robolectric.buildActivity(QuickTipActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        tip.getWindow().getDecorView().findViewsWithText(found, "911", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        Intent dial = shadowOf(tip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:911", dial.getDataString());
    }

    /**
     * Makes the connectivity manager report a disconnected Wi-Fi network, so isConnected is false
     * for any screen built afterwards.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void noNetworkAlertClosesScreen() {
        offline();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.connectnetwork), shadowOf(alert).getMessage().toString());
        // With no network, this call must leave the progress dialog hidden.
        login.serviceForGeofancData("40.5", "-75.25", null);
        assertFalse(login.pDialog.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs tasks posted to the main looper so the button's effects complete before isFinishing
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void backTwiceLeaves() {
        SubmitTipActivity home = Robolectric.buildActivity(SubmitTipActivity.class).setup().get();
        // The first back press only shows the toast; the process is killed only on the second.
        home.onBackPressed();
        assertEquals("Press twice to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
