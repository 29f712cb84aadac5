/*
 * Opens the forms, lists, media and places screens through open and drives each element type as a
 * user would: taps, pickers and dialogs, camera and gallery results, the speech recognizer, media
 * players, the map and the contacts screen. What a screen sends is read back through sent, which
 * waits for the latest recorded request of an operation and maps its first part's element values
 * by id. Save buttons start OfflineService instead of sending, so sendOffline runs that service by
 * hand before reading. Views are found by their shown text through text and value, and dialogs
 * through the latest one shown, so dialog helpers must run after the tap that opens them.
 */
package br.com.sytezo.mobile.core;

import static br.com.sytezo.mobile.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mob.framework.semantic.model.TtsType;
import br.com.sytezo.mobile.app.BackendTestCase;
import br.com.sytezo.mobile.core.contacts.ContactsActivity;
import br.com.sytezo.mobile.core.offline.OfflineService;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.view.MobileListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Each element type on the screens the backend stand-in serves: what it shows, and what goes out. */
@RunWith(RobolectricTestRunner.class)
public class ElementTypesTest extends BackendTestCase {

    @Test
    public void switchChoicesAndAutocompleteGoOutWithSave() throws Exception {
        MobileActivity screen = open("forms");
        View body = body(screen);
        // A single tap makes the switch go out as false below, so it starts checked.
        find(body, SwitchCompat.class, null).performClick();
        // Tapping the text Green picks that choice directly, without a dialog.
        text(body, "Green").performClick();
        value(body, "Size").performClick();
        // choose taps the option in the latest dialog, the one that Size's tap opened.
        choose("Medium");
        // Topics is reopened for each pick. Sensors is tapped twice, on and then off again, which
        // leaves Security and Energy chosen.
        for (String topic : new String[]{"Sensors", "Security", "Energy", "Sensors"}) {
            value(body, "Topics").performClick();
            choose(topic);
        }
        AutoCompleteTextView city = (AutoCompleteTextView) value(body, "City");
        // Typing two letters sends suggest_city carrying the typed text before any completion.
        city.setText("Cu");
        assertEquals("Cu", sent("suggest_city").get("e_city"));
        // Waits until the backend's two suggestions fill the adapter.
        waitFor(() -> city.getAdapter().getCount() == 2);
        city.showDropDown();
        idle();
        // Selecting position 1 and completing puts the second suggestion, Curitiba, in the field.
        city.setListSelection(1);
        city.performCompletion();

        assertEquals("Medium", ((TextView) value(body, "Size")).getText().toString());
        // The field shows the chosen topics as "Energy, Security", while the saved request carries
        // "Security;Energy".
        assertEquals("Energy, Security", ((TextView) value(body, "Topics")).getText().toString());
        assertEquals("Curitiba", city.getText().toString());
        text(body, "Save").performClick();
        // Save hands its request to OfflineService rather than sending it, so sendOffline runs
        // that service before the values are read.
        Map<String, String> sent = sendOffline(screen, "save");
        assertEquals("false", sent.get("e_switch"));
        assertEquals("Green", sent.get("e_color"));
        assertEquals("Medium", sent.get("e_size"));
        assertEquals("Security;Energy", sent.get("e_topics"));
        assertEquals("Curitiba", sent.get("e_city"));
    }

    @Test
    public void boldTextInTheSystemFontStaysBold() {
        // The welcome text on the home screen uses the default font, yet its typeface keeps the
        // bold style.
        assertEquals(Typeface.BOLD, text(body(start()), "Welcome to Forum IoT").getTypeface().getStyle());
    }

    /** A short screen, so that the options' list scrolls and reuses its rows. */
    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void optionTappedInAScrolledListIsTheOneChosen() {
        View body = body(open("forms"));
        value(body, "Size").performClick();
        ListView options = find(dialog().getWindow().getDecorView(), ListView.class, null);
        // setSelection(2) scrolls the options so that their rows are reused, and idling lays them
        // out before the tap.
        options.setSelection(2);
        idle();
        ((View) text(options, "Large").getParent()).performClick();
        // The tap went to the row holding Large, so the chosen value must come from that row and
        // not from a reused position.
        assertEquals("Large", ((TextView) value(body, "Size")).getText().toString());
    }

