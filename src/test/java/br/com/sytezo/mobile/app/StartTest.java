/*
 * Starts EntryActivity directly through Robolectric and checks its three outcomes. The home screen
 * opens when the backend answers. The no-connection panel shows when no network is active. The
 * response-error panel shows when no backend runs. Only the tests that start a backend put it in
 * the field, and tearDown stops it.
 */
package br.com.sytezo.mobile.app;

import static br.com.sytezo.mobile.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mobile.core.MobileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The start: EntryActivity against the backend stand-in, and its two error panels. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @After
    public void tearDown() {
        // The failed-request test never starts a backend, so the field can be null here.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void entryOpensTheBeginOperationsScreen() throws Exception {
        backend = startBackend();
        MobileActivity screen = start();
        // The last request recorded by the time the first screen opens names the home operation.
        assertTrue(backend.getLastDoActionRequest().contains("\"operation\":\"home\""));
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Forum IoT", "Welcome to Forum IoT", "Your name", "Send")));
    }

    @Test
    public void noConnectionShowsTheErrorPanelWhoseTryAgainStartsAgain() throws Exception {
        backend = startBackend();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored for the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the entry screen shows its error panel without sending anything,
        // as the empty request list confirms.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        View errorPanel = entry.findViewById(R.id.error_sublayout);
        waitFor(() -> errorPanel.getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.no_internet_connection),
                ((TextView) entry.findViewById(R.id.message_error)).getText().toString());
        assertTrue(backend.getDoActionRequests().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Try again repeats the start with the network back, and the home screen follows.
        entry.findViewById(R.id.try_again_btn).performClick();
        assertTrue(texts(nextScreen(entry).getWindow().getDecorView()).contains("Welcome to Forum IoT"));
    }

    @Test
    public void aFailedRequestShowsTheResponseErrorPanel() {
        // No backend is started here, so the request to the service URL fails and the
        // response-error text shows instead of the no-connection one.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        View errorPanel = entry.findViewById(R.id.error_sublayout);
        waitFor(() -> errorPanel.getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.connection_response_error),
                ((TextView) entry.findViewById(R.id.message_error)).getText().toString());
        // A failed start opens no screen.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
