/*
 * Builds a screen with a vertical list of app ads and, above it, an image slider that advances on
 * its own. Both are filled in onCreateView from AppManage's data. onCreateView also builds the
 * Update runnable and a Handler on the main thread. onResume starts a Timer that posts Update each
 * period, and onPause cancels it. onResume must run before onPause or onDestroy, because both of
 * those cancel the timer that onResume creates.
 */
package com.samsung.fingerprint.ads.moreappads.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.fingerprint.R;
import com.samsung.fingerprint.ads.AppManage;
import com.samsung.fingerprint.ads.moreappads.WrapContentHeightViewPager;
import com.samsung.fingerprint.ads.moreappads.adapter.AppAdapter;
import com.samsung.fingerprint.ads.moreappads.adapter.AppCustomPagerAdapter;
import com.samsung.fingerprint.ads.moreappads.model.APPSSLIDERItem;
import com.samsung.fingerprint.ads.moreappads.model.FETUREDAPPSItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppFragment extends Fragment {

    private static final String TAG = "AppFragment";

    /**
     * Slider pager; each run of Update moves it to the next page.
     */
    WrapContentHeightViewPager VP_apps;

    RecyclerView RV_apps;

    List<APPSSLIDERItem> appssliderItems = new ArrayList<>();
    List<FETUREDAPPSItem> appsdataItems = new ArrayList<>();

    /**
     * Index of the next page Update will select. It is kept across pause and resume, so the slider
     * carries on from where it stopped.
     */
    int currentPage = 0;

    AppCustomPagerAdapter appCustomPagerAdapter;

    LinearLayout LL_NodatalayoutSlider;

    /**
     * The first slide change comes 500 ms after the fragment resumes, then one every 3000 ms.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;

    public AppFragment() {

    }

    /**
     * A new Timer is made on each onResume, because a cancelled Timer cannot be given new tasks.
     */
    Timer appstimer;
    Handler handler;
    Runnable Update;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app, container, false);

        INIT(view);

        appsdataItems = AppManage.getInstance(getActivity()).get_appsAds_Data();

        AppAdapter adapter = new AppAdapter(getActivity(), appsdataItems);
        RV_apps.setHasFixedSize(true);
        RV_apps.setLayoutManager(new LinearLayoutManager(getActivity()));
        RV_apps.setAdapter(adapter);

        appssliderItems = AppManage.getInstance(getActivity()).get_App_slider_Data();
        // With no slider items, the pager is hidden and the placeholder is shown. The adapter and
        // timer are still set up.
        if (appssliderItems.size() == 0) {
            VP_apps.setVisibility(View.GONE);
            LL_NodatalayoutSlider.setVisibility(View.VISIBLE);
        }

        appCustomPagerAdapter = new AppCustomPagerAdapter(getActivity(), appssliderItems);
        VP_apps.setAdapter(appCustomPagerAdapter);

        // Handler() binds to the looper of the calling thread, which here is the main thread. The
        // Timer's own thread must not change views, so each tick is posted through this handler.
        handler = new Handler();
        Update = new Runnable() {
            @Override
            public void run() {
                // Wraps after the last page. With 3 slides, ticks select pages 0, 1 and 2. Then
                // currentPage equals 3, is reset to 0, and page 0 is shown again.
                if (currentPage == appssliderItems.size()) {
                    currentPage = 0;
                }
                // Post-increment: selects currentPage, then moves it on. The first tick selects
                // page 0, which is already showing.
                VP_apps.setCurrentItem(currentPage++, true);
            }
        };

        return view;
    }

    /**
     * Must run before onCreateView touches any of these views.
     */
    public void INIT(View view) {
        RV_apps = view.findViewById(R.id.RV_apps);

        VP_apps = view.findViewById(R.id.VP_apps);
        LL_NodatalayoutSlider = view.findViewById(R.id.LL_NodatalayoutSlider);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Relies on handler and Update, which onCreateView has already set.
        appstimer = new Timer();
        appstimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops slide changes while paused; onResume starts a new timer. A second cancel in
        // onDestroy has no effect on a Timer that is already cancelled.
        appstimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        appstimer.cancel();
    }

}
