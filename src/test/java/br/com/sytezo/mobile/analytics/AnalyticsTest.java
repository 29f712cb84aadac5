package br.com.sytezo.mobile.analytics;

import static br.com.sytezo.mobile.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mobile.analytics.data.AnalyticsProvider;
import br.com.sytezo.mobile.analytics.model.Event;
import br.com.sytezo.mobile.app.BackendTestCase;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.semantic.SemanticManager;

import java.util.ArrayList;
import java.util.List;

import javax.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends BackendTestCase {

    /** A visit (home, a tap on the Forms footer, the forms screen left) reaches stat.add when the alarm fires. */
    @Test
    public void visitEventsReachStatAdd() {
        visit();
        fireAlarm();
        // Events arrive in the order recorded across both screens; "st forms" comes from the pause
        // in visit.
        assertEquals(List.of("scv home", "vst new", "clk home forms", "st home", "scv forms", "st forms"), events());
    }

    /** A failed upload keeps the events, and the next alarm sends them. */
    @Test
    public void failedUploadKeepsTheEventsForTheNextOne() throws Exception {
        visit();
        // Stopping the backend makes the first upload fail.
        backend.stop();
        fireAlarm();
        backend = startBackend();
        fireAlarm();
        // Six is the whole visit, with nothing lost or sent twice.
        assertEquals(6, events().size());
    }

    /** A stat config with clk off records no click. */
    @Test
    public void statConfigTurnsClicksOff() {
        MobileActivity home = start();
        SemanticManager.getInstance().getSemantics(app()).getStat().setClk(false);
        // The flag changed on the loaded semantics takes effect only once the statistic config is
        // read again.
        SemanticManager.configStatistic(app());
        tapForms(home);
        runAnalyticsService();
        fireAlarm();
        // No "st forms" here, since the forms screen is never paused.
        assertEquals(List.of("scv home", "vst new", "st home", "scv forms"), events());
    }

    /** A click counted on a screen with no id adds to its one row, as on any screen. */
    @Test
    public void clicksWithNoScreenIdAreCountedOnOneRow() {
        AnalyticsProvider provider = new AnalyticsProvider(app());
        for (int time = 0; time < 2; time++) {
            // Same key, null screen and element, so the second call adds to the first row instead
            // of making another.
            assertTrue(provider.registerUpdateEvent(new Event(Event.EventKey.clk, time, null, 1L, "e_send", null)));
        }
        List<Event> stored = provider.getAllEvents();
        assertEquals(1, stored.size());
        assertEquals(2L, stored.get(0).getValue());
    }

    private void visit() {
        MobileActivity forms = tapForms(start());
        // Pausing the forms screen records its "st" event.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(forms);
        runAnalyticsService();
    }

    private static MobileActivity tapForms(MobileActivity home) {
        click(home.findViewById(R.id.fixedFooter), "Forms");
        // Home is paused before the next screen, as when the system moves between them.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        return nextScreen(home);
    }

    /** Runs the AnalyticsService intents the app has started, in order, as the system would. */
    private static void runAnalyticsService() {
        // Drains every started service; intents for other services are dropped.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (AnalyticsService.class.getName().equals(intent.getComponent().getClassName())) {
                run(intent);
            }
        }
    }

    private static void fireAlarm() {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Runs the alarm's intent directly; an alarm must be scheduled, or peekNextScheduledAlarm
        // gives null.
        run(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent());
    }

    private static void run(Intent intent) {
        Robolectric.buildService(AnalyticsService.class, intent).create().get().onHandleIntent(intent);
    }

    /** The events received, each as its key, screen and additional information. */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (JsonObject event : backend.getAnalyticsEvents()) {
            // A missing screen or extra field becomes empty, and the extra spaces collapse: "vst"
            // with "new" gives "vst new".
            events.add((event.getString("e") + " " + event.getString("sid", "") + " " + event.getString("a", "")).trim()
                    .replaceAll(" +", " "));
        }
        return events;
    }
}
