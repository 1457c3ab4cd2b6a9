/*
 * Checks the screen that reads a link type and URL from the realtime database. With type APP it
 * opens the URL in a view intent; with any other type it opens nothing. A screen destroyed before
 * the values arrive also opens nothing. The database reads a temporary JSON file named by a system
 * property, which is cleared after each test.
 */
package com.samsung.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The store link read from the realtime database. */
@RunWith(RobolectricTestRunner.class)
public class OpenplaystoreActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's file from being read by the next.
        System.clearProperty("firebase.database.file");
    }

    /** Points the database at a file holding the given JSON tree. */
    private void database(String tree) throws Exception {
        File db = tmp.newFile("db.json");
        Files.write(db.toPath(), tree.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", db.getPath());
    }

    /** Starts the screen with the database holding the given JSON tree. */
    private Activity open(String tree) throws Exception {
        database(tree);
        Activity activity = Robolectric.buildActivity(OpenplaystoreActivity.class).setup().get();
        // Idling the main looper delivers the database's answer to the screen before the intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void appTypeOpensTheUrl() throws Exception {
        Activity activity = open("{\"urltype\": \"APP\", \"url\": \"https://example.com/store/app\"}");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/store/app", intent.getDataString());
    }

    @Test
    public void otherTypeOpensNothing() throws Exception {
        Activity activity = open("{\"urltype\": \"WEB\", \"url\": \"https://example.com/store/app\"}");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aScreenLeftBeforeTheValuesArriveOpensNothing() throws Exception {
        database("{\"urltype\": \"APP\", \"url\": \"https://example.com/store/app\"}");
        // Only created, never started or resumed, before the destroy.
        ActivityController<OpenplaystoreActivity> screen = Robolectric.buildActivity(OpenplaystoreActivity.class).create();
        // Destroyed while the database has not answered yet: its listeners are gone with it.
        screen.destroy();
        // Any queued database callbacks run now, after the destroy.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
