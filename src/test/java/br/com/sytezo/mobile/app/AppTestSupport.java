package br.com.sytezo.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** Starts the backend stand-in and the app as the program joins them, and waits on both. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The backend stand-in on the address the app's service URL setting names. */
    public static BackendServer startBackend() throws Exception {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        return BackendServer.start(app().getString(R.string.entry_activity_edit_text_service_url_text));
    }

    /** Runs the main looper, letting background requests answer, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 s of wall time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the next screen an activity starts (skipping other intents), and creates it with a
     * copy of the intent, as a device does.
     */
    public static MobileActivity nextScreen(Activity from) {
        // A one-slot array, so the lambda can keep the intent it took.
        final Intent[] started = new Intent[1];
        // Each poll takes one intent off the queue. Intents without a component, or for another
        // class, are dropped for good.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null && MobileActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // The screen gets a copy, not the recorded intent object.
        ActivityController<MobileActivity> controller = Robolectric.buildActivity(MobileActivity.class, new Intent(started[0])).setup();
        // Idle, so work the screen posts while starting has run before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts EntryActivity and returns the first screen it opens. */
    public static MobileActivity start() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        return nextScreen(entry);
    }

    /** The texts of all the TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView's children are never visited. Other views without text give nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the innermost clickable view under view that shows the text. */
    public static boolean click(View view, String text) {
        // Children come first, so the deepest match wins. A clickable ancestor is clicked only
        // when no child took the click.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        // False when nothing under view shows the text and is clickable.
        return view.isClickable() && texts(view).contains(text) && view.performClick();
    }

    /** Starts the app, with these permissions granted, and opens an operation's screen as the drawer does. */
    public static MobileActivity open(String operation, String... permissions) {
        // Granted before the app starts, so the permissions hold from the first screen on.
        shadowOf(app()).grantPermissions(permissions);
        MobileActivity home = start();
        SemanticManager.executeDoAction(home, new SemanticElementItem<>(SemanticManager.getOperationWithOperation(operation)));
        return nextScreen(home);
    }

    /** The first view under root of the class that, for a text, shows the text (any when null). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given, a view of the type must be a TextView, or the cast fails.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        // Depth first, in child order: the first match is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T view = find(((ViewGroup) root).getChildAt(i), type, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
