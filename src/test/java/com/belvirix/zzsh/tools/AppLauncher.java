/*
 * Starts a local server through server.AppServer, points the app at it through the app.server
 * property, then runs its own launch test under JUnitCore so that Robolectric hosts the app.
 * launch places the device, starts the manifest's launcher intent through Screens, and either
 * dumps the screen to files or drives an interactive Swing window. In window mode the AWT
 * listeners only queue Runnables on INPUT. The loop in launch drains that queue on the Robolectric
 * thread, redraws the screen bitmap into the window, and stops when the open flag clears or the
 * time limit passes.
 */
package com.belvirix.zzsh.tools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import com.belvirix.zzsh.AppTestRunner;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app on this host: starts the server stand-in on 127.0.0.1, points the app at it (system property
 * app.server) and runs the manifest's launcher activity under Robolectric, following the screens the app opens.
 * Without -Dlauncher.window=true it prints the screen's view tree and writes target/screen.txt and target/screen.png;
 * with it, it shows the screen in a window (under Xvfb) that takes clicks, typed text, Backspace, Enter and Escape
 * (back), until the window is closed or -Dlauncher.seconds have passed (0 = until closed).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi",
        shadows = {ShadowTextureMapView.class, ShadowMapView.class, ShadowAMapLocationClient.class, ShadowPoiSearch.class,
                ShadowScanCamera.class})
public class AppLauncher {
    // Read once when the class loads, so launcher.window must be set on the command line before
    // main runs.
    private static final boolean WINDOW = Boolean.getBoolean("launcher.window");
    // Filled by the Swing listeners and drained only by the loop in launch, so every call into the
    // app's views runs on the test thread rather than the AWT event thread.
    private static final LinkedBlockingQueue<Runnable> INPUT = new LinkedBlockingQueue<>();

