package com.taldador.xiaoka.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.imlib.ProcessStart;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.fragment.service.HomeServiceFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

    /** The next activity the app started, which there must be. */
    public static Intent started() {
        Intent next = next();
        if (next == null) throw new AssertionError("no activity started");
        return next;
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
    public static View row(View list, int position) {
        layout(list);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment of that class the activity shows, or one shown inside it. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(child)) return cls.cast(child);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /** The dialog on top (loading dialogs come and go). */
    public static Dialog dialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            if (ShadowDialog.getShownDialogs().get(i).isShowing()) return ShadowDialog.getShownDialogs().get(i);
        }
        return null;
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

    /** The first visible view under root with that id name. */
    public static View find(View root, String idName) {
        layout(root);
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View found = visible(root, v -> v.getId() == id);
        if (found == null) throw new AssertionError("no visible #" + idName);
        return found;
    }

    /** The first visible text view under root showing exactly that text. */
    public static View text(View root, String text) {
        layout(root);
        View found = visible(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        if (found == null) throw new AssertionError("no visible \"" + text + "\"");
        return found;
    }

    private static View visible(View v, Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = visible(((ViewGroup) v).getChildAt(i), match);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The texts shown under root. */
    public static List<String> texts(View root) {
        layout(root);
        List<String> out = new ArrayList<>();
        visible(root, v -> {
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
            return false;
        });
        return out;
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

    /** Waits for the backend, lets ms pass on the app's clock (its timers and animations), and waits again. */
    public static void idle(long ms) {
        TestApp.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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

    /** A tap on the view, or on the nearest parent that takes taps; then the app answers. */
    public static void tap(View v) {
        View p = v;
        while (!p.isClickable() && p.getParent() instanceof View) p = (View) p.getParent();
        (p.isClickable() ? p : v).performClick();
        TestApp.idle();
    }

    /** Taps the view with that id in the row, and waits for what it asks the backend. */
    public static void tap(View row, int id) {
        row.findViewById(id).performClick();
        TestApp.idle();
    }
}
