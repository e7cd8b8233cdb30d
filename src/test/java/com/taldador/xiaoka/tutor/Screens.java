package com.taldador.xiaoka.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the screen tests share: the next screen the app opened, the last toast, typing a code. */
public final class Screens {
    private Screens() {
    }

    /** The next activity the app started (null if none), as an intent. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next activity the app started, or "" if none. */
    public static String nextName() {
        Intent next = next();
        return next == null || next.getComponent() == null ? "" : next.getComponent().getClassName();
    }

    /** Opens the screen the app started next (it must be one of cls). */
    public static <T extends Activity> T open(Class<T> cls) {
        Intent next = next();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to open, got " + next);
        }
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        TestApp.idle();
        return activity;
    }

    /** The text of the last toast (plain or with the app's custom view). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        View view = ShadowToast.getLatestToast().getView();
        if (text == null && view != null) {
            TextView message = view.findViewById(android.R.id.message);
            text = message != null ? message.getText().toString() : null;
        }
        return text;
    }

    /** Types into a row of one-character boxes (the SMS code view), a character a box. */
    public static void typeCode(ViewGroup boxes, String code) {
        for (int i = 0; i < code.length(); i++) {
            EditText box = (EditText) boxes.getChildAt(i);
            box.requestFocus();
            box.setText(code.substring(i, i + 1));
        }
        TestApp.idle();
    }

    /** Runs the main looper until the condition holds (work of the app's own threads), at most 10 s. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            TestApp.idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("waited 10 s in vain");
    }

    /** Taps a view and waits for the backend. */
    public static void tap(View view) {
        view.performClick();
        TestApp.idle();
    }
}
