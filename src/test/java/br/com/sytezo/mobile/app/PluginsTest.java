/*
 * Checks list-row buttons, paging and sign-in on screens opened through open, against the backend
 * that BackendTestCase starts for each test. Assertions read the request bodies the backend
 * recorded. Row tests take the first MobileListView under the decor view and act on its child
 * views. The sign-in tests set or leave unset the account the Google sign-in library reports, and
 * hand the sign-in activity's result back by hand. signOut clears that account after each test, so
 * an account set in one test never reaches the next.
 */
package br.com.sytezo.mobile.app;

import static br.com.sytezo.mobile.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.view.MobileListView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest extends BackendTestCase {

    @After
    public void signOut() {
        GoogleSignInApi.setSignedInAccountForTest(null);
    }

    @Test
    public void rowButtonRunsItsOperationWithTheRowsKey() {
        MobileActivity screen = open("devices");
        MobileListView list = find(screen.getWindow().getDecorView(), MobileListView.class, null);
        // Child 1 is the second visible row; its close button sends device_close carrying that
        // row's key, hub-2.
        list.getChildAt(1).findViewById(R.id.close_ba_img).performClick();
        // waitFor runs the main looper until the background request has reached the backend.
        waitFor(() -> backend.getLastDoActionRequest().contains("\"device_close\""));
        assertTrue(backend.getLastDoActionRequest().contains("\"k\":\"hub-2\""));
    }

    @Test
    @Config(qualifiers = "h200dp") // a small screen, where the two rows overflow the list
    public void endOfListLoadsTheNextPage() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger scrolls it, as on a phone
        MobileActivity screen = open("devices");
        MobileListView list = find(screen.getWindow().getDecorView(), MobileListView.class, null);
        assertFalse(texts(list).contains("Power meter"));
        // On a 200 dp tall screen, scrolling 1000 px past the two rows reaches the list's end,
        // which requests devices_next. The waits below time out if it never does.
        list.scrollListBy(1000);
        waitFor(() -> texts(list).contains("Power meter"));
        assertTrue(texts(list).contains("Idle")); // the hub's state comes with the next page
        assertTrue(backend.getLastDoActionRequest().contains("\"devices_next\""));
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void rowWithoutStatusImageOrEditButton() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MobileActivity screen = open("devices");
        MobileListView list = find(screen.getWindow().getDecorView(), MobileListView.class, null);
        // Waiting until the first row shows a loaded picture means the scroll below reuses a row
        // whose image was no longer empty_photo.
        waitFor(() -> statusImage(list.getChildAt(0)) != R.drawable.empty_photo); // the Gateway's image has loaded
        list.scrollListBy(1000);
        waitFor(() -> texts(list).contains("Power meter"));
        // The meter's row, drawn on a recycled view, shows the empty image, and a tap on it does nothing
        View meter = (View) find(list, TextView.class, "Power meter").getParent().getParent();
        assertEquals(R.drawable.empty_photo, statusImage(meter));
        // Comparing the request count before and after the tap shows that the tap sent nothing.
        int requests = backend.getDoActionRequests().size();
        meter.performClick();
        assertEquals(requests, backend.getDoActionRequests().size());
    }

    /** The resource a row's status image shows, or -1 for a loaded picture. */
    private static int statusImage(View row) {
        // getCreatedFromResId gives the resource the drawable came from, which tells the
        // placeholder apart from a loaded picture.
        return shadowOf(((ImageView) row.findViewById(R.id.ba_status_img)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the sign-in button and hands the sign-in's answer back to the screen. */
    private static MobileActivity signIn(MobileActivity screen) {
        find(screen.getWindow().getDecorView(), Button.class, "Sign in with Google").performClick();
        // The started sign-in activity never runs; its RESULT_OK with an empty intent is delivered
        // straight back to the screen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        return screen;
    }

    @Test
    public void signedInAccountFillsTheProfileAndSignsIn() {
        GoogleSignInApi.setSignedInAccountForTest(new GoogleSignInAccount("Ana Lima", "ana@example.com", null, "token-1"));
        // The sign-in's result opens the profile screen, which nextScreen waits for.
        MobileActivity profile = nextScreen(signIn(open("account")));
        assertTrue(texts(profile.getWindow().getDecorView()).containsAll(Arrays.asList("Ana Lima", "ana@example.com")));
        // The sign-in goes out with its button and each profile element once.
        String request = backend.getLastDoActionRequest();
        // indexOf equal to lastIndexOf holds only when the quoted name appears at most once in the
        // request body.
        assertTrue(request, request.contains("token-1") && request.contains("\"e_signin\"")
                && request.indexOf("\"Ana Lima\"") == request.lastIndexOf("\"Ana Lima\""));
    }

    @Test
    public void notSignedInChangesNothing() {
        MobileActivity screen = open("account");
        int requests = backend.getDoActionRequests().size();
        signIn(screen);
        long end = System.currentTimeMillis() + 1000;
        // The looper runs for one second of wall time, giving any request the sign-in might start
        // a chance to reach the backend before the count is taken.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(requests, backend.getDoActionRequests().size());
        // A null next activity means no profile screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
