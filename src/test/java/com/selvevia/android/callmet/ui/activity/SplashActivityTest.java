/*
 * Builds the splash screen under Robolectric, checks that the consent dialog is showing with the
 * agreement title and that no agreement is stored yet, then clicks its OK button. After the main
 * looper runs the queued work, it checks the stored agreement, the login intent that was started,
 * that the splash screen is finishing, and that the login screen builds with its title.
 */
package com.selvevia.android.callmet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.tts.tools.SharedPreferencesUtils;
import com.selvevia.android.callmet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A first start shows the consent statement; agreeing stores it and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void agreeingToTheStatementOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog statement = ShadowDialog.getLatestDialog();
        assertTrue(statement.isShowing());
        String text = ((TextView) statement.findViewById(R.id.statement_tv)).getText().toString();
        assertTrue(text.contains("《服务协议及隐私政策》"));
        // The flag starts false, so its later true value shows that the click stored it.
        assertFalse(SharedPreferencesUtils.getBoolean(splash, "key_statement_agree"));

        statement.findViewById(R.id.dialog_ok).performClick();
        // Runs work the click posted to the main looper; without this, the stored flag and the
        // started intent may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SharedPreferencesUtils.getBoolean(splash, "key_statement_agree"));
        // Takes the first started intent as is, without skipping other screens, so any earlier
        // started activity would fail this check.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds login from the captured intent, so it gets whatever extras the splash screen
        // sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_login)).getText().toString());
    }
}
