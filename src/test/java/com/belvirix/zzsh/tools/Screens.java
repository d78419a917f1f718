package com.belvirix.zzsh.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app's screens as a device would: starts the activities the app starts, lets time and the server's answers
 * come in, and draws, prints and touches what is on screen. Used by the start (AppLauncher) and by the tests. */
public class Screens {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    public Activity start(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) top().pause();
            stack.add(c);
            c.setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity current() {
        return top().get();
    }

    /** Lets the main looper run for about ms of app time, starting what gets started and closing what finishes,
     * while background requests complete. */
    public Activity settle(long ms) {
        long end = System.currentTimeMillis() + Math.max(ms, 200);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
                continue;
            }
            while (stack.size() > 1 && current().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                top().resume();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return current();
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

    private static int[] offset(View window, int w, int h) {
        WindowManager.LayoutParams lp = window.getLayoutParams() instanceof WindowManager.LayoutParams
                ? (WindowManager.LayoutParams) window.getLayoutParams() : null;
        if (lp != null && lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) return new int[] {0, 0};
        if (lp != null && (lp.x != 0 || lp.y != 0)) return new int[] {lp.x, lp.y};
        return new int[] {Math.max(0, (w - window.getWidth()) / 2), Math.max(0, (h - window.getHeight()) / 2)};
    }

    /** Draws every window into one picture of the screen. */
    public Bitmap draw() {
        View root = current().getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View v : windows()) {
            int[] o = offset(v, w, h);
            if (v != root && o[0] == 0 && o[1] == 0 && v.getWidth() < w) o = new int[] {(w - v.getWidth()) / 2, (h - v.getHeight()) / 2};
            canvas.save();
            canvas.translate(o[0], o[1]);
            if (v != root) canvas.drawColor(0x66000000);
            v.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** A tap at (x, y) of the screen, given to the top-most window under it. */
    public void tap(int x, int y) {
        View root = current().getWindow().getDecorView();
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = ws.get(i);
            int[] o = offset(v, root.getWidth(), root.getHeight());
            int lx = x - o[0], ly = y - o[1];
            if (lx < 0 || ly < 0 || lx >= v.getWidth() || ly >= v.getHeight()) {
                if (v != root) continue;
            }
            long t = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, lx, ly, 0);
            MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, lx, ly, 0);
            v.dispatchTouchEvent(down);
            v.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
            return;
        }
    }

    /** The view tree of every window: class, id, bounds and text. */
    public String tree() {
        StringBuilder sb = new StringBuilder("screen: " + current().getClass().getName() + "\n");
        for (View v : windows()) print(v, 0, sb);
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
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1, sb);
        }
    }
}
