/*
 * Robolectric tests that drive MobileActivity screens the way a user would, then check the texts
 * shown, the dialogs, and the doAction requests the test backend recorded. They type into fields,
 * tap views found by their text, pick drawer entries, scroll lists and press back. Each flow
 * begins at the screen from start() and follows the chain of screens through nextScreen. The
 * private helpers at the end find views by walking each screen's decor view tree.
 */
package br.com.sytezo.mobile.core;

import static br.com.sytezo.mobile.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mobile.app.BackendTestCase;
import br.com.sytezo.mobile.app.MobilePluginManager;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.view.MobileListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlowsTest extends BackendTestCase {

    @Test
    public void buttonSendsTheInputsAndOpensTheNextScreen() {
        MobileActivity home = start();
        type(home, "Ana", "12345");
        click(root(home), "Send");
        MobileActivity result = nextScreen(home);
        assertTrue(texts(root(result)).containsAll(List.of("Sent", "Ana", "12345")));
        String request = backend.getLastDoActionRequest();
        // The whole request is the assertion message, so a failure shows what was actually sent;
        // the checks are plain substring matches on its JSON.
        assertTrue(request, request.contains("\"operation\":\"send\"") && request.contains("\"Ana\""));
    }

    @Test
    public void footerEntryOpensItsScreen() {
        MobileActivity home = start();
        click(root(home), "Lists");
        MobileActivity lists = nextScreen(home);
        assertTrue(texts(root(lists)).containsAll(List.of("Lists", "Temperature", "21 °C")));
        String request = backend.getLastDoActionRequest();
        // Besides its operation, the footer request carries the e_device element of the home
        // screen.
        assertTrue(request, request.contains("\"operation\":\"lists\"") && request.contains("\"e_device\""));
    }

    @Test
    public void drawerEntryOpensItsScreen() {
        MobileActivity home = start();
        fromDrawer(home, "Devices");
        MobileActivity devices = nextScreen(home);
        assertTrue(texts(root(devices)).containsAll(List.of("Devices", "Gateway", "Sensor hub")));
    }

    @Test
    public void tableRowOpensItsScreen() {
        MobileActivity home = start();
        click(root(home), "Lists");
        MobileActivity lists = nextScreen(home);
        click(root(lists), "Humidity");
        MobileActivity row = nextScreen(lists);
        assertTrue(texts(root(row)).contains("The backend answered the row action."));
    }

    @Test
    public void toolbarEntryShowsTheAlertOverTheScreen() {
        MobileActivity home = start();
        click(root(home), "About");
        waitFor(() -> home.getAlertDialog() != null && home.getAlertDialog().isShowing());
        assertTrue(texts(home.getAlertDialog().getWindow().getDecorView()).contains("About"));
        // No started activity shows that the alert opens over the same screen rather than on a new
        // one.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Closed, it leaves the screen's own inputs to the next operation.
        home.getAlertDialog().cancel();
        settle();
        type(home, "", "12345");
        click(root(home), "Send");
        // The latest dialog is now the validation alert, not the cancelled About one, so its
        // message shows the inputs were still checked.
        assertEquals("Please type your name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void emptyMandatoryElementShowsItsMessageAndSendsNothing() {
        assertValidationAlert("", "12345", "Please type your name");
    }

    @Test
    public void valueFailingItsPatternShowsItsMessageAndSendsNothing() {
        assertValidationAlert("Ana", "12", "The postal code has 5 digits");
    }

    /**
     * The qualifier gives a window only 160dp high, so the table is meant to run past the visible
     * area and reaching its last row counts as scrolling to the end.
     */
    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void endOfTableAppendsTheNextRowsInPlace() {
        MobileActivity home = start();
        click(root(home), "Lists");
        MobileActivity lists = nextScreen(home);
        scrollToEnd(lists);
        waitFor(() -> texts(root(lists)).contains("1013 hPa"));
        assertTrue(backend.getLastDoActionRequest().contains("\"operation\":\"table_next\""));
        // The new rows come from a table_next request, and no activity is started, so they are
        // added to the list already on screen.
        assertNull(shadowOf(lists).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void endOfDeviceListReloadsItInPlace() {
        MobileActivity home = start();
        fromDrawer(home, "Devices");
        MobileActivity devices = nextScreen(home);
        scrollToEnd(devices);
        waitFor(() -> texts(root(devices)).contains("Power meter"));
        assertNull(shadowOf(devices).getNextStartedActivity());
    }

    @Test
    public void reloadUpdateShowsTheNewElementsInPlace() {
        MobileActivity home = start();
        click(root(home), "Lists");
        MobileActivity lists = nextScreen(home);
        click(root(lists), "Refresh");
        waitFor(() -> texts(root(lists)).containsAll(List.of("Pressure", "1013 hPa", "Light", "300 lx")));
        // None of the old header or row texts remain, so a refresh replaces the table's contents
        // rather than adding to them.
        assertTrue(Collections.disjoint(texts(root(lists)), List.of("Sensor", "Value", "Temperature", "21 °C", "Humidity", "60 %")));
        assertTrue(backend.getLastDoActionRequest().contains("\"operation\":\"table_refresh\""));
    }

    private static void scrollToEnd(MobileActivity screen) {
        MobileListView list = views(root(screen), MobileListView.class).get(0);
        // Selecting the last position moves the list to its end, which is where it asks for more
        // rows.
        list.setSelection(list.getCount() - 1);
        settle();
    }

    @Test
    public void backReturnsToThePreviousScreen() {
        MobileActivity home = start();
        click(root(home), "Lists");
        MobileActivity lists = nextScreen(home);
        // The request count is taken before back so that an unchanged count afterwards proves back
        // sent nothing.
        int sent = backend.getDoActionRequests().size();
        lists.onBackPressed();
        assertTrue(lists.isFinishing());
        assertEquals(sent, backend.getDoActionRequests().size());
    }

    @Test
    public void backFetchesAgainAPreviousScreenNamedInvalid() {
        MobileActivity home = start();
        click(root(home), "Lists");
        MobileActivity lists = nextScreen(home);
        String listsRequest = backend.getLastDoActionRequest();
        click(root(lists), "Humidity");
        MobileActivity row = nextScreen(lists);
        row.onBackPressed();
        waitFor(row::isFinishing);
        // The row action was the last request before back, so finding the lists request as the
        // last one again shows that back re-sent it.
        assertEquals(listsRequest, backend.getLastDoActionRequest());
        // Robolectric does not deliver a finishing activity's result to its caller, so the row's
        // result intent is handed to the lists screen here.
        shadowOf(lists).receiveResult(row.getIntent(), Activity.RESULT_OK, shadowOf(row).getResultIntent());
        assertFalse(lists.getInvalidScreenList().contains("lists"));
        settle();
        assertTrue(texts(root(lists)).contains("Temperature"));
    }

    @Test
    public void failedRequestShowsTheErrorDialog() {
        MobileActivity home = start();
        // With the backend stopped, the request sent by the tap fails.
        backend.stop();
        click(root(home), "Lists");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && texts(ShadowAlertDialog.getLatestAlertDialog()
                .getWindow().getDecorView()).contains(home.getString(R.string.network_connection_error)));
        // A failed request opens no new screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void operationRunFromAnotherActivityOpensItsScreenOrShowsTheError() {
        start();
        // This is a plain Activity, not a MobileActivity, so the operation runs from a context
        // outside the app's own screens; start() still runs first, but its screen goes unused.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        SemanticManager.executeDoActionOperation(other, "lists", null);
        assertTrue(texts(root(nextScreen(other))).contains("Temperature"));
        backend.stop();
        // The same call after the backend stops shows the connection error dialog over that
        // activity instead of opening a screen.
        SemanticManager.executeDoActionOperation(other, "lists", null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && texts(ShadowAlertDialog.getLatestAlertDialog()
                .getWindow().getDecorView()).contains(other.getString(R.string.network_connection_error)));
    }

    @Test
    public void writtenValueGoesOutAgainUnderItsAlias() {
        // Robolectric reports permissions as denied unless they are granted, so both are granted
        // before the flow starts.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        MobileActivity home = start();
        type(home, "Ana", "12345");
        click(root(home), "Send");
        MobileActivity result = nextScreen(home);
        fromDrawer(result, "Places");
        MobileActivity places = nextScreen(result);
        click(root(places), "Check in");
        waitFor(() -> places.getAlertDialog() != null);
        String request = backend.getLastDoActionRequest();
        // The name typed on the home screen, two screens back, is sent again as the e_name element
        // with the description Your name.
        assertTrue(request, request.contains("\"operation\":\"checkin\"") && request.contains("\"e_name\",\"d\":\"Your name\",\"v\":\"Ana\""));
    }

    @Test
    public void localOperationAnswersOnTheDevice() {
        MobileActivity home = start();
        int sent = backend.getDoActionRequests().size();
        fromDrawer(home, "Note on this device");
        waitFor(() -> home.getAlertDialog() != null && home.getAlertDialog().isShowing());
        assertTrue(texts(home.getAlertDialog().getWindow().getDecorView()).contains("About"));
        // An unchanged request count shows the drawer entry was answered without the backend.
        assertEquals(sent, backend.getDoActionRequests().size());
    }

    @Test
    public void notificationIntentReplaysItsActionOnANewScreen() {
        // The request names the forum service and the lists operation, with one part whose d is
        // "-" and whose element list is empty.
        Intent intent = MobileActivity.getIntentNotificationDoAction(app(),
                "{\"in\":{\"service\":\"forum\",\"operation\":\"lists\",\"part\":[{\"d\":\"-\",\"e\":[]}]}}",
                null, app().getString(R.string.entry_activity_edit_text_service_url_text), MobilePluginManager.class);
        // It finishes in onCreate, so the system goes on to destroy it.
        MobileActivity notified = Robolectric.buildActivity(MobileActivity.class, intent).create().destroy().get();
        // The notification screen finishes at once and starts the lists screen that nextScreen
        // picks up.
        MobileActivity lists = nextScreen(notified);
        assertTrue(texts(root(lists)).containsAll(List.of("Lists", "Temperature")));
        assertTrue(backend.getLastDoActionRequest().contains("\"operation\":\"lists\""));
    }

    @Test
    public void notificationWhoseSemanticFailsToLoadShowsTheConnectionError() throws Exception {
        Intent intent = MobileActivity.getIntentNotificationDoAction(app(),
                "{\"in\":{\"service\":\"forum\",\"operation\":\"lists\",\"part\":[{\"d\":\"-\",\"e\":[]}]}}",
                null, app().getString(R.string.entry_activity_edit_text_service_url_text), MobilePluginManager.class);
        Robolectric.buildActivity(MobileActivity.class, intent).create().destroy();
        // The version has come back (a new one, as none is stored); the backend goes away before
        // the semantic is fetched.
        CountDownLatch versionChecked = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after the
        // AsyncTasks queued before it, here the version check, have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(versionChecked::countDown);
        assertTrue(versionChecked.await(20, TimeUnit.SECONDS));
        backend.stop();
        // With no semantic loaded, the error appears as a toast, not as a dialog.
        waitFor(() -> app().getString(R.string.network_connection_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Shared body of the validation tests: the request count stays the same and no screen starts,
     * so a rejected input is never sent.
     */
    private void assertValidationAlert(String name, String code, String message) {
        MobileActivity home = start();
        int sent = backend.getDoActionRequests().size();
        type(home, name, code);
        click(root(home), "Send");
        // A fixed wait is used because nothing appears for waitFor to poll when the check passes
        // and the request goes out.
        settle();
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(sent, backend.getDoActionRequests().size());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Opens the drawer and clicks the entry. */
    private static void fromDrawer(MobileActivity screen, String entry) {
        ((DrawerLayout) screen.findViewById(R.id.navigationDrawerLayout)).openDrawer(Gravity.LEFT);
        ListView drawer = screen.findViewById(R.id.navigationDrawerListView);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (entry.equals(((Operation) ((SemanticElementItem<?>) drawer.getItemAtPosition(i)).getSemanticObject()).getD())) {
                assertTrue(drawer.performItemClick(null, i, i));
            }
        }
    }

    /** Runs the main looper for a second, letting background requests answer. */
    private static void settle() {
        // The deadline is fixed before waitFor starts, so the wait lasts about one second however
        // often the condition is polled.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static View root(MobileActivity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Types the texts into the screen's text fields, in order. */
    private static void type(MobileActivity screen, String... values) {
        List<EditText> fields = views(root(screen), EditText.class);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    /** Clicks the view whose text is the given one. */
    private static void click(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            // A toolbar entry shows its title, or only its icon with the title as description.
            if (text.contentEquals(view.getText()) || text.equals(String.valueOf(view.getContentDescription()))) {
                // The text itself is often a child of the clickable view, such as a label inside a
                // row or menu entry, so the search climbs parents until it reaches one with a
                // click listener.
                View target = view;
                while (!target.hasOnClickListeners()) {
                    target = (View) target.getParent();
                }
                assertTrue(target.performClick());
                return;
            }
        }
        // Reached only when no text view in the tree shows the text or has it as its description.
        fail("no " + text);
    }

    /**
     * Collects every view of the given type in depth-first pre-order, the root first, then each
     * child's subtree in child order. For a layout holding a name field and then a code field,
     * EditText yields [name, code], which is the order type() fills them.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