    @Test
    public void pickedDatesAndTimesGoOutWithSave() throws Exception {
        MobileActivity screen = open("forms");
        View body = body(screen);
        value(body, "Date").performClick();
        // DatePickerDialog months count from zero, so month 5 shows as June: 15/06/2025.
        pickDate(2025, 5, 15);
        value(body, "Time").performClick();
        pickTime(7, 45);
        value(body, "Date and time").performClick();
        // The date-and-time element opens a date picker and then a time picker; month 6 with 08:30
        // shows as 20/07/2025 08:30.
        pickDate(2025, 6, 20);
        pickTime(8, 30);

        assertEquals("15/06/2025", ((TextView) value(body, "Date")).getText().toString());
        assertEquals("07:45", ((TextView) value(body, "Time")).getText().toString());
        assertEquals("20/07/2025 08:30", ((TextView) value(body, "Date and time")).getText().toString());
        text(body, "Save").performClick();
        Map<String, String> sent = sendOffline(screen, "save");
        // Dates go out as milliseconds and are formatted back here in the default locale and time
        // zone to compare them with the shown text.
        assertEquals("15/06/2025", format("dd/MM/yyyy", sent.get("e_date")));
        assertEquals("07:45", format("HH:mm", sent.get("e_time")));
        assertEquals("20/07/2025 08:30", format("dd/MM/yyyy HH:mm", sent.get("e_when")));
    }

    /** The backend's limits hold their own day and time; an earlier time is refused. */
    @Test
    public void pickedDatesAndTimesMayBeTheirLimits() throws Exception {
        View body = body(open("forms"));
        value(body, "Date").performClick();
        // Month 11 is December, so 31/12/2025 is picked.
        pickDate(2025, 11, 31);
        value(body, "Time").performClick();
        pickTime(6, 30);
        // After 06:30 is picked, the field shows 10:00 rather than the picked time.
        assertEquals("10:00", ((TextView) value(body, "Time")).getText().toString());
        value(body, "Time").performClick();
        // 20:00 is kept as picked.
        pickTime(20, 0);

        assertEquals("31/12/2025", ((TextView) value(body, "Date")).getText().toString());
        assertEquals("20:00", ((TextView) value(body, "Time")).getText().toString());
    }

    /** A short screen, so that the table scrolls. */
    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void tableLoadsItsNextPageAndTabsGoOutWithARowOperation() throws Exception {
        MobileActivity screen = open("lists");
        View body = body(screen);
        MobileListView table = find(body, MobileListView.class, null);
        assertNotNull(text(table, "Temperature"));
        // Selecting the last row scrolls the short table to its end, which sends table_next.
        table.setSelection(table.getCount() - 1);
        idle();
        // sent is called here only to wait for that request.
        sent("table_next");
        waitFor(() -> text(table, "Pressure") != null);
        // The table holds six rows once the next page has arrived.
        assertEquals(6, table.getCount());

        text(body, "This week").performClick();
        idle();
        // Tapping the tab's text moves the pager to item 1, the second tab.
        assertEquals(1, find(body, ViewPager.class, null).getCurrentItem());
        assertNotNull(text(body, "21 readings this week."));
        // Scrolls back so that child 0 is the table's first row again.
        table.setSelection(0);
        idle();
        table.getChildAt(0).performClick();
        // The row action carries the chosen tab as "2".
        assertEquals("2", sent("row_detail").get("e_tabs"));
        // The backend's answer to the row action opens a new screen that shows its text.
        assertNotNull(text(body(nextScreen(screen)), "The backend answered the row action."));
    }

    /** Lists opened again from its drawer shows the chosen tab, and that tab goes out. */
    @Test
    public void listsOpenedAgainKeepTheChosenTab() throws Exception {
        MobileActivity screen = open("lists");
        text(body(screen), "This week").performClick();
        idle();
        // Reopens lists as the drawer would, on a new screen, which must still show the tab chosen
        // before.
        SemanticManager.executeDoAction(screen, new SemanticElementItem<>(SemanticManager.getOperationWithOperation("lists")));
        View body = body(nextScreen(screen));
        assertNotNull(text(body, "21 readings this week."));
        find(body, MobileListView.class, null).getChildAt(0).performClick();
        assertEquals("2", sent("row_detail").get("e_tabs"));
    }

