package com.belvirix.zzsh.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The start's walk through the app, as a user does it: the splash, the privacy consent (agreed), the welcome page
 * and the new-version notice (closed), the main screen and each of its views (home, post feed, communication, discover, work space, moments, mine) as a new user; then
 * the sign-in screen with the seed account (-Dlauncher.phone / -Dlauncher.password, default 13800000000 / 123456)
 * and the views again. Each step's view tree and picture go to DIR/NN-name.txt and .png; a step that crashes is
 * printed and the walk goes on. run() throws at the end when a step crashed.
 */
public class Tour {
    static final String[] TABS = {"main_tab_home", "main_tab_know", "main_tab_communication", "main_tab_discover",
            "main_tab_master", "main_tab_moments", "main_tab_mine"};
    static final String MAIN = "com.belvirix.zzsh.activity.MainActivity2";
    static final String LOGIN = "com.belvirix.zzsh.city.activity.LoginActivity";

    private final Screens screens;
    private final File dir;
    private int step;
    private final List<String> failures = new ArrayList<>();

    public Tour(Screens screens, File dir) {
        this.screens = screens;
        this.dir = dir;
    }

    public void run() throws Exception {
        dir.mkdirs();
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
        snap("start");
        step("privacy consent", () -> {
            View agree = screens.find("agree_tv");
            if (agree != null) {
                agree.performClick();
                screens.settle(5000);
            }
            snap("after-consent");
        });
        closeWelcome();
        tabs("new-user");
        step("sign in", () -> {
            if (!screens.current().getClass().getName().equals(LOGIN)) {
                Activity from = screens.current();
                from.startActivity(new Intent(from, Class.forName(LOGIN)));
                screens.settle(2000);
            }
            snap("login");
            type("phone_et", System.getProperty("launcher.phone", "13800000000"));
            type("pwd_et", System.getProperty("launcher.password", "123456"));
            View box = screens.find("register_checkbox");
            if (box instanceof CheckBox && !((CheckBox) box).isChecked()) box.performClick();
            click("login_tv");
            screens.settle(6000);
            snap("after-login");
        });
        closeWelcome();
        tabs("signed-in");
        System.out.println("[tour] " + step + " steps, " + failures.size() + " crashed" + (failures.isEmpty() ? "" : ": " + failures));
        if (!failures.isEmpty()) throw new AssertionError("steps crashed: " + failures);
    }

    /** The first-use welcome page and the new-version notice, closed as a user does (the notice: "exit update"). */
    private void closeWelcome() throws Exception {
        step("welcome page", () -> {
            if (screens.current().getClass().getSimpleName().equals("WelcomePageActivity")) {
                snap("welcome");
                click("btn_finish");
                screens.settle(1500);
            }
        });
        step("new-version notice", () -> {
            if (screens.find("confirm_btn") != null && screens.find("cancel_btn") != null) {
                snap("version-notice");
                click("cancel_btn");
                screens.settle(500);
            }
        });
    }

    private void tabs(String who) throws Exception {
        for (String tab : TABS) {
            step(who + " " + tab, () -> {
                if (!screens.current().getClass().getName().equals(MAIN)) {
                    System.out.println("[tour] not on the main screen but on " + screens.current().getClass().getName());
                    while (screens.stack.size() > 1 && !screens.current().getClass().getName().equals(MAIN)) {
                        screens.current().onBackPressed();
                        screens.settle(1000);
                    }
                }
                click(tab);
                screens.settle(3000);
                snap(who + "-" + tab.substring("main_tab_".length()));
            });
        }
    }

    interface Step {
        void run() throws Exception;
    }

    private void step(String name, Step s) {
        try {
            s.run();
        } catch (Throwable t) {
            System.out.println("[tour] CRASH in step '" + name + "' on " + screens.current().getClass().getName());
            t.printStackTrace(System.out);
            failures.add(name);
            try {
                snap("crash-" + name.replace(' ', '-'));
            } catch (Throwable ignored) {
                // the screen may not draw after a crash
            }
        }
    }

    private void click(String id) {
        View v = screens.find(id);
        if (v == null) throw new IllegalStateException("no view #" + id + " on " + screens.current().getClass().getName());
        v.performClick();
    }

    private void type(String id, String text) {
        View v = screens.find(id);
        if (!(v instanceof EditText)) throw new IllegalStateException("no text field #" + id + " on " + screens.current().getClass().getName());
        v.requestFocus();
        ((EditText) v).setText(text);
    }

    private void snap(String name) throws Exception {
        step++;
        String base = String.format("%02d-%s", step, name);
        String tree = screens.tree();
        Files.write(new File(dir, base + ".txt").toPath(), tree.getBytes(StandardCharsets.UTF_8));
        try (OutputStream os = new FileOutputStream(new File(dir, base + ".png"))) {
            screens.draw().compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        int lines = tree.split("\n").length;
        System.out.println("[tour] " + base + ": " + screens.current().getClass().getSimpleName() + " (" + lines + " views)");
    }
}
