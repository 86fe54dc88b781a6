/*
 * Stand-in for the phone (the app's host): boots the app in Robolectric as a launcher would, prints
 * what the screen shows and the posted notifications, then reads typed lines on standard input:
 * `tap <text>`, `type <text>`, `back`, `board <moves…>`, `quit`. Run it with the README's start command.
 */
package phone;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Start.class, "phone"));
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private ActivityController<? extends Activity> controller;

    @Test
    public void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String launcher = found.isEmpty() ? launch.getComponent().getClassName() : found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher);
        // The board (stand-in) is paired with the phone before the app's activity starts.
        Class.forName("board.DgtBoardStandIn").getMethod("install").invoke(null);
        controller = Robolectric.buildActivity(type).setup();
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            if (line.startsWith("tap ")) tap(arg);
            else if (line.startsWith("type ")) type(arg);
            else if (line.equals("back")) controller.get().onBackPressed();
            else if (line.startsWith("board ")) board(arg.split("\\s+"));
            else System.out.println("commands: tap <text>, type <text>, back, board <moves…>, quit");
            settle();
            print();
        }
        controller.pause().stop().destroy();
    }

    /** Lets the main looper and the background work it waits on run until the screen is still. */
    private static void settle() throws InterruptedException {
        // Each settle moves the looper clock on by only 300 ms (12 steps of 25 ms), so unlike a
        // running phone, a delay longer than that waits for the next command's settle.
        for (int i = 0; i < 12; i++) {
            // The clock moves on, so that the app's delays (the recording loop's 60 ms) run.
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            runServices();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    /** As the phone's system does: creates and starts the services the app starts, destroys those it stops. */
    private static void runServices() {
        ShadowApplication shadow = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; ) {
            try {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    service = Robolectric.buildService(type, intent).create();
                    services.put(name, service);
                }
                // startId comes from one counter shared by all services, whereas Android numbers
                // each service's start requests on their own.
                service.withIntent(intent).startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                System.out.println("no service " + intent.getComponent());
            }
        }
        for (Intent intent; (intent = shadow.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                // A stopped foreground service loses its notification.
                service.get().stopForeground(Service.STOP_FOREGROUND_REMOVE);
                service.destroy();
            }
        }
    }

    private void board(String[] moves) throws Exception {
        // The DGT board stand-in plays each move on the board the app is connected to.
        Class.forName("board.DgtBoardStandIn").getMethod("play", String[].class).invoke(null, (Object) moves);
    }

    private void tap(String text) {
        View view = find(root(), text);
        if (view == null) {
            System.out.println("no control shows \"" + text + "\"");
            return;
        }
        // A label beside a switch or checkbox in the same row taps that control.
        if (!view.isClickable() && view.getParent() instanceof ViewGroup) {
            // Unlike a touch on a real screen, which never passes to a sibling view, a tap on an
            // unclickable label goes to the switch or checkbox under the label's parent when there
            // is exactly one.
            List<CompoundButton> boxes = new ArrayList<>();
            collect((View) view.getParent(), CompoundButton.class, boxes);
            if (boxes.size() == 1) view = boxes.get(0);
        }
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private void type(String text) {
        List<EditText> fields = new ArrayList<>();
        collect(root(), EditText.class, fields);
        EditText target = null;
        // A real keyboard types only into the focused field; here, with no field focused, the
        // first empty field is used, and failing that the first field.
        for (EditText field : fields) if (field.hasFocus()) target = field;
        for (EditText field : fields) if (target == null && field.getText().length() == 0) target = field;
        if (target == null && !fields.isEmpty()) target = fields.get(0);
        // setText replaces the whole text at once, unlike a keyboard, which inserts at the cursor
        // one key at a time.
        if (target == null) System.out.println("no text field on screen");
        else target.setText(text);
    }

    private View root() {
        return controller.get().getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T> void collect(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    private void print() {
        System.out.println("---- screen ----");
        print(root(), 0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            System.out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        System.out.println("----------------");
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        String shown = null;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            shown = "[field " + (field.getText().length() > 0 ? field.getText() : "(" + field.getHint() + ")") + "]";
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            shown = (box.isChecked() ? "[x] " : "[ ] ") + box.getText();
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown = (view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText().toString())
                    + (view.isEnabled() ? "" : " (disabled)");
        }
        if (shown != null) System.out.println("  ".repeat(Math.min(depth, 12)) + shown.replace("\n", "\n" + "  ".repeat(Math.min(depth, 12))));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + (shown == null ? 0 : 1));
        }
    }
}