    @Test
    public void pictureFromCameraOrGalleryGoesOutInBase64() throws Exception {
        // Registers Provider under the media authority, so the gallery's content URI and the media
        // store resolve against its COLUMNS.
        Robolectric.setupContentProvider(Provider.class, "media");
        // handles registers a device app for the camera action and for image GET_CONTENT, so each
        // intent resolves to an activity.
        handles(MediaStore.ACTION_IMAGE_CAPTURE, null);
        handles(Intent.ACTION_GET_CONTENT, "image/*");
        MobileActivity screen = openMedia();
        View body = body(screen);
        // The preview is the view after the label; a tap on its parent opens the picker.
        ImageView preview = (ImageView) value(body, "Take a picture");

        ((View) preview.getParent()).performClick();
        // Source 0 is the camera, started with request code 3.
        IntentForResult camera = pickImageFrom(screen, 0);
        assertEquals(3, camera.requestCode);
        // The camera intent names the file the picture must be written to, which writePicture then
        // fills.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(output.getPath(), 800, 600);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // An 800 by 600 picture fitted to the 320 px width is 600 × 320 / 800 = 240 px tall.
        waitFor(() -> shown(preview) == 240);

        ((View) preview.getParent()).performClick();
        // Source 1 is the gallery, started with request code 4.
        IntentForResult gallery = pickImageFrom(screen, 1);
        assertEquals(4, gallery.requestCode);
        String picture = new File(screen.getFilesDir(), "gallery.jpg").getPath();
        // The gallery picture's path goes into COLUMNS, so a query on the returned content URI
        // yields it.
        Provider.COLUMNS.put(MediaStore.Images.Media.DATA, picture);
        writePicture(picture, 600, 800);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A 600 by 800 picture fitted to 320 px is 800 × 320 / 600 ≈ 426.67, shown 427 px tall.
        waitFor(() -> shown(preview) == 427);

        text(body, "Send picture").performClick();
        // e_camera carries the JPEG bytes in Base64.
        byte[] jpeg = Base64.decode(sent("upload").get("e_camera"), Base64.DEFAULT);
        Bitmap sentPicture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The picture sent is the last one chosen, the 600 by 800 gallery picture, at 480 by 640,
        // the same 3:4 shape.
        assertEquals(480, sentPicture.getWidth());
        assertEquals(640, sentPicture.getHeight());
        // The mask keeps the top four bits of each channel, so small JPEG colour shifts at the
        // centre pixel do not fail the check.
        assertEquals(Color.BLUE & 0xFFF0F0F0, sentPicture.getPixel(240, 320) & 0xFFF0F0F0);
    }

    @Test
    public void cancelledCameraSendsNoPicture() throws Exception {
        Robolectric.setupContentProvider(Provider.class, "media");
        handles(MediaStore.ACTION_IMAGE_CAPTURE, null);
        MobileActivity screen = openMedia();
        View body = body(screen);
        ((View) value(body, "Take a picture").getParent()).performClick();
        // The camera is chosen and then cancelled, so no picture is written.
        IntentForResult camera = pickImageFrom(screen, 0);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        text(body, "Send picture").performClick();
        // With the camera cancelled, e_camera goes out as an empty string.
        assertEquals("", sent("upload").get("e_camera"));
    }

    @Test
    public void spokenTextIsShownAndGoesOutWithTheNextRequest() throws Exception {
        MobileActivity screen = openMedia();
        View body = body(screen);
        text(body, "Voice command").performClick();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The latest recognizer is the one the voice element created; its intent asks for pt-BR.
        assertEquals("pt-BR", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("turn on the lights")));
        // Delivers one recognized phrase as the recognizer's results.
        recognizer.triggerOnResults(results);
        idle();

