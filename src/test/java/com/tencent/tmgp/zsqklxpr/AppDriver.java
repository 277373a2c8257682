package com.tencent.tmgp.zsqklxpr;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the user and the system for the launcher and the tests: keeps the stack of the app's
 * activities (the last one started is in front until it finishes, when its result goes back to
 * the one below) and performs one user action at a time: a public method of an activity on the
 * stack (with its string arguments), "click <id>", "allow", "deny", "ok" (confirm the open
 * dialog) or "back".
 */
public class AppDriver {

    /** An activity on the stack, with the request code it was started for (-1 when none). */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Set<String> deniedOnce = new HashSet<>();
    private int toastsSeen;
    private int dialogsSeen;
    /** Intents the app started for other apps (the store, the installer, a browser). */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the given activity as the launcher would, and lets the app settle. */
    public AppDriver(Class<? extends Activity> main) throws Exception {
        push(new Intent(RuntimeEnvironment.getApplication(), main), -1);
        settle();
    }

    /** Performs one action, then lets the app settle. */
    public void act(String line) throws Exception {
        perform(line.trim());
        settle();
    }

    /** Lets the app run for the given real time, as a player who waits. */
    public void pass(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            settle();
        }
    }

    /** Runs the main looper in step with real time until nothing new has happened for a while. */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 12; quiet++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            if (startPending() || finishDone()) {
                quiet = 0;
            }
            if (toastsSeen < ShadowToast.shownToastCount()) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            for (; dialogsSeen < ShadowDialog.getShownDialogs().size(); dialogsSeen++) {
                Dialog dialog = ShadowDialog.getShownDialogs().get(dialogsSeen);
                System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    public Activity front() {
        return frontController().get();
    }

    public ActivityController<? extends Activity> frontController() {
        return stack.get(stack.size() - 1).controller;
    }

    private void push(Intent intent, int requestCode) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        for (String permission : deniedOnce) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, true);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        Entry entry = new Entry();
        entry.intent = intent;
        entry.requestCode = requestCode;
        entry.controller = Robolectric.buildActivity(cls, intent);
        stack.add(entry);
        entry.controller.setup();
        System.out.println("[front] " + cls.getName());
    }

    /** Builds the app's activities that were started since the last look. */
    private boolean startPending() throws ClassNotFoundException {
        boolean started = false;
        Application app = RuntimeEnvironment.getApplication();
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        for (ShadowActivity.IntentForResult r = shadowOf(app).getNextStartedActivityForResult(); r != null;
                r = shadowOf(app).getNextStartedActivityForResult()) {
            forResult.add(r);
        }
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
                intent = shadowOf(app).getNextStartedActivity()) {
            int requestCode = -1;
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent == intent || r.intent.filterEquals(intent)) {
                    requestCode = r.requestCode;
                    forResult.remove(r);
                    break;
                }
            }
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                push(intent, requestCode);
                started = true;
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                System.out.println("[started] " + intent);
                outside.add(intent);
            }
        }
        return started;
    }

    /** Takes a finished front activity off the stack and hands its result to the one below. */
    private boolean finishDone() {
        if (stack.size() < 2 || !front().isFinishing()) {
            return false;
        }
        Entry done = stack.remove(stack.size() - 1);
        ShadowActivity shadow = shadowOf(done.controller.get());
        done.controller.pause().stop().destroy();
        Entry below = stack.get(stack.size() - 1);
        if (done.requestCode >= 0) {
            shadowOf(below.controller.get()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        below.controller.resume();
        System.out.println("[front] " + below.controller.get().getClass().getName());
        return true;
    }

    private void perform(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        Activity front = front();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogOpen = dialog != null && dialog.isShowing();
        if ("click".equals(words[0])) {
            int id = front.getResources().getIdentifier(words[1], "id", front.getPackageName());
            front.findViewById(id).performClick();
        } else if ("allow".equals(words[0]) || "deny".equals(words[0])) {
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                String permission = request.requestedPermissions[i];
                if ("allow".equals(words[0])) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
                } else {
                    results[i] = PackageManager.PERMISSION_DENIED;
                    // A plain refusal: the system may ask again next time.
                    deniedOnce.add(permission);
                    shadowOf(front.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
                }
            }
            front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else if ("ok".equals(words[0]) && dialogOpen) {
            dialog.findViewById(android.R.id.button1).performClick();
        } else if ("back".equals(words[0])) {
            if (dialogOpen) {
                dialog.onBackPressed();
            } else {
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (call(stack.get(i).controller.get(), words[0], words.length > 1 ? words[1] : "")) {
                    return;
                }
            }
            System.out.println("! no such action: " + words[0]);
        }
    }

    /** The texts of the dialog shown last. */
    public static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The texts a dialog shows, its buttons' among them. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            result.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return result.toString();
    }

    /** Calls a public method by name: string parameters take the words of the line in turn. */
    private boolean call(Activity front, String name, String args) throws Exception {
        for (Method method : front.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name)) {
                continue;
            }
            Object[] values = new Object[types.length];
            String[] words = args.isEmpty() ? new String[0] : args.split("\\s+", Math.max(types.length, 1));
            for (int i = 0; i < types.length; i++) {
                if (types[i] == String.class) {
                    values[i] = i < words.length ? words[i] : "";
                } else if (types[i] != View.class) {
                    values = null;
                    break;
                }
            }
            if (values != null) {
                Object result = method.invoke(front, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + result);
                }
                return true;
            }
        }
        return false;
    }
}
