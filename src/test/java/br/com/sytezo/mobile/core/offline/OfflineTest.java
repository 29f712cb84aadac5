/*
 * Robolectric tests of OfflineService's queue: requests that cannot reach the backend, for lack of
 * a network or because the send fails, are stored in the offline table. The queue is sent later
 * when a connectivity broadcast or the scheduled alarm runs the service, and the tests check the
 * order in which the backend receives them. Robolectric runs neither started services nor alarms,
 * so the helpers take the intents the app has started, or the intent behind the next alarm, and
 * call onHandleIntent on a new service built for each one.
 */
package br.com.sytezo.mobile.core.offline;

import static br.com.sytezo.mobile.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mobile.app.BackendTestCase;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.database.OfflineDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest extends BackendTestCase {

    private NetworkInfo network;

    @Before
    public void setUp() {
        // The active network is kept so tests can remove it (null) and later restore the same
        // object.
        network = connectivity().getActiveNetworkInfo();
    }

    /** Save tapped with no network is queued; the network coming back sends it. */
    @Test
    public void saveWithoutNetworkReachesTheBackendWhenTheNetworkReturns() {
        MobileActivity home = start();
        click(home.findViewById(R.id.fixedFooter), "Forms");
        MobileActivity forms = nextScreen(home);
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        click(forms.getWindow().getDecorView(), "Save");
        runOfflineService();
        // With no network, the save goes to the offline table instead of the backend.
        assertEquals(1, queued());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the connectivity receivers, and the service intents they
        // start are then run by runOfflineService.
        shadowOf(Looper.getMainLooper()).idle();
        runOfflineService();
        waitFor(() -> operations().contains("save") && queued() == 0);
    }

    /** The alarm keeps the queue while there is no network, and replays it oldest first once there is. */
    @Test
    public void alarmReplaysTheQueueOldestFirstOnceTheNetworkIsBack() {
        start();
        int before = backend.getDoActionRequests().size();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        for (String operation : new String[] {"forms", "home"}) {
            app().startService(new Intent(app(), OfflineService.class).setAction(OfflineService.OFFLINE_SEND_REQUEST)
                    .putExtra(OfflineService.EXTRA_REQUEST, "{\"in\":{\"service\":\"forum\",\"operation\":\"" + operation + "\"}}"));
        }
        runOfflineService();
        // With the network still gone, the alarm leaves both entries in the queue.
        fireAlarm();
        assertEquals(2, queued());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        fireAlarm();
        waitFor(() -> queued() == 0);
        // Requests made during start() come before the count, so the slice holds only the two
        // replayed ones, and forms, queued first, is sent first.
        assertEquals(List.of("forms", "home"), operations().subList(before, before + 2));
    }

    /** A request sent at once that fails stays queued, and the alarm sends it once the backend is back. */
    @Test
    public void failedSendIsQueuedAndTheAlarmSendsIt() throws Exception {
        start();
        backend.stop();
        run(request("forms"));
        // A scheduled alarm is the sign that the failed send has been handled and queued.
        waitFor(() -> shadowOf(alarms()).peekNextScheduledAlarm() != null);
        assertEquals(1, queued());
        // A new server on the same URL starts with an empty request record, so operations() below
        // lists only what the alarm sent.
        backend = BackendServer.start(backend.getServiceUrl());
        fireAlarm();
        waitFor(() -> queued() == 0);
        assertEquals(List.of("forms"), operations());
    }

    /** A request that comes while one sent at once is failing goes out after it. */
    @Test
    public void requestThatComesWhileOneIsFailingGoesOutAfterIt() throws Exception {
        start();
        // One service instance handles both intents, so the second one meets the state left by the
        // first, failed send.
        OfflineService service = Robolectric.buildService(OfflineService.class).create().get();
        backend.stop();
        service.onHandleIntent(request("forms"));
        // The send of forms has failed; what follows from it still waits on the main thread.
        CountDownLatch sent = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
        assertTrue(sent.await(20, TimeUnit.SECONDS));
        // The backend comes back only after the forms send has failed, so home arrives while forms
        // is still pending.
        backend = BackendServer.start(backend.getServiceUrl());
        service.onHandleIntent(request("home"));
        waitFor(() -> shadowOf(alarms()).peekNextScheduledAlarm() != null);
        fireAlarm();
        waitFor(() -> queued() == 0);
        // Home reaches the backend only after forms, even though forms failed first.
        assertEquals(List.of("forms", "home"), operations());
    }

    private static Intent request(String operation) {
        return new Intent(app(), OfflineService.class).setAction(OfflineService.OFFLINE_SEND_REQUEST)
                .putExtra(OfflineService.EXTRA_REQUEST, "{\"in\":{\"service\":\"forum\",\"operation\":\"" + operation + "\"}}");
    }

    private static AlarmManager alarms() {
        return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Runs the OfflineService intents the app has started, as the system would. */
    private static void runOfflineService() {
        // Takes every started service intent until none is left; intents for other services are
        // dropped.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (OfflineService.class.getName().equals(intent.getComponent().getClassName())) {
                run(intent);
            }
        }
    }

    private static void fireAlarm() {
        // Requires a scheduled alarm; its PendingIntent's saved intent is run as a service start.
        run(shadowOf(shadowOf(alarms()).peekNextScheduledAlarm().operation).getSavedIntent());
    }

    private static void run(Intent intent) {
        Robolectric.buildService(OfflineService.class, intent).create().get().onHandleIntent(intent);
    }

    private static long queued() {
        // Counts the rows of the offline table; try-with-resources closes the helper after each
        // count.
        try (OfflineDbHelper helper = new OfflineDbHelper(app())) {
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "offline");
        }
    }

    private List<String> operations() {
        List<String> operations = new ArrayList<>();
        for (String request : backend.getDoActionRequests()) {
            // (?s) lets .* cross line breaks, and the greedy leading .* picks the last operation
            // field. For {"in":{"service":"forum","operation":"home"}} the result is home; a
            // request without that field is left unchanged.
            operations.add(request.replaceAll("(?s).*\"operation\":\"([^\"]*)\".*", "$1"));
        }
        return operations;
    }
}
