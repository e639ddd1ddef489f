/*
 * Exercises the login screen's form and its forgot-password dialog against the Backend rule's
 * stubbed login and forgot_password endpoints. Each test instance builds its own screen in the
 * field initialisers, and submit() fills both fields and presses submit. Assertions read the
 * recorded request body, the session singleton, toasts and the next started intent. The cases are
 * a successful login, each client-side field check, a refused reply, a 401, the reset-code flow
 * and replies cut short.
 */
package com.alvelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alvelix.Backend;
import com.alvelix.R;
import com.alvelix.activity.resetpassword.CreatePasswordActivity;
import com.alvelix.helpers.SessionUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Field initialisers run in declaration order for every test instance, so the screen exists
     * before its two fields are looked up.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    private final EditText email = login.findViewById(R.id.et_email);
    private final EditText password = login.findViewById(R.id.et_password);

    private void submit(String mail, String pwd) {
        email.setText(mail);
        password.setText(pwd);
        login.findViewById(R.id.ll_submit).performClick();
    }

    @Test
    public void loginStoresSessionAndOpensMap() throws Exception {
        backend.reply("login", "{\"status\":true,\"message\":\"ok\",\"token\":\"tk1\",\"user_details\":{\"id\":7,"
                + "\"name\":\"Ann\",\"email\":\"ann@x.io\",\"school_id\":3,\"latitude\":\"1.5\",\"longitude\":\"2.5\",\"zip_code\":\"12345\"}}");
        submit("ann@x.io", "secret");
        Backend.await(login::isFinishing);
        // The body is form-encoded, so "@" in the address travels as "%40".
        assertEquals("email=ann%40x.io&password=secret", backend.last("login").getBody().readUtf8());
        assertEquals("tk1", SessionUtility.getInstance().getToken());
        // Numeric ids in user_details are stored in the session as strings: id 7 becomes "7",
        // school_id 3 becomes "3".
        assertEquals("7", SessionUtility.getInstance().getUser_ID());
        assertEquals("3", SessionUtility.getInstance().getSchoolId());
        assertEquals("Ann", SessionUtility.getInstance().getFirstName());
        assertEquals(MapActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFieldCheckStopsTheLogin() {
        // A lone space counts as no address, an address without a dotted domain fails the format
        // check, and a whitespace-only password counts as empty; each check stops before any
        // request, so the recorded list stays empty.
        submit(" ", "secret");
        assertEquals(login.getString(R.string.enter_email), email.getError().toString());
        submit("ann@x", "secret");
        assertEquals(login.getString(R.string.email_address_not_valid), email.getError().toString());
        submit("ann@x.io", "  ");
        assertEquals(login.getString(R.string.enter_pwd), password.getError().toString());
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void refusalAnd401ShowMessagesAndStay() {
        // A false status toasts the server's message, while a 401 toasts the app's own auth-error
        // string rather than anything from the body.
        backend.reply("login", "{\"status\":false,\"message\":\"Wrong password\"}");
        submit("ann@x.io", "bad");
        Backend.await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        backend.reply("login", 401, "{}");
        submit("ann@x.io", "bad");
        Backend.await(() -> login.getString(R.string.autherror).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Neither refusal stores a token, so the session token is still empty.
        assertEquals("", SessionUtility.getInstance().getToken());
    }

    @Test
    public void forgotPasswordSendsCodeAndOpensReset() {
        backend.reply("forgot_password", "{\"status\":true,\"message\":\"Code sent\"}");
        login.findViewById(R.id.tv_forgotpassword).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The address is typed with surrounding spaces to show that both the request body and the
        // email extra carry it trimmed.
        editText(dialog.getWindow().getDecorView()).setText(" ann@x.io ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "Code sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("email=ann%40x.io", backend.last("forgot_password").getBody().readUtf8());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CreatePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ann@x.io", next.getStringExtra("email"));
    }

    @Test
    public void failuresWithoutMessageAreShown() {
        backend.replyCutShort("login");
        submit("ann@x.io", "secret");
        // A cut-short reply has no server message, so the exception's class name is toasted; the
        // toast is reset so the second wait cannot be met by the first toast.
        Backend.await(() -> "java.io.EOFException".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        backend.replyCutShort("forgot_password");
        login.findViewById(R.id.tv_forgotpassword).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("ann@x.io");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "java.io.EOFException".equals(ShadowToast.getTextOfLatestToast()));
        // Both failure paths leave the progress dialog dismissed.
        assertFalse(login.pDialog.isShowing());
    }

    /**
     * Depth-first search returning the first EditText under the view, or null when there is none;
     * it reaches the dialog's input without knowing its id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
