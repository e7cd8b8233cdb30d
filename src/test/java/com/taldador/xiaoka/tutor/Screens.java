package com.taldador.xiaoka.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.imlib.ProcessStart;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.fragment.service.HomeServiceFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the screen tests share: the next screen the app opened, the last toast, typing a code; the seeded student at Home. */
public final class Screens {
    public static final String TEACHER = "tea30001";
    /** The Home that home() started, to take it through the system's steps (stop, new intent, restart). */
    public static ActivityController<HomeActivity> homeScreen;

    private Screens() {
    }

    /** Process start (IM provider), then the student logged in and Home started. */
    public static HomeActivity home() throws Exception {
        ProcessStart.providers();
        TestApp.loginAs("xk10001");
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        TestApp.idle();
        return homeScreen.get();
    }

    public static HomeServiceFragment serviceTab(HomeActivity home) {
        home.findViewById(R.id.tab_service).performClick();
        TestApp.idle();
        return home.serviceFragment;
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

    /** Starts the activity the intent names, as the system does, and waits for its first loads. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    /** Row of a list. */
    public static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the window of the view out on a tall screen, so that every row of its lists is bound. */
    public static void layout(View in) {
        View root = in.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger pulls the view down (refresh), or up (load more: the list in it is laid out whole, at its end). */
    public static void pull(View view, boolean up) {
        layout(view);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + (up ? -20 : 20) * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + (up ? -400 : 400), 0));
        TestApp.idle();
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

    /** Taps the view with that id in the row, and waits for what it asks the backend. */
    public static void tap(View row, int id) {
        row.findViewById(id).performClick();
        TestApp.idle();
    }
}
