/*
 * Drives the app through its first screen and then through each drawer entry of that first screen,
 * passing every screen reached to show. show answers any pending permission request, prints the
 * screen's title, element tree, drawer, footer and toolbar menu, and has save render the screen to
 * a PNG. The backend is started before the first screen and stopped in a finally block, so a
 * failure on any screen still stops it. Each drawer screen is finished after it is reported.
 */
package br.com.sytezo.mobile.app;

import static br.com.sytezo.mobile.app.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * The start command (README), not part of the test command: starts the backend stand-in and the
 * app as a phone's launcher would, accepts the permissions the app asks for, and reports every
 * screen it reaches (the first one, then each one its drawer opens), with a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer backend = startBackend();
        try {
            MobileActivity first = show(start());
            ListView drawer = first.findViewById(R.id.navigationDrawerListView);
            ListAdapter entries = drawer.getAdapter();
            // With no adapter the bound is zero, so only the first screen is reported.
            for (int i = 0; i < (entries == null ? 0 : entries.getCount()); i++) {
                // Each adapter item is expected to wrap an Operation; any other semantic object
                // makes this cast throw.
                Operation operation = (Operation) ((SemanticElementItem<?>) entries.getItem(i)).getSemanticObject();
                // Entries whose operation is marked local are skipped. Only the remaining entries
                // are clicked and then waited on for a new screen.
                if (Boolean.TRUE.equals(operation.isLocal())) {
                    continue;
                }
                // Clicking through the ListView runs the drawer's own item listener, with both the
                // position and the id set to the index.
                drawer.performItemClick(null, i, i);
                // The drawer clicked belongs to the first screen, so nextScreen watches that
                // screen's started intents. It throws an AssertionError after 20 seconds if no
                // MobileActivity starts.
                MobileActivity screen = show(nextScreen(first));
                // Each reported screen is finished before the next drawer entry is clicked.
                screen.finish();
            }
        } finally {
            backend.stop();
        }
    }

    private static MobileActivity show(MobileActivity screen) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        // Only the most recent permission request is answered; null means the screen asked for
        // none.
        String[] asked = shadow.getLastRequestedPermission() == null ? null : shadow.getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            // Permissions are granted on the application before the callback is replayed with
            // PERMISSION_GRANTED for each one asked, as after a user accepts. Idling then runs
            // whatever the screen posts in response.
            shadowOf(app()).grantPermissions(asked);
            int[] granted = new int[asked.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, asked, granted);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The cast assumes the toolbar view is a platform Toolbar.
        System.out.println("=== Screen " + screen.getScreenString() + ": " + ((android.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        // Only the items of the default part are printed, each as a tree through print.
        for (SemanticElementItem<?> item : screen.getCurrentSemanticElement().getDefaultPart().getSemanticElementItems()) {
            print(item, "  ");
        }
        ListView drawer = screen.findViewById(R.id.navigationDrawerListView);
        List<String> drawerEntries = new ArrayList<>();
        // Each drawer entry is listed by its operation's getD value, in adapter order.
        for (int i = 0; drawer.getAdapter() != null && i < drawer.getAdapter().getCount(); i++) {
            drawerEntries.add(((Operation) ((SemanticElementItem<?>) drawer.getAdapter().getItem(i)).getSemanticObject()).getD());
        }
        System.out.println("  drawer: " + drawerEntries);
        System.out.println("  footer: " + texts(screen.findViewById(R.id.fixedFooter)));
        List<String> menuEntries = new ArrayList<>();
        Menu menu = shadow.getOptionsMenu();
        // getOptionsMenu is null when no options menu was created, which leaves the printed list
        // empty.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            menuEntries.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        System.out.println("  toolbar menu: " + menuEntries);
        System.out.println("  picture: " + save(screen));
        return screen;
    }

    /**
     * Prints the item's element as name [d] = value, then recurses into its bound children with
     * two more spaces of indent. An item without an element prints nothing itself, but its
     * children are still visited.
     */
    private static void print(SemanticElementItem<?> item, String indent) {
        Element element = item.getElement();
        if (element != null) {
            System.out.println(indent + element.getN() + " [" + element.getD() + "] = " + element.getV());
        }
        if (item.getElementBinding() != null) {
            for (SemanticElementItem<?> child : item.getElementBinding()) {
                print(child, indent + "  ");
            }
        }
    }

    private static String save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 by 800 pixels, so every picture
        // has the same size whatever display is configured. The NATIVE graphics mode makes the
        // drawing produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by the screen string, so two screens with the same string write over
        // one picture.
        File file = new File("target/screens/" + ((MobileActivity) activity).getScreenString() + ".png");
        // mkdirs creates target/screens on first use; its result is ignored when the directory
        // already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
