package com.belvirix.zzsh.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's screens as a device would: starts the activities the app starts (in order, with their results
 * handed back to the screen that asked for them), lets time and the server's answers come in, and draws, prints and
 * touches what is on screen. Used by the start (AppLauncher) and by the tests. */
public class Screens {
    /** One activity on the stack, with the screen that started it and its request code (-1: no result wanted). */
    public static class Entry {
        public final ActivityController<? extends Activity> controller;
        public final Activity caller;
        public final Intent intent;
        public final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public final List<Entry> stack = new ArrayList<>();
    /** Results whose screen is not on top yet: as on a device, each is handed over when its screen comes back. */
    private final List<Object[]> results = new ArrayList<>();
    /** Intents the app sent to screens outside it (settings, installer, browser ...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<SurfaceHolder> surfaces = Collections.newSetFromMap(new WeakHashMap<>());
    private String lastToast;
    private EditText edit;

    public Activity start(Intent intent) {
        return start(intent, stack.isEmpty() ? null : current(), -1);
    }

    private Activity start(Intent intent, Activity caller, int requestCode) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                name = info.activityInfo.name;
            }
        }
        Class<? extends Activity> cls = null;
        if (name != null) {
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                cls = null;
            }
        }
        if (cls == null) {
            // not one of the app's screens: noted; a screen that waits for its result gets the phone's picture
            // picker's or camera's answer (DeviceGallery), else "cancelled"
            System.out.println("[screens] outside the app: " + intent);
            outside.add(intent);
            if (caller != null && requestCode >= 0) {
                Intent answer = DeviceGallery.answer(app, intent);
                deliver(caller, intent, answer != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
            }
            return stack.isEmpty() ? null : current();
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Entry e : new ArrayList<>(stack)) {
                if (!e.controller.get().isFinishing()) e.controller.get().finish();
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == cls && !stack.get(i).controller.get().isFinishing()) {
                    for (int j = stack.size() - 1; j > i; j--) stack.get(j).controller.get().finish();
                    closeFinished();
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        top().newIntent(intent);
                        return current();
                    }
                    stack.get(i).controller.get().finish();
                    break;
                }
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !stack.isEmpty() && current().getClass() == cls) {
            top().newIntent(intent);
            return current();
        }
        System.out.println("[screens] start " + cls.getName() + (requestCode >= 0 ? " for result " + requestCode : ""));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        Entry below = null;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).controller.get().isFinishing()) {
                below = stack.get(i);
                break;
            }
        }
        if (below != null) below.controller.pause();
        stack.add(new Entry(c, caller, intent, requestCode));
        c.setup();
        if (below != null) below.controller.stop();
        return c.get();
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1).controller;
    }

    public Activity current() {
        return top().get();
    }

    /** The activities the app started since the last look, oldest first, each with its request code. */
    private List<ShadowActivity.IntentForResult> started() {
        List<ShadowActivity.IntentForResult> out = new ArrayList<>();
        while (true) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) break;
            ShadowActivity.IntentForResult r = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
            out.add(r != null ? r : new ShadowActivity.IntentForResult(next, -1));
        }
        Collections.reverse(out);
        return out;
    }

    private static void deliver(Activity caller, Intent request, int resultCode, Intent data) {
        if (caller.isFinishing()) return;
        try {
            shadowOf(caller).receiveResult(request, resultCode, data);
        } catch (RuntimeException e) {
            System.out.println("[screens] result not delivered to " + caller.getClass().getSimpleName() + ": " + e);
        }
    }

    /** Closes the finished screens: the result of each goes back to the screen that asked for it, and the screen
     * that comes on top again resumes. */
    private boolean closeFinished() {
        if (stack.isEmpty()) return false;
        Activity shown = current();
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (!a.isFinishing()) continue;
            stack.remove(i);
            System.out.println("[screens] close " + a.getClass().getName());
            if (a == shown) e.controller.pause();
            e.controller.stop().destroy();
            if (e.caller != null && e.requestCode >= 0) {
                results.add(new Object[] {e.caller, e.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent()});
            }
            closed = true;
        }
        for (Object[] r : new ArrayList<>(results)) {
            Activity caller = (Activity) r[0];
            if (caller == current() || caller.isFinishing()) {
                results.remove(r);
                deliver(caller, (Intent) r[1], (Integer) r[2], (Intent) r[3]);
            }
        }
        if (current() != shown) top().restart().resume();
        return closed;
    }

    /** Lets the main looper run for about ms of app time, starting what gets started and closing what finishes,
     * while background requests complete. */
    public Activity settle(long ms) {
        long end = System.currentTimeMillis() + Math.max(ms, 200);
        int extra = 0;
        while (true) {
            boolean late = System.currentTimeMillis() >= end;
            // past the time, only what is already under way (screens started or finished) is still carried out
            if (late && (extra++ > 20 || (shadowOf(app).peekNextStartedActivity() == null && !anyFinishing()))) break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<ShadowActivity.IntentForResult> next = started();
            if (!next.isEmpty()) {
                Activity caller = stack.isEmpty() ? null : current();
                for (ShadowActivity.IntentForResult r : next) start(r.intent, caller, r.requestCode);
                continue;
            }
            if (closeFinished()) continue;
            showTask();
            for (View w : windows()) makeSurfaces(w);
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("[screens] toast: " + toast);
            }
            lastToast = toast;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return stack.isEmpty() ? null : current();
    }

    /** The app's task as the device's activity manager reports it (ActivityManager.getRunningTasks): its first
     * and its top screen, while it has screens. */
    private void showTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!stack.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = stack.get(0).controller.get().getComponentName();
            task.topActivity = current().getComponentName();
            task.numActivities = stack.size();
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The surfaces the device's compositor makes: a SurfaceView on screen gets one, its holder's callbacks hear
     * surfaceCreated and surfaceChanged with its size (Robolectric's SurfaceView never gets one). VideoViews keep
     * Robolectric's own player, which needs none. */
    private void makeSurfaces(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof SurfaceView && !(v instanceof VideoView)
                && ((SurfaceView) v).getHolder() instanceof ShadowSurfaceView.FakeSurfaceHolder) {
            ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) ((SurfaceView) v).getHolder();
            if (surfaces.add(holder)) {
                for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
                holder.emitSurfaceChanged(PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) makeSurfaces(g.getChildAt(i));
        }
    }

    private boolean anyFinishing() {
        if (stack.size() < 2) return false;
        for (Entry e : stack) {
            if (e.controller.get().isFinishing()) return true;
        }
        return false;
    }

    /** The windows on screen, bottom first (the activities' and any dialog's or pop-up's). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.getVisibility() == View.VISIBLE && v.getWidth() > 0) out.add(v);
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The windows of the screen on top: its own, its dialogs' and pop-ups', and those of a see-through screen's
     * (dialog-themed) one below. */
    public List<View> shownWindows() {
        List<View> all = windows();
        View root = current().getWindow().getDecorView();
        int from = all.indexOf(root);
        if (from < 0) return all;
        // a screen that does not fill the window (dialog style) shows the one below it
        if (stack.size() > 1 && (root.getWidth() < screenWidth() || root.getHeight() < screenHeight())) {
            int below = all.indexOf(stack.get(stack.size() - 2).controller.get().getWindow().getDecorView());
            if (below >= 0 && below < from) from = below;
        }
        return new ArrayList<>(all.subList(from, all.size()));
    }

    private int screenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    private int screenHeight() {
        return app.getResources().getDisplayMetrics().heightPixels;
    }

    private int[] offset(View window, int w, int h) {
        WindowManager.LayoutParams lp = window.getLayoutParams() instanceof WindowManager.LayoutParams
                ? (WindowManager.LayoutParams) window.getLayoutParams() : null;
        if (lp != null && lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                && window.getWidth() >= w && window.getHeight() >= h) return new int[] {0, 0};
        if (lp != null && (lp.x != 0 || lp.y != 0)) return new int[] {lp.x, lp.y};
        return new int[] {Math.max(0, (w - window.getWidth()) / 2), Math.max(0, (h - window.getHeight()) / 2)};
    }

    /** Draws the windows on screen into one picture of it. */
    public Bitmap draw() {
        int w = Math.max(1, screenWidth()), h = Math.max(1, screenHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        boolean first = true;
        for (View v : shownWindows()) {
            int[] o = offset(v, w, h);
            canvas.save();
            if (!first) canvas.drawColor(0x66000000);
            canvas.translate(o[0], o[1]);
            v.draw(canvas);
            canvas.restore();
            first = false;
        }
        return bitmap;
    }

    /** A tap at (x, y) of the screen, given to the top-most window under it. */
    public void tap(int x, int y) {
        int w = screenWidth(), h = screenHeight();
        List<View> ws = shownWindows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = ws.get(i);
            int[] o = offset(v, w, h);
            int lx = x - o[0], ly = y - o[1];
            if (lx < 0 || ly < 0 || lx >= v.getWidth() || ly >= v.getHeight()) {
                // a touch-modal window (a dialog, a dialog-styled screen) takes the touches outside it too
                WindowManager.LayoutParams lp = v.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? (WindowManager.LayoutParams) v.getLayoutParams() : null;
                boolean modal = lp != null && (lp.flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
                if (i > 0 && !modal) continue;
            }
            long t = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, lx, ly, 0);
            MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, lx, ly, 0);
            v.dispatchTouchEvent(down);
            v.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
            // a tapped text field takes the typing, as on a device
            View hit = deepest(v, lx, ly);
            if (hit instanceof EditText && hit.isShown()) {
                hit.requestFocus();
                edit = (EditText) hit;
            }
            return;
        }
    }

    /** The text field that takes typed text: the focused one of the screen on top, else the one tapped last. */
    public EditText typingField() {
        View focus = current().getCurrentFocus();
        if (focus instanceof EditText) return (EditText) focus;
        return edit != null && edit.isShown() ? edit : null;
    }

    private static View deepest(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() != View.VISIBLE) continue;
                int cx = x + v.getScrollX() - c.getLeft(), cy = y + v.getScrollY() - c.getTop();
                if (cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) return deepest(c, cx, cy);
            }
        }
        return v;
    }

    /** The view of the screen on top (or of its dialogs) with that id name, or null. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) return null;
        List<View> ws = shownWindows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = ws.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** The view tree of the windows on screen: class, id, bounds and text. */
    public String tree() {
        StringBuilder sb = new StringBuilder("screen: " + current().getClass().getName() + "\n");
        for (View v : shownWindows()) print(v, 0, sb);
        return sb.toString();
    }

    private static void print(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(v.getId());
            }
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        sb.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) sb.append(" \"").append(t.getText()).append('"');
            else if (t.getHint() != null && t.getHint().length() > 0) sb.append(" hint \"").append(t.getHint()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1, sb);
        }
    }
}