        assertEquals("turn on the lights", ((TextView) value(body, "Voice command")).getText().toString());
        text(body, "Send picture").performClick();
        assertEquals("turn on the lights", sent("upload").get("e_voice"));
    }

    @Test
    public void audioPlaysAndTextIsSpokenThroughTheTtsServer() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects each MediaPlayer's shadow in creation order, so index 0 is the
        // tone and index 1 the speech.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The server root is the service URL with its /app/ path removed.
        String server = backend.getServiceUrl().replace("/app/", "");
        for (String audio : new String[]{"/audio/tone.wav", "/audio/speech.wav"}) {
            // Each audio URL is registered with 500 ms of media info, so the shadow player can
            // prepare and start it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(server + audio)),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        MobileActivity screen = openMedia();
        text(body(screen), "Sound").performClick();
        idle();
        assertPlays(players.get(0), server + "/audio/tone.wav");
        text(body(screen), "Listen").performClick();
        // The speech audio plays only after the TTS server's answer arrives, hence the wait for a
        // second player.
        waitFor(() -> players.size() == 2);
        idle();
        assertPlays(players.get(1), server + "/audio/speech.wav");
    }

    @Test
    public void ttsAnswerWithoutTheAudioStopsTheSoundAndPlaysNothing() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String server = backend.getServiceUrl().replace("/app/", "");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(server + "/audio/tone.wav")),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        MobileActivity screen = openMedia();
        text(body(screen), "Sound").performClick();
        idle();
        // A TTS address whose answer (here a web page) is OK but holds no audio address.
        ((TtsType) SemanticManager.getMElementTypeWithMElementId("e_speak")).setA(server + "/static/index.html?");
        // The speak element's TTS address was pointed at a page that answers OK but names no
        // audio; the cast assumes e_speak is a TtsType.
        text(body(screen), "Listen").performClick();
        // The tone's player reaching END shows that the sound was stopped, and no second player is
        // created.
        waitFor(() -> players.get(0).getState() == ShadowMediaPlayer.State.END);
        assertEquals(1, players.size());
    }

    @Test
    public void mapShowsItsPointsAndLocationGoesOutWithCheckIn() throws Exception {
        // The places screen's location and contacts permissions are granted before it starts.
        MobileActivity screen = open("places", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        GoogleMap map = map(screen);
        assertEquals(-22.87, map.getCamera().target.latitude, 1e-9);
        assertEquals(2, map.getMarkers().size());
        assertEquals("Gateway", map.getMarkers().get(0).getTitle());
        // Ground overlays load their images in the background, hence the wait for both.
        waitFor(() -> map.getGroundOverlays().size() == 2);
        assertNotNull(map.getGroundOverlays().get(0).getImage());
        // Leaving the screen removes the map; coming back brings it back.
        new Instrumentation().callActivityOnPause(screen);
        idle();
        // Pausing removes the map fragment. Resuming adds a new one, so map is asked again for the
        // new fragment's map.
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.map_snap));
        new Instrumentation().callActivityOnResume(screen);
        idle();
        assertEquals(2, map(screen).getMarkers().size());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-22.9);
        location.setLongitude(-47.06);
        // Simulates a GPS location that the screen's location listener receives.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
        text(body(screen), "Check in").performClick();
        // The location goes out as latitude and longitude separated by a comma.
        assertEquals("-22.9,-47.06", sent("checkin").get("e_geo"));
    }

    @Test
    public void mapDrawsItsRouteAndCircleAndAPointsActionGoesOutWithItsValue() {
        MobileActivity screen = open("places", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        GoogleMap map = map(screen);
        PolylineOptions route = map.getPolylines().get(0);
        assertEquals(-22.9056, route.getPoints().get(0).latitude, 1e-9);
        assertEquals(-47.069, route.getPoints().get(1).longitude, 1e-9);
        assertEquals(Color.parseColor("#3F51B5"), route.getColor());
        CircleOptions circle = map.getCircles().get(0);
        assertEquals(-47.0608, circle.getCenter().longitude, 1e-9);
        assertEquals(500, circle.getRadius(), 1e-9);
        assertEquals(Color.parseColor("#4CAF50"), circle.getStrokeColor());

        // Invokes the info-window listener for the first marker, as a tap on its window would.
        map.getOnInfoWindowClickListener().onInfoWindowClick(map.getMarkers().get(0));
        // The point's action is searched for among all recorded requests, not only the last one,
        // by operation and by key gw-1.
        waitFor(() -> backend.getDoActionRequests().stream()
                .anyMatch(body -> body.contains("\"operation\":\"checkin\"") && body.contains("\"k\":\"gw-1\"")));
    }

    @Test
    public void phoneOfADeviceContactShowsItsNameAndLabel() {
        // Provider under the contacts authority answers the phone query from COLUMNS, whose
        // TYPE_MOBILE shows as Mobile next to the contact's name.
        Robolectric.setupContentProvider(Provider.class, "com.android.contacts");
        MobileActivity screen = open("places", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        assertEquals("Mobile", ((TextView) value(body(screen), "Ana")).getText().toString());
    }

    @Test
    public void chosenContactGoesOutWithItsOperation() throws Exception {
        MobileActivity screen = open("places", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        text(body(screen), "Share a contact").performClick();
        // Sharing a contact starts ContactsActivity for a result with request code 1.
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);

        Robolectric.setupContentProvider(Provider.class, "com.android.contacts");
        // ContactsActivity is built from the started intent, as the device would start it.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, started.intent).setup().get();
        ListView list = contacts.findViewById(R.id.contacts_activity_contacts_list);
        list.performItemClick(null, 0, 0);
        // Selects the first contact and then confirms with the toolbar's add action, which sets
        // the activity's result.
        contacts.onMenuItemClick(((Toolbar) contacts.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.contacts_menu_add_contacts_action));
        // That result code and intent are handed back to the places screen.
        shadowOf(screen).receiveResult(started.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());

        // The number goes out with only its digits, in a ph array inside the contacts object.
        assertEquals("{\"contacts\":[{\"ph\":[\"5519988887777\"]}]}", sent("contact_send").get("e_contact"));
        // The backend's answer shows in the screen's alert dialog.
        waitFor(() -> screen.getAlertDialog() != null
                && text(screen.getAlertDialog().getWindow().getDecorView(), "The backend received your request.") != null);
    }

    @Test
    public void searchedContactsShowTheInitialOverTheFirstOfEach() {
        MobileActivity screen = open("places", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        text(body(screen), "Share a contact").performClick();
        // Contacts, not Provider, serves the contacts this time: three names sharing one phone
        // number.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) contacts.findViewById(R.id.contacts_activity_search_contacts)).setText("i");
        // Idling runs the filter started by typing "i" in the search field.
        idle();
        ListView list = contacts.findViewById(R.id.contacts_activity_contacts_list);
        List<String> initials = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView separator = list.getChildAt(i).findViewById(R.id.separator);
            // A hidden separator counts as an empty string, so the list records one entry per row,
            // visible initial or not.
            initials.add(separator.getVisibility() == View.VISIBLE ? separator.getText().toString() : "");
        }
        // The expected list holds one entry per visible row: A over the first row, then B.
        assertEquals(List.of("A", "B"), initials);
    }

    /** Starts the app with the media screen's permissions granted and opens it. */
    private static MobileActivity openMedia() {
        return open("media", Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    private static View body(Activity screen) {
        return screen.findViewById(R.id.inner_scroll_container);
    }

    private static TextView text(View root, String text) {
        return find(root, TextView.class, text);
    }

    /** The view after an element's label. */
    private static View value(View body, String label) {
        // The element's value view is taken as the second child of its label's parent.
        return ((ViewGroup) text(body, label).getParent()).getChildAt(1);
    }

    private static void idle() {
        // Runs every task queued on the main looper now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        // Idling first makes a dialog that a click posted show up before the latest one is read.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(String option) {
        text(dialog().getWindow().getDecorView(), option).performClick();
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        // The positive button confirms the date as a user would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after confirming, so the field shows the time before the next read.
        idle();
    }

    private static String format(String pattern, String millis) {
        // The milliseconds string is parsed as a long and formatted in the default locale and time
        // zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Long.parseLong(millis));
    }

    /** Waits for a request of the operation at the stand-in; its elements' first values by id. */
    private Map<String, String> sent(String operation) throws Exception {
        // The one-slot array lets the lambda below keep the match.
        String[] request = new String[1];
        waitFor(() -> {
            for (String body : backend.getDoActionRequests()) {
                // Every request is scanned and each match overwrites the last, so the latest
                // request of the operation is used.
                if (body.contains("\"operation\":\"" + operation + "\"")) {
                    request[0] = body;
                }
            }
            return request[0] != null;
        });
        // Reads the first part of the request's in object; optJSONArray gives null when it has no
        // e, leaving the map empty.
        JSONArray elements = new JSONObject(request[0]).getJSONObject("in").getJSONArray("part").getJSONObject(0).optJSONArray("e");
        Map<String, String> values = new HashMap<>();
        for (int i = 0; elements != null && i < elements.length(); i++) {
            // putIfAbsent keeps the first value of each element id; a missing v is stored as null.
            values.putIfAbsent(elements.getJSONObject(i).getString("n"), elements.getJSONObject(i).optString("v", null));
        }
        return values;
    }

    /** Runs the offline service the screen started, as the system would. */
    private Map<String, String> sendOffline(Activity screen, String operation) throws Exception {
        Intent service;
        do {
            // Started services are taken in order, skipping any that is not OfflineService.
            service = shadowOf(screen).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(OfflineService.class.getName()));
        // handleIntent runs the service's work on this thread, which sends the saved request
        // before sent reads it.
        Robolectric.buildIntentService(OfflineService.class, service).create().handleIntent();
        return sent(operation);
    }

    /** The device's contacts Ana, Ari and Bia, with the one phone number. */
    public static class Contacts extends Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Returns all three names whatever the selection, in this order, each row taking its
            // other columns from COLUMNS.
            for (String name : new String[]{"Ana", "Ari", "Bia"}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals(Phone.DISPLAY_NAME) ? name : COLUMNS.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** An app on the device that answers the action. */
    private static void handles(String action, String type) throws Exception {
        // The component's package is a made-up one, and its class name is the action itself.
        ComponentName component = new ComponentName("device.app", action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        // The activity is added before its filter, so the package manager can resolve the action,
        // matching the data type when one is given.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Chooses a source in the image picker; the activity the app then starts. */
    private static IntentForResult pickImageFrom(Activity screen, int source) {
        ListView sources = find(dialog().getWindow().getDecorView(), ListView.class, null);
        // Clicks the source at that position in the picker's list, passing its row view.
        sources.performItemClick(sources.getChildAt(source), source, source);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** A blue picture, as a camera or the gallery would store it. */
    private static void writePicture(String path, int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The picture is filled with blue and stored as a JPEG at quality 90.
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The height of the picture the view shows, fitted to the screen's width (320 px). */
    private static int shown(ImageView view) {
        idle();
        // Returns 0 while the view shows no bitmap drawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() : 0;
    }

    private static void assertPlays(ShadowMediaPlayer player, String url) {
        assertEquals(DataSource.toDataSource(app(), Uri.parse(url)), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    private static GoogleMap map(MobileActivity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map_snap)).getMapAsync(m -> map[0] = m);
        // Returns whatever the callback stored before getMapAsync returned, so it is null unless
        // the map is delivered at once.
        return map[0];
    }

    /** The device's media store (a scanned file, a gallery picture) and contacts, as far as the app asks. */
    public static class Provider extends ContentProvider {
        /** One picture, and one contact with a phone number. */
        static final Map<String, Object> COLUMNS = new HashMap<>(Map.of(MediaStore.Images.Media.DATA, "",
                Phone.DISPLAY_NAME, "Ana", Phone.NUMBER, "+55 19 98888-7777", Phone.TYPE, Phone.TYPE_MOBILE));

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // Answers every method by returning the argument as a file Uri under EXTRA_STREAM.
            result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return result;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single row is returned; columns not in COLUMNS come back null.
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = COLUMNS.get(projection[i]);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations report no type and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
