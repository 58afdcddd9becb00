package com.selvevia.android.callmet.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Steps the screen tests share: wait on the main looper, and take the screen an activity started. */
final class ScreenSteps {

    private ScreenSteps() {
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static Intent started(Activity from, Class<?> cls) throws InterruptedException {
        waitFor(() -> {
            Intent i;
            // Intents for other screens, such as the permission request, are passed over.
            while ((i = shadowOf(from).peekNextStartedActivity()) != null
                    && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
            }
            return i != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }
}
