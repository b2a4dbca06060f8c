package com.zennolor.asc.dad.isuzucr.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.service.BtService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of a run, for Robolectric stands in for the device: it holds the Application
 * the manifest names and the head-unit stand-in, starts activities, follows the activities they
 * start, and plays a user's actions (click, type, back) on the screen in front.
 */
public class AppHost {
    public final Application app;
    public final BtService headUnit;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents started with startActivityForResult, and their request codes. */
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** The host of the run: ShadowServiceBinding hands it the app's bindService calls. */
    static AppHost running;

    public AppHost() {
        app = RuntimeEnvironment.getApplication();
        running = this;
        headUnit = new BtService().install(app);
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);  // as Android: only a crash disconnects
        // a phone is in touch mode: a window that gains focus gives none to a button
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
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
            if (!stack.isEmpty()) {
                top().pause().stop();
                if (current().isFinishing()) {  // as on a device: paused, then gone once the next shows
                    top().destroy();
                    stack.remove(stack.size() - 1);
                }
            }
            stack.add(focus(Robolectric.buildActivity(cls, intent).setup()));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
        return follow();
    }

    /** The window in front gets the focus, as on a device. */
    private static ActivityController<? extends Activity> focus(ActivityController<? extends Activity> screen) {
        return screen.get().isFinishing() ? screen : screen.windowFocusChanged(true);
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
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() == null
                    || next.getComponent().getPackageName().equals(app.getPackageName())) {
                startService(next);  // the head unit's service is a device, bound through BtService
            }
        }
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            requestCodes.put(forResult.intent, forResult.requestCode);
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;  // another app's screen (market, browser, settings): not ours to run
            }
            launch(next);
        }
        while (stack.size() > 1 && current().isFinishing()) {
            Activity done = current();
            top().pause().stop().destroy();
            stack.remove(stack.size() - 1);
            top().restart().start();
            Integer requestCode = requestCodes.remove(done.getIntent());
            if (requestCode != null && requestCode >= 0) {  // the result goes back before onResume
                shadowOf(current()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
            }
            focus(top().resume());
            idle();
        }
        return current();
    }

    /**
     * Runs a service of the app the app asked for (an explicit or a manifest-resolved intent):
     * creates it once, hands its binder out to bindService, and delivers the start command.
     */
    public Service startService(Intent intent) {
        ServiceController<? extends Service> service = create(intent);
        service.withIntent(intent).startCommand(0, ++startId);
        idle();
        return service.get();
    }

    /** A bindService with BIND_AUTO_CREATE to one of the app's own services creates it first, as a device does. */
    void bind(Intent intent, int flags) {
        ResolveInfo own = app.getPackageManager().resolveService(intent, 0);
        if ((flags & Context.BIND_AUTO_CREATE) != 0 && own != null && own.serviceInfo.packageName.equals(app.getPackageName())) {
            create(intent);
        }
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> create(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        ServiceController<? extends Service> service = services.get(name);
        try {
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, name),
                        service.get().onBind(intent));
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
        return service;
    }

    private static final Map<Field, Object> firstValues = new HashMap<>();

    /**
     * Puts the classes' static fields back to the values they had when first seen, as a fresh
     * process would have them: static state outlives a Robolectric test.
     */
    public static void restoreStatics(Class<?>... classes) {
        try {
            for (Class<?> cls : classes) {
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        if (firstValues.containsKey(field)) {
                            field.set(null, firstValues.get(field));
                        } else {
                            firstValues.put(field, field.get(null));
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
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

    /** The view of the app's id, else of android's (a dialog's button1, a list activity's list). */
    public <T extends View> T view(String idName) {
        T view = view(id(idName));
        if (view == null) {
            view = view(app.getResources().getIdentifier(idName, "id", "android"));
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current());
        }
        return view;
    }

    /** On the screen, else on its dialog: the shown one where the id stands more than once. */
    private <T extends View> T view(int id) {
        T view = find(current().getWindow().getDecorView(), id);
        if (view == null && dialog() != null) {
            view = find(dialog().getWindow().getDecorView(), id);
        }
        return view;
    }

    private static <T extends View> T find(View root, int id) {
        T view = shown(root, id);
        return view != null ? view : root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap: a disabled view takes none. */
    public Activity click(String idName) {
        View view = view(idName);
        if (view.isEnabled()) {
            view.performClick();
        }
        return follow();
    }

    /** Taps row {@code position} of a list (any AdapterView). */
    public Activity clickItem(String idName, int position) {
        AdapterView<?> list = view(idName);
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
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

    /** The dialog shown in front of the screen (its own window), or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible views of the screen in front, then of its dialog: id name, class and text, one a line. */
    public List<String> screen() {
        List<String> lines = new ArrayList<>();
        describe(current().getWindow().getDecorView(), "", lines);
        if (dialog() != null) {
            describe(dialog().getWindow().getDecorView(), "", lines);
        }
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
