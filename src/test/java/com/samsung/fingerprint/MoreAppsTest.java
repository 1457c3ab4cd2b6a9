/*
 * Checks the more-apps screen against the sample ad config. The config is cached in shared
 * preferences, the screen is opened through MainActivity's card, and each of the three tabs is
 * compared with its config lists. Image URLs are rewritten to the sample's local files so that
 * Glide can load them without a server. Lists get a fixed layout pass before their rows are read,
 * and taps are checked through the view intent they start. A second test empties every list to
 * bring up the no-data layouts.
 */
package com.samsung.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The more-apps screen, opened from MainActivity's card, shows the cached config. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * The five arrays that openMore stores under their own keys, and that the empty-list test
     * replaces with empty arrays.
     */
    private static final String[] LISTS = {"FETURED_SLIDER", "FETURED_APPS", "APPS_SLIDER", "APPS_DATA", "GAME_ADS_DATA"};

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** The sample config, its images read from the sample's files instead of its server. */
    private static JSONObject sampleConfig() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/ads-config/config.json")), StandardCharsets.UTF_8);
        // Every occurrence of the sample's server prefix becomes a file URL for the same folder,
        // so each image path resolves on disk.
        return new JSONObject(json.replace("http://127.0.0.1:8765/", "file://" + new File("stubs/ads-config").getAbsolutePath() + "/"));
    }

    /** Caches the config as the splash does, then opens the screen from MainActivity's card. */
    private static ActivityController<MoreActivity> openMore(JSONObject config) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The whole config goes under "response", and each list is also stored under its own key,
        // all in the preferences file named after the package.
        SharedPreferences.Editor editor = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("response", config.toString());
        for (String key : LISTS) {
            editor.putString(key, config.getJSONArray(key).toString());
        }
        // commit writes synchronously, so every value is in place before MainActivity is built.
        editor.commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.CV_MoreOption).performClick();
        // The card's own intent is handed to the new controller, so the screen starts exactly as
        // the card asked.
        return Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void showTab(MoreActivity more, int position) {
        ((ViewPager) more.findViewById(R.id.VP_more)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // An exact 480 by 2000 pass makes the RecyclerView lay out its rows as children, which
        // assertRows counts.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static void assertRows(RecyclerView list, JSONArray items) throws Exception {
        // Row i must show item i's tittle, desc, rate and btntxt, and the number of children must
        // equal the array length.
        assertEquals(items.length(), list.getChildCount());
        for (int i = 0; i < items.length(); i++) {
            View row = list.getChildAt(i);
            JSONObject item = items.getJSONObject(i);
            assertEquals(item.getString("tittle"), ((TextView) row.findViewById(R.id.TV_title)).getText().toString());
            assertEquals(item.getString("desc"), ((TextView) row.findViewById(R.id.TV_desc)).getText().toString());
            assertEquals(item.getInt("rate"), ((RatingBar) row.findViewById(R.id.RB_rate)).getRating(), 0f);
            assertEquals(item.getString("btntxt"), ((TextView) row.findViewById(R.id.TV_btn)).getText().toString());
        }
    }

    private static int pages(Activity activity, int id) {
        // For a slider, the adapter's count is its number of pages.
        return ((ViewPager) activity.findViewById(id)).getAdapter().getCount();
    }

    /** Waits for Glide to put an image in every given view. */
    private static void assertImages(View... views) throws Exception {
        // Glide loads images asynchronously, so the check is repeated until every view has a
        // drawable rather than made once.
        TestSupport.waitFor(() -> {
            for (View v : views) {
                if (((ImageView) v).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        for (View v : views) {
            assertNotNull(((ImageView) v).getDrawable());
        }
    }

    private static String opened(Activity activity, View tapped) {
        // Returns the URL of the view intent the tap started; the test fails if the tap started
        // something else.
        tapped.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void tabsListTheCachedConfigAndTapsOpenTheirUrls() throws Exception {
        JSONObject config = sampleConfig();
        ActivityController<MoreActivity> screen = openMore(config);
        MoreActivity more = screen.get();

        RecyclerView featured = list(more, R.id.RV_featured);
        assertRows(featured, config.getJSONArray("FETURED_APPS"));
        assertEquals(config.getJSONArray("FETURED_SLIDER").length(), pages(more, R.id.VP_featured));
        ViewPager slider = more.findViewById(R.id.VP_featured);
        assertImages(featured.getChildAt(0).findViewById(R.id.IV_app), slider.getChildAt(0));
        // List rows open their redirectUrl, while slider pages and game tiles open RedirectUrl,
        // with a capital R.
        assertEquals(config.getJSONArray("FETURED_APPS").getJSONObject(1).getString("redirectUrl"),
                opened(more, featured.getChildAt(1)));
        assertEquals(config.getJSONArray("FETURED_SLIDER").getJSONObject(0).getString("RedirectUrl"),
                opened(more, slider.getChildAt(0)));
        // The sliders advance by themselves: a timer's first tick after 500 ms, then one every 3 s;
        // and again after the screen was left and shown again (two pages: back to the first).
        ViewPager apps = more.findViewById(R.id.VP_apps);
        TestSupport.waitFor(() -> slider.getCurrentItem() == 1 && apps.getCurrentItem() == 1);
        assertEquals(1, slider.getCurrentItem());
        // Going through the controller runs pause, stop, restart, start and resume, so the timers
        // are stopped and started again.
        screen.pause().stop().restart().start().resume();
        TestSupport.waitFor(() -> slider.getCurrentItem() == 0 && apps.getCurrentItem() == 0);
        assertEquals(0, slider.getCurrentItem());
        assertEquals(0, apps.getCurrentItem());

        // Tab 1 holds the apps list and its slider; tab 2 holds the game grid.
        showTab(more, 1);
        assertRows(list(more, R.id.RV_apps), config.getJSONArray("APPS_DATA"));
        assertEquals(config.getJSONArray("APPS_SLIDER").length(), pages(more, R.id.VP_apps));

        showTab(more, 2);
        RecyclerView games = list(more, R.id.RV_games);
        assertEquals(config.getJSONArray("GAME_ADS_DATA").length(), games.getChildCount());
        // The config's gameSpan (3 in the sample) sets the columns.
        assertEquals(config.getJSONObject("APP_SETTINGS").getInt("gameSpan"),
                ((GridLayoutManager) games.getLayoutManager()).getSpanCount());
        // The third game tile must have its image loaded, and tapping it must open that item's
        // RedirectUrl.
        assertImages(games.getChildAt(2));
        assertEquals(config.getJSONArray("GAME_ADS_DATA").getJSONObject(2).getString("RedirectUrl"),
                opened(more, games.getChildAt(2)));
    }

    @Test
    public void emptyListsShowTheNoDataLayouts() throws Exception {
        JSONObject config = sampleConfig();
        for (String key : LISTS) {
            config.put(key, new JSONArray());
        }
        MoreActivity more = openMore(config).get();

        assertEquals(View.VISIBLE, more.findViewById(R.id.LL_NodataFeturlayoutSlider).getVisibility());
        showTab(more, 1);
        assertEquals(View.VISIBLE, more.findViewById(R.id.LL_NodatalayoutSlider).getVisibility());
        showTab(more, 2);
        assertEquals(View.VISIBLE, more.findViewById(R.id.LL_NodataGamelayoutSlider).getVisibility());
    }
}
