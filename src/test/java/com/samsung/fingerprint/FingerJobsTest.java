/*
 * Exercises the fingerprint flow under Robolectric with a shadow sensor that has hardware and one
 * enrolled print. The flow covers the home list read from the local database, the offline error,
 * ten-touch enrollment, naming and saving, and the exit dialog. The helpers build a fresh home
 * screen whenever the database has changed, read its list rows, and find views by their exact
 * text. enroll drives the whole scan sequence, so later tests can start from the naming screen.
 * Saved ids come from a counter kept in the ID_TABLE preferences.
 */
package com.samsung.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.samsung.fingerprint.Helper.DataBaseHelper;
import com.samsung.fingerprint.Model.Res_list_Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home list, enrollment, naming and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class FingerJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Every test starts with a sensor that reports hardware present and one enrolled print.
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
    }

    /**
     * Looked up on every call, so authentication results go to whatever scan screen is currently
     * listening.
     */
    private static ShadowFingerprintManager sensor() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /**
     * A new MainActivity is built through create, start and resume on each call; a new one is
     * needed to see rows inserted after the previous one was built.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts only the rows the RecyclerView has laid out as child TextViews, read in child order.
     */
    private static List<String> rows(Activity main) {
        RecyclerView list = main.findViewById(R.id.res_list_text);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null; used to find dialog messages and buttons by label.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Add, then ten accepted touches; returns the screen the tenth one opens. */
    private static Activity enroll(MainActivity main) throws Exception {
        main.findViewById(R.id.addfingertext).performClick();
        assertTrue(main.isFinishing());
        Activity screen = TestSupport.next(main);
        // Each accepted touch adds 10 to the bar, so before touch n it reads 10 × (n − 1): 0
        // before the first touch and 90 before the tenth. The tenth touch opens naming instead of
        // another scan screen.
        for (int touch = 1; touch <= 10; touch++) {
            assertTrue(screen instanceof scanfinger);
            CircularSeekBar bar = screen.findViewById(R.id.seek_bar);
            assertEquals(10f * (touch - 1), bar.getProgress(), 0f);
            sensor().authenticationSucceeds();
            Activity started = TestSupport.next(screen);
            // At touch 7 screen is kept, so touch 8 checks the same scan screen's bar at 70 after
            // the message is closed.
            if (touch == 7) {
                // scanfinger stays open under the message; its Done returns to it
                assertTrue(started instanceof message_activity);
                started.findViewById(R.id.btn_done).performClick();
                assertTrue(started.isFinishing());
                assertFalse(screen.isFinishing());
            } else {
                screen = started;
            }
        }
        return screen;
    }

    @Test
    public void homeListsSavedNamesHintAndAddButtonByCount() {
        MainActivity main = home();
        assertTrue(rows(main).isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.texthint).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.addfingertext).getVisibility());
        assertNotNull(main.getSystemService(NotificationManager.class).getNotificationChannel("MyNotifications"));

        // Rows are inserted straight into the database with ids 0 to 3, without going through
        // naming; home is rebuilt to read them.
        DataBaseHelper db = new DataBaseHelper(main);
        for (int id = 0; id < 4; id++) {
            db.insertData("F" + id, id);
        }
        main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.texthint).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.addfingertext).getVisibility());
        db.insertData("F4", 4);
        main = home();
        assertEquals(Arrays.asList("F0", "F1", "F2", "F3", "F4"), rows(main));
        assertEquals(View.GONE, main.findViewById(R.id.addfingertext).getVisibility());
    }

    @Test
    public void offlineHomeShowsErrorWhoseOkCloses() {
        // Clearing the active network makes home see no connection when it is created.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), "No internet connection."));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper lets the dialog's queued click handling run before the finish
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tenTouchesFillTheBarAndOpenNaming() throws Exception {
        assertTrue(enroll(home()) instanceof sucess_activity);
    }

    @Test
    public void sensorFailureHelpAndErrorShowTextOnlyErrorChangesImage() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.addfingertext).performClick();
        scanfinger scan = TestSupport.next(main);
        TextView text = scan.findViewById(R.id.fingerprinterror);
        ImageView icon = scan.findViewById(R.id.fingerprint_icon);

        sensor().authenticationFails();
        assertEquals("Fingerprint not recognized. Try again.", text.getText().toString());
        // The shadow keeps the scan screen's callback in a static field; holding it lets the test
        // send help and error events that the shadow has no method for.
        FingerprintManager.AuthenticationCallback system =
                ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        system.onAuthenticationHelp(FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST, "Moved too fast");
        assertEquals("Moved too fast", text.getText().toString());
        assertNull(shadowOf(scan).getNextStartedActivity());
        // Help only replaces the text; the icon stays blue_finger.
        assertEquals(R.drawable.blue_finger, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // off screen the sensor is let go; the system reports that cancel, which is no error
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scan);
        // After the pause no authentication is pending, so the shadow refuses to report a success.
        assertThrows(IllegalStateException.class, sensor()::authenticationSucceeds);
        // Sent through the callback kept from before the pause; neither text nor icon may change.
        system.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "Canceled");
        assertEquals(R.drawable.blue_finger, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Moved too fast", text.getText().toString());

        // After resume, a lockout is reported as a real error: its text replaces the old one and
        // the icon switches to message_finger.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(scan);
        system.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");
        assertEquals("Too many attempts", text.getText().toString());
        assertEquals(R.drawable.message_finger, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void blankNameRefusedThenNamesSavedWithIdsAndListed() throws Exception {
        sucess_activity naming = (sucess_activity) enroll(home());
        EditText name = naming.findViewById(R.id.addname);
        // A name of spaces only counts as blank: the field shows an error and no screen is
        // started.
        name.setText("  ");
        naming.findViewById(R.id.btn_done).performClick();
        assertEquals("fill finger name first !", name.getError().toString());
        assertNull(shadowOf(naming).getNextStartedActivity());
        name.setText("Thumb");
        naming.findViewById(R.id.btn_done).performClick();

        // The accepted name leads to a screen from which a second enrollment starts.
        naming = (sucess_activity) enroll(TestSupport.next(naming));
        ((EditText) naming.findViewById(R.id.addname)).setText("Index");
        naming.findViewById(R.id.btn_done).performClick();
        MainActivity main = TestSupport.next(naming);
        // Both saves draw from the same counter, so Thumb gets id 0 and Index gets id 1, in save
        // order.
        assertEquals(Arrays.asList("Thumb", "Index"), rows(main));
        List<Res_list_Model> saved = new DataBaseHelper(main).getAllContacts();
        assertEquals(0, saved.get(0).getId());
        assertEquals(1, saved.get(1).getId());
    }

    @Test
    public void backOrReusedIdSavesNothing() throws Exception {
        // Built directly, without enrolling, so that only the naming screen's own save and back
        // paths run.
        sucess_activity naming = Robolectric.buildActivity(sucess_activity.class).setup().get();
        ((EditText) naming.findViewById(R.id.addname)).setText("Ring");
        // Back leaves without saving, so the list on the next screen is empty.
        naming.onBackPressed();
        assertTrue(rows(TestSupport.next(naming)).isEmpty());

        // the id counter was lost but row 0 exists: the insert fails, the counter still moves on
        new DataBaseHelper(naming).insertData("Thumb", 0);
        naming = Robolectric.buildActivity(sucess_activity.class).setup().get();
        ((EditText) naming.findViewById(R.id.addname)).setText("Index");
        naming.findViewById(R.id.btn_done).performClick();
        assertEquals("Data not Inserted", ShadowToast.getTextOfLatestToast());
        // The counter went from 0 to 1 although nothing was inserted, so a later save would try id
        // 1.
        assertEquals(1, naming.getSharedPreferences("ID_TABLE", Context.MODE_PRIVATE).getInt("id", 0));
        // Only the row inserted by hand is listed.
        assertEquals(Arrays.asList("Thumb"), rows(TestSupport.next(naming)));
    }

    @Test
    public void backOnHomeAsksBeforeExit() {
        // Cancel keeps the app open with one toast; Exit finishes it with another.
        MainActivity main = home();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), "Do you really want to Exit ?"));
        withText(dialog.getWindow().getDecorView(), "Cancel").performClick();
        assertEquals("Welcome Back", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A new dialog is fetched because the first one was dismissed by Cancel.
        dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "Exit").performClick();
        assertEquals("See you soon", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
