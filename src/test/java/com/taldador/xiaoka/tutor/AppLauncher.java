package com.taldador.xiaoka.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.sdk.NimPeer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selmetia.imlib.ProcessStart;
import com.taldador.databaselib.DataBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.AppPrefs;
import app.rtc.core.RtcEngine;
import server.BackendServer;

/**
 * Not a test: the app's start, for a person. Run with
 *   mvn -q test -Dtest=AppLauncher -Dsteps=FILE        (one step a line)
 *   mvn -q test -Dtest=AppLauncher -Dsteps="click btn_login_phone; screen"
 * It starts the backend stand-in, points the app's server setting at it, starts the IM library as at process start,
 * launches the manifest's MAIN/LAUNCHER activity (the manifest's Application runs first), then runs the steps,
 * following the activities the app starts and finishes and the dialogs it shows, and prints the screen after each.
 * Steps (ID:N is the N-th view with that id, from 0): click ID|"text", longclick ID|"text", type ID text, item LIST_ID N,
 * drag ID|"text" DX DY, back, wait [ms], sleep ms, screen, restart (closes every page and opens the launcher again, the
 * stored data kept), file PATH, ime ID, im FROM text, imfile FROM PATH, imrevoke, imread FROM, imcustom FROM TYPE JSON,
 * rtc enter|leave USER; {sms} in a step is the last SMS code the backend made, {captcha} its last image captcha.
 * Windows over other apps (calls) are printed and tapped first.
 * Where native graphics load (x86) it also writes target/screens/NN.png.
 */
