/*
 * Checks that the account screen shows the name, email and zip code already stored in the session
 * singleton.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Test
    public void showsSessionNameEmailAndZip() {
        SessionUtility.getInstance().setFirstName("Ann");
        SessionUtility.getInstance().setEmail("ann@x.org");
        SessionUtility.getInstance().setZipCode("19104");
        // The session values are set before setup(), so they are in place when the screen's
        // lifecycle runs.
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("Ann", ((TextView) a.findViewById(R.id.userName)).getText().toString());
        assertEquals("ann@x.org", ((TextView) a.findViewById(R.id.userEmail)).getText().toString());
        assertEquals("19104", ((TextView) a.findViewById(R.id.userZipCode)).getText().toString());
    }
}