    public static void main(String[] args) throws Exception {
        if (WINDOW) {
            GraphicsEnvironment.isHeadless(); // before Robolectric sets java.awt.headless
            // The toolkit is loaded here too, while the JVM still sees a display.
            Toolkit.getDefaultToolkit();
        }
        // With no server.port the server is given 0, and the returned port is the one the app is
        // told to use.
        int port = server.AppServer.start(Integer.getInteger("server.port", 0));
        System.setProperty("app.server", "http://127.0.0.1:" + port + "/");
        System.out.println("server stand-in on " + System.getProperty("app.server"));
        // Runs launch as a JUnit test so that AppTestRunner, the qualifiers and the shadows above
        // apply. Failure traces are printed and become exit code 1.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        placeDevice(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Screens screens = new Screens();
        screens.start(intent);
        // Gives the first screens up to launcher.settle milliseconds (4000 by default) to finish
        // their startup work before anything is read.
        screens.settle(Long.getLong("launcher.settle", 4000));
        File out = new File(System.getProperty("launcher.out", "target"));
        out.mkdirs();
        if (!WINDOW) {
            // The tour is on unless launcher.tour=false, and writes its pictures under
            // out/screens.
            if (Boolean.parseBoolean(System.getProperty("launcher.tour", "true"))) {
                new Tour(screens, new File(out, "screens")).run();
            }
            String tree = screens.tree();
            System.out.println(tree);
            Files.write(new File(out, "screen.txt").toPath(), tree.getBytes(StandardCharsets.UTF_8));
            try (OutputStream os = new FileOutputStream(new File(out, "screen.png"))) {
                // The quality argument has no effect for PNG, which is lossless.
                screens.draw().compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("wrote " + new File(out, "screen.png"));
            return;
        }
        JLabel label = new JLabel();
        JFrame frame = new JFrame("City Office");
        // An array cell, because the anonymous listener can only capture an effectively final
        // local yet must clear the flag the loop reads.
        boolean[] open = {true};
        // invokeAndWait makes sure every listener is registered before the loop draws the first
        // frame.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(label);
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    System.out.println("[window] tap " + e.getX() + "," + e.getY());
                    // After pack the label is the size of the image, so these coordinates are
                    // taken as bitmap pixels.
                    INPUT.add(() -> screens.tap(e.getX(), e.getY()));
                }
            });
            // keys reach whichever part of the window has the focus: taken for the whole window
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
                // Control keys arrive as KEY_PRESSED, while printable characters arrive as
                // KEY_TYPED.
                if (e.getID() == java.awt.event.KeyEvent.KEY_PRESSED) {
                    int code = e.getKeyCode();
                    if (code == java.awt.event.KeyEvent.VK_ESCAPE) INPUT.add(() -> screens.current().onBackPressed());
                    else if (code == java.awt.event.KeyEvent.VK_BACK_SPACE) INPUT.add(() -> key(screens, KeyEvent.KEYCODE_DEL));
                    else if (code == java.awt.event.KeyEvent.VK_ENTER) INPUT.add(() -> key(screens, KeyEvent.KEYCODE_ENTER));
                } else if (e.getID() == java.awt.event.KeyEvent.KEY_TYPED) {
                    char c = e.getKeyChar();
                    // Backspace also produces a typed char 8 and Delete a char 127; both are
                    // rejected here, so Backspace acts only once, through the pressed branch.
                    if (c >= ' ' && c != 127) INPUT.add(() -> type(screens, c));
                }
                // Returning false lets AWT go on dispatching the event normally.
                return false;
            });
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    open[0] = false;
                }
            });
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        });
        long seconds = Long.getLong("launcher.seconds", 0);
        // With 0 the loop runs until the window closes; with 30 it ends 30000 ms from now.
        long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE;
        Activity shown = null;
        while (open[0] && System.currentTimeMillis() < end) {
            Bitmap b = screens.draw();
            // The bitmap's ARGB ints are copied row by row into a matching TYPE_INT_ARGB image;
            // the width is the scan length.
            BufferedImage image = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB);
            int[] pixels = new int[b.getWidth() * b.getHeight()];
            b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            image.setRGB(0, 0, b.getWidth(), b.getHeight(), pixels, 0, b.getWidth());
            // A new activity may have a different size, so the frame is packed again only when the
            // current screen changes, or before it is first shown.
            boolean relayout = shown != screens.current();
            shown = screens.current();
            SwingUtilities.invokeLater(() -> {
                label.setIcon(new ImageIcon(image));
                if (relayout || !frame.isVisible()) {
                    frame.pack();
                    frame.setVisible(true);
                }
            });
            // Waits up to 300 ms for input, which also sets the redraw pace when the user is idle.
            Runnable input = INPUT.poll(300, TimeUnit.MILLISECONDS);
            try {
                if (input != null) {
                    // all input that came in meanwhile (typed text comes a key at a time), then time for its effects
                    for (; input != null; input = INPUT.poll()) {
                        input.run();
                        // A short settle after each key lets text watchers react before the next
                        // character arrives.
                        screens.settle(50);
                    }
                    screens.settle(500);
                } else {
                    // Even with no input the app's timers and network callbacks get time to run,
                    // so the picture keeps updating.
                    screens.settle(100);
                }
            } catch (RuntimeException | Error e) {
                // a crash of the app is shown and the window goes on with what is on screen
                e.printStackTrace(System.out);
            }
        }
        // Disposal goes through the Swing thread like every other change to the frame.
        SwingUtilities.invokeLater(frame::dispose);
    }

    /** Where the device is (-Dlauncher.location=latitude,longitude,province,city,district[,street]; default: the map
     * centre the app's code names): the host's gps and network providers report it, with the user's location
     * permission. */
    static void placeDevice(Application app) {
        // The fields are latitude, longitude, province, city, district and an optional street,
        // split on commas with no escaping.
        String[] at = System.getProperty("launcher.location", "24.467559,118.116183,福建省,厦门市,思明区,厦禾路").split(",");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(Double.parseDouble(at[0].trim()));
            l.setLongitude(Double.parseDouble(at[1].trim()));
            // The GPS fix claims 10 m accuracy and the network fix 40 m, so a caller comparing the
            // two prefers GPS.
            l.setAccuracy(LocationManager.GPS_PROVIDER.equals(provider) ? 10f : 40f);
            l.setTime(System.currentTimeMillis());
            Bundle extras = new Bundle();
            String[] names = {"province", "city", "district"};
            StringBuilder address = new StringBuilder();
            // The i + 2 < at.length bound stops at whatever parts were given: with only
            // "24.4,118.1,福建省" just province is set. The default gives the address 福建省厦门市思明区厦禾路.
            for (int i = 0; i < names.length && i + 2 < at.length; i++) {
                extras.putString(names[i], at[i + 2].trim());
                address.append(at[i + 2].trim());
            }
            if (at.length > 5) address.append(at[5].trim());
            extras.putString("address", address.toString());
            l.setExtras(extras);
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, l);
        }
        deviceParts(app);
    }

    /** The device's other parts: its gallery of photos (DeviceGallery), its address book (DeviceContacts) and a back
     * camera (ShadowScanCamera, filming the QR code of -Dlauncher.qr), with the user's permission to use them. */
    public static void deviceParts(Application app) {
        // Granting up front keeps runtime permission prompts from ever showing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        DeviceGallery.install(app);
        DeviceContacts.install();
        // Both camera features are declared so that checks before opening the scanner pass.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
    }

    private static void type(Screens screens, char c) {
        EditText edit = screens.typingField();
        // getSelectionStart is -1 when the field has no cursor; max(0, …) then inserts at the
        // start instead.
        if (edit != null) edit.getText().insert(Math.max(0, edit.getSelectionStart()), String.valueOf(c));
    }

    private static void key(Screens screens, int code) {
        EditText edit = screens.typingField();
        // Backspace deletes the character before the cursor itself and never reaches the view; at
        // position 0 nothing changes.
        if (code == KeyEvent.KEYCODE_DEL && edit != null) {
            int at = edit.getSelectionStart();
            if (at > 0) edit.getText().delete(at - 1, at);
            return;
        }
        // The key goes to the typing field, else the focused view, else the decor view, so Enter
        // always has a receiver. Both down and up are sent because listeners may act on either.
        View focus = edit != null ? edit : screens.current().getCurrentFocus();
        View target = focus != null ? focus : screens.current().getWindow().getDecorView();
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }
}
