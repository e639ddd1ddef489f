/*
 * Tests the reset-password form, built with an email extra for each test; submit fills the code,
 * new password and confirmation, then presses submit. A good submit sends trimmed values with the
 * email as a form body, toasts the server message and opens login. Each empty field is reported by
 * its own toast before any request is made.
 */
package com.alvelix.activity.resetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvelix.Backend;
import com.alvelix.activity.LoginActivity;
import com.alvelix.databinding.ActivityCreatePasswordBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreatePasswordActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * As a field initializer this runs once per test, because JUnit creates a new test instance
     * for each method.
     */
    private final CreatePasswordActivity screen = Robolectric.buildActivity(CreatePasswordActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), CreatePasswordActivity.class).putExtra("email", "ann@x.io")).setup().get();
    /**
     * binding is read straight from the activity so fields can be set without looking views up.
     */
    private final ActivityCreatePasswordBinding binding = screen.binding;

    private void submit(String code, String pwd, String confirm) {
        binding.etCode.setText(code);
        binding.etNewpassword.setText(pwd);
        binding.etConfirmpassword.setText(confirm);
        binding.llSubmit.performClick();
    }

    @Test
    public void newPasswordIsSetAndLoginOpens() {
        backend.reply("create_password", "{\"status\":true,\"message\":\"Password changed\"}");
        // Code and password carry stray spaces; the sent body holds 1234 and newpass, so both are
        // trimmed before sending.
        submit(" 1234 ", "newpass ", "newpass");
        Backend.await(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        // The "@" in the email is percent-encoded as %40, and the fields go in the order email,
        // password, confirm_password, code.
        assertEquals("email=ann%40x.io&password=newpass&confirm_password=newpass&code=1234",
                backend.last("create_password").getBody().readUtf8());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachEmptyFieldIsReported() {
        // A code of one space counts as empty, so the check trims first.
        submit(" ", "p", "p");
        assertEquals("Enter code", ShadowToast.getTextOfLatestToast());
        submit("1", "", "p");
        assertEquals("Enter new password", ShadowToast.getTextOfLatestToast());
        // Two spaces in the confirmation also count as empty.
        submit("1", "p", "  ");
        assertEquals("Enter confirm password", ShadowToast.getTextOfLatestToast());
        // All three failures stop before the network, so no request was recorded.
        assertTrue(backend.requests.isEmpty());
    }
}
