package com.zennolor.asc.dad.isuzucr.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.service.BtService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run, for Robolectric stands in for the device: it holds the Application
 * the manifest names and the head-unit stand-in, starts activities, follows the activities they
 * start, and plays a user's actions (click, type, back) on the screen in front.
 */
public class AppHost {
    public final Application app;
    public final BtService headUnit;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppHost() {
        app = RuntimeEnvironment.getApplication();
        headUnit = new BtService().install(app);
    }

    /** Starts an activity as the launcher would, then follows what it starts. */
    public Activity launch(Class<? extends Activity> activity) {
        return launch(new Intent(app, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            if (!stack.isEmpty() && !current().isFinishing()) {
                top().pause().stop();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
        return follow();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity in front. */
    public Activity current() {
        return top().get();
    }

    /** Runs what is due on the main thread, then starts what was asked for and drops what finished. */
    public Activity follow() {
        idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;  // another app's screen (market, browser, settings): not ours to run
            }
            launch(next);
        }
        while (stack.size() > 1 && current().isFinishing()) {
            top().pause().stop().destroy();
            stack.remove(stack.size() - 1);
            top().restart().start().resume();
            idle();
        }
        return current();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread for the given time (the app's delayed posts, splash timers). */
    public Activity waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        return follow();
    }

    public int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    public <T extends View> T view(String idName) {
        T view = current().findViewById(id(idName));
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current());
        }
        return view;
    }

    public Activity click(String idName) {
        view(idName).performClick();
        return follow();
    }

    public Activity type(String idName, String text) {
        EditText field = view(idName);
        field.setText(text);
        return follow();
    }

    public Activity back() {
        current().onBackPressed();
        return follow();
    }

    /** The visible views of the screen in front: id name, class and text, one a line. */
    public List<String> screen() {
        List<String> lines = new ArrayList<>();
        describe(current().getWindow().getDecorView(), "", lines);
        return lines;
    }

    private void describe(View view, String indent, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? safeName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        lines.add(indent + name + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", lines);
            }
        }
    }

    private String safeName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return Integer.toHexString(id);
        }
    }

    /** Draws the screen in front into a PNG. */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