@RunWith(AppLauncher.Runner.class)
@Config(application = DataBaseApplication.class, qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    /** Native graphics (for the screenshots) where Robolectric ships them: not on Linux Arm. */
    public static class Runner extends RobolectricTestRunner {
        static {
            if (nativeGraphics()) System.setProperty("robolectric.graphicsMode", "NATIVE");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private BackendServer server;
    private int shot;
    private int toasts;
    private IMMessage lastIn;
    private Activity background;
    private Intent launcher;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the native runtime fills its JNI class table (JniConstants) at first use with a JNIEnv kept in a global each
        // caller overwrites: two threads using it first at once (Glide decoding two video covers) abort the JVM
        // ("Class not found: java/nio/..."); a buffer copy fills it here, on this thread, first
        if (nativeGraphics()) Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        server = TestApp.server(); // (TestApp follows the app's requests from here on)
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setCurrentBaseUrl(server.baseUrl());
        prefs.setCurrentBaseUrlH5(server.baseUrl());
        prefs.setCurrentBaseUrlTz(server.baseUrl());
        ProcessStart.providers();
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // the device's free storage (downloads check it)
        PickedMedia.register();
        // the device's audio decoder: each clip plays 3 s (the backend's clips are 3 s long)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        System.setProperty("robolectric.bindRealServices", "true"); // a bound service runs, as on a device

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        launcher = main.setClassName(app, found.get(0).activityInfo.name);
        start(new Intent(launcher));
        settle();
        print("start");

        for (String step : steps()) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            step = step.replace("{sms}", String.valueOf(server.lastSmsCode())).replace("{captcha}", String.valueOf(server.lastImageCode()));
            System.out.println("\n== " + step);
            try {
                run(step);
            } catch (RuntimeException e) {
                System.out.println("   FAILED: " + e);
            }
            settle();
            print(step);
        }
    }

    private List<String> steps() throws Exception {
        String s = System.getProperty("steps", "");
        File f = new File(s);
        if (!s.isEmpty() && f.isFile()) return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
        return Arrays.asList(s.split(";"));
    }

    private void run(String step) throws Exception {
        String[] w = step.split("\\s+", 2);
        String arg = w.length > 1 ? w[1].trim() : "";
        switch (w[0]) {
            case "click":
                if (!clickLink(find(arg), arg.replace("\"", ""))) clickable(find(arg)).performClick();
                break;
            case "longclick":
                clickable(find(arg)).performLongClick();
                break;
            case "type": {
                String[] a = arg.split("\\s+", 2);
                type(find(a[0]), a.length > 1 ? a[1] : "");
                break;
            }
            case "item": {
                String[] a = arg.split("\\s+");
                item(find(a[0]), Integer.parseInt(a[1]));
                break;
            }
            case "ime": {
                // the keyboard's action key (send, search, next...) in that input
                EditText input = (EditText) find(arg);
                input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "drag": {
                int cut = arg.lastIndexOf(' ', arg.lastIndexOf(' ') - 1);
                String[] d = arg.substring(cut + 1).split(" ");
                drag(find(arg.substring(0, cut).trim()), Integer.parseInt(d[0]), Integer.parseInt(d[1]));
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                if (!arg.isEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                break;
            case "sleep": // real time passes (the app's own timers, e.g. the study report each minute)
                Thread.sleep(Long.parseLong(arg));
                break;
            case "screen":
                break;
            case "rtc": {
                // the other side of a call: "rtc enter USER" joins the room, "rtc leave USER" hangs up
                String[] a = arg.split("\\s+");
                if (a[0].equals("enter")) RtcEngine.current().remoteEnter(a[1]);
                else RtcEngine.current().remoteLeave(a[1], 0);
                break;
            }
            case "restart":
                while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
                start(new Intent(launcher));
                break;
            case "file":
                System.out.println("   picked: " + Picked.put(new File(arg)));
                break;
            case "im": {
                String[] a = arg.split("\\s+", 2);
                lastIn = NimPeer.text(a[0], a.length > 1 ? a[1] : "");
                break;
            }
            case "imfile": {
                // a peer's picture, voice (3 s), video (3 s) or other file, by the file's ending
                String[] a = arg.split("\\s+", 2);
                File f = new File(a[1]);
                String n = f.getName().toLowerCase();
                lastIn = n.matches(".*\\.(png|jpe?g|gif)") ? NimPeer.image(a[0], f)
                        : n.matches(".*\\.(mp3|wav|aac|amr)") ? NimPeer.audio(a[0], f, 3000)
                        : n.endsWith(".mp4") ? NimPeer.video(a[0], f, 640, 360, 3000) : NimPeer.file(a[0], f);
                break;
            }
            case "imrevoke":
                NimPeer.revoke(lastIn.getUuid()); // the peer takes back the last message a step made
                break;
            case "imread":
                NimPeer.read(arg); // the peer reads what was sent to them
                break;
            case "imcustom": {
                String[] a = arg.split("\\s+", 3);
                NimPeer.custom(a[0], Integer.parseInt(a[1]), a.length > 2 ? a[2] : "{}");
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }

    // ---- the screen: the top activity, or the dialog shown over it ----

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getOwnerActivity() != null && d.getOwnerActivity() != top()) continue;
            if (d.isShowing()) return d;
        }
        return null;
    }

    /** Windows the app shows over other apps (an incoming call, a minimised call). */
    private static List<View> overlays() {
        List<View> out = new ArrayList<>();
        Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                out.add(v);
            }
        }
        return out;
    }

    /** The view in the windows on top first: those over other apps, the dialog, then the activity. */
    private View find(String what) {
        List<View> roots = new ArrayList<>(overlays());
        Collections.reverse(roots);
        if (topDialog() != null) roots.add(topDialog().getWindow().getDecorView());
        if (background == null) roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            View v;
            if (what.startsWith("\"")) {
                String text = what.replace("\"", "");
                v = byText(root, text, true);
                if (v == null) v = byText(root, text, false);
            } else { // ID, or ID:N, the N-th (from 0) of the views with that id, as in list rows
                List<View> all = new ArrayList<>();
                every(root, top().getResources().getIdentifier(what.replaceAll(":\\d+$", ""), "id", top().getPackageName()), all);
                int n = what.matches(".+:\\d+") ? Integer.parseInt(what.replaceAll(".*:", "")) : 0;
                v = n < all.size() ? all.get(n) : null;
            }
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no visible view " + what);
    }

    private static void every(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || offPage(v)) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) every(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static View byText(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE || offPage(v)) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text, exact);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A page a ViewPager holds beside the one it shows (a person sees only the shown one). */
    private static boolean offPage(View v) {
        if (!(v.getParent() instanceof ViewPager) || ((ViewPager.LayoutParams) v.getLayoutParams()).isDecor) return false;
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(v.getLayoutParams()) != ((ViewPager) v.getParent()).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** A tap on a link inside a text (a ClickableSpan covering that text) opens the link. */
    private static boolean clickLink(View v, String text) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return false;
        Spanned s = (Spanned) ((TextView) v).getText();
        for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)).toString().contains(text)) {
                link.onClick(v);
                return true;
            }
        }
        return false;
    }

    /** A tap lands on the view, or on the nearest parent that takes it. */
    private static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable() || p.isLongClickable()) return p;
        }
        return v;
    }

    private static void type(View v, String text) {
        if (v instanceof EditText) {
            v.requestFocus();
            ((EditText) v).setText(text);
            return;
        }
        // a group of one-character boxes (the SMS code view): a character a box
        List<EditText> boxes = new ArrayList<>();
        collect(v, boxes);
        for (char c : text.toCharArray()) {
            for (EditText box : boxes) {
                if (box.getText().length() == 0) {
                    box.requestFocus();
                    box.setText(String.valueOf(c));
                    break;
                }
            }
        }
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void item(View list, int position) {
        layout();
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            layout();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new IllegalArgumentException("no row " + position);
            holder.itemView.performClick();
        } else if (list instanceof AbsListView) {
            AbsListView lv = (AbsListView) list;
            lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getItemIdAtPosition(position));
        } else {
            throw new IllegalArgumentException("not a list");
        }
    }

    /** A finger put on the view's middle, moved by dx, dy in ten steps, then lifted (pull to refresh, swipe a row). */
    private void drag(View v, int dx, int dy) {
        layout();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The back key, down and up, to the dialog on top or else to the top page: its own key handling runs first. */
    private void back() {
        Window.Callback target = topDialog() != null ? topDialog() : top();
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // ---- following the activities the app starts and finishes ----

    private void start(Intent intent) {
        ComponentName target = intent.getComponent();
        if (target == null) {
            // an implicit intent (a picker, a browser, the app store, a permission request): answered by the picked
            // folder or allowed, or left
            Activity from = top();
            Intent result = Picked.answer(intent);
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                // the person allows what the app asks for
                String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                if (Arrays.asList(names).contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) ShadowSettings.setCanDrawOverlays(true);
                result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
            }
            System.out.println("   -> " + intent.getAction() + (result == null ? " (nothing here answers it)" : (result.getData() == null ? " allowed" : " answered with " + result.getData())));
            if (result != null && from != null) shadowOf(from).receiveResult(intent, Activity.RESULT_OK, result);
            return;
        }
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(target, 0);
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> c = stack.get(i);
                    if (!c.get().getClass().getName().equals(target.getClassName()) || c.get().isFinishing()) continue;
                    if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && i != stack.size() - 1) break;
                    boolean stopped = i != stack.size() - 1 || c.get() == background;
                    while (stack.size() - 1 > i) stack.remove(stack.size() - 1).pause().stop().destroy();
                    toFront();
                    c.newIntent(intent);
                    if (stopped) c.restart().start();
                    c.resume();
                    System.out.println("   -> " + target.getShortClassName() + " (again)");
                    return;
                }
            }
            if (!stack.isEmpty() && !toFront()) stack.get(stack.size() - 1).pause().stop();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target.getClassName());
            // the extras reach the new activity through a Parcel, as through the system: copies, not the caller's objects
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            stack.add(Robolectric.buildActivity(cls, Intent.CREATOR.createFromParcel(parcel)).setup());
            parcel.recycle();
            System.out.println("   -> " + target.getShortClassName());
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("not in the manifest: " + target, e);
        }
    }

    /** The app's task comes back from the background (its top activity is already stopped). */
    private boolean toFront() {
        if (background == null) return false;
        ReflectionHelpers.setField(shadowOf(background), "isTaskMovedToBack", false);
        background = null;
        return true;
    }

    /** Idles until the backend is quiet, then follows started and finished activities until nothing changes. */
    private void settle() {
        for (int round = 0; round < 50; round++) {
            TestApp.idle();
            Intent next = Screens.next();
            if (next != null) {
                start(next);
                continue;
            }
            boolean changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    if (!a.isDestroyed()) c.pause().stop().destroy();
                    System.out.println("   <- " + a.getClass().getSimpleName() + " finished");
                    if (i > 0) {
                        try {
                            // the result goes back to the activity that started this one for a result
                            shadowOf(stack.get(i - 1).get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        } catch (RuntimeException notForResult) {
                            // started without asking for a result
                        }
                    }
                    if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).restart().start().resume();
                    changed = true;
                }
            }
            if (background == null && top() != null && shadowOf(top()).isTaskMovedToBack()) {
                background = top(); // the app's task goes behind the home screen
                stack.get(stack.size() - 1).pause().stop();
                System.out.println("   <- the app goes to the background");
                changed = true;
            }
            if (!changed && !rotate()) return;
        }
    }

    /** The device turns as the top activity asks (full-screen video): a configuration change, as on a phone. */
    private boolean rotate() {
        if (stack.isEmpty()) return false;
        int want = top().getRequestedOrientation();
        boolean land = top().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (want == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? land : want != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || !land) return false;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        stack.get(stack.size() - 1).configurationChange();
        System.out.println("   (turned to " + (land ? "portrait" : "landscape") + ")");
        return true;
    }

    // ---- printing the screen ----

    private void layout() {
        View root = top().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
    }

    private void print(String after) throws Exception {
        if (top() == null) {
            System.out.println("[no activity: the app has closed]");
            return;
        }
        layout();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast \"" + Screens.toast() + "\"]");
        }
        if (background != null) {
            System.out.println("[home screen; the app is in the background]");
            dumpOverlays();
            return;
        }
        Dialog d = topDialog();
        System.out.println("[activity " + top().getClass().getSimpleName() + (d == null ? "" : ", dialog " + d.getClass().getSimpleName()) + "]");
        dump(top().getWindow().getDecorView(), "  ");
        if (d != null) {
            System.out.println("  [dialog]");
            dump(d.getWindow().getDecorView(), "    ");
        }
        dumpOverlays();
        if (nativeGraphics()) {
            View root = d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                File dir = new File("target/screens");
                dir.mkdirs();
                File out = new File(dir, String.format("%02d.png", shot++));
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                System.out.println("  (screenshot " + out.getPath() + ")");
            }
        }
    }

    private void dumpOverlays() {
        for (View overlay : overlays()) {
            System.out.println("  [over other apps]");
            dump(overlay, "    ");
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE || offPage(v)) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                // an id made at run time
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ')
                : v instanceof WebView ? "page " + shadowOf((WebView) v).getLastLoadedUrl() : "";
        boolean list = v instanceof RecyclerView || v instanceof AbsListView;
        if (!id.isEmpty() || !text.isEmpty() || list) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"")
                    + (v instanceof EditText ? " (input)" : "") + (list ? " (list: " + count(v) + " rows)" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            String inner = list ? indent + "  | " : indent + "  ";
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), inner);
        }
    }

    private static int count(View list) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
            return a == null ? 0 : a.getItemCount();
        }
        return ((AbsListView) list).getCount();
    }

    static boolean nativeGraphics() {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch").toLowerCase();
        return !os.contains("linux") || arch.equals("amd64") || arch.equals("x86_64");
    }
}
