/*
 * Builds the featured screen: a vertical list of featured app ads and an image slider that pages
 * itself. Both are read from AppManage's featured data when the view is created. The slider moves
 * through the Update runnable, which a Timer posts to a main-thread Handler. The timer is started
 * in onResume and stopped in onPause and onDestroy, so onResume has to run before either of those.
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

public class FeaturedFragment extends Fragment {

    /**
     * Pager that Update advances one page per tick.
     */
    WrapContentHeightViewPager VP_featured;

    RecyclerView RV_featured;

    List<APPSSLIDERItem> feturedsliderItemList = new ArrayList<>();
    List<FETUREDAPPSItem> feturedappsItemList = new ArrayList<>();

    /**
     * Next page to select; it is not reset on resume, so paging continues from the last position.
     */
    int currentPage = 0;
    AppCustomPagerAdapter customPagerAdapter;

    LinearLayout LL_NodataFeturlayoutSlider;

    /**
     * Slides change 500 ms after the fragment resumes, then every 3000 ms.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;

    public FeaturedFragment() {

    }

    /**
     * Replaced on each resume; once cancelled, a Timer accepts no more tasks.
     */
    Timer featuredtimer;
    Handler handler;
    Runnable Update;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_featured, container, false);

        INIT(view);

        feturedappsItemList = AppManage.getInstance(getActivity()).get_Featured_apps_Data();

        AppAdapter adapter = new AppAdapter(getActivity(), feturedappsItemList);
        RV_featured.setHasFixedSize(true);
        RV_featured.setLayoutManager(new LinearLayoutManager(getActivity()));
        RV_featured.setAdapter(adapter);

        feturedsliderItemList = AppManage.getInstance(getActivity()).get_Featured_slider_Data();
        // Even with no slider data, the adapter and Update below are still built.
        if (feturedsliderItemList.size() == 0) {
            VP_featured.setVisibility(View.GONE);
            LL_NodataFeturlayoutSlider.setVisibility(View.VISIBLE);
        }

        customPagerAdapter = new AppCustomPagerAdapter(getActivity(), feturedsliderItemList);
        VP_featured.setAdapter(customPagerAdapter);


        // Bound to the main thread's looper, so Update runs where changing views is allowed, not
        // on the Timer thread.
        handler = new Handler();
        Update = new Runnable() {
            @Override
            public void run() {
                // Once the index reaches the slide count it goes back to 0. For example, with 2
                // slides the order is 0, 1, 0, 1 and so on.
                if (currentPage == feturedsliderItemList.size()) {
                    currentPage = 0;
                }
                // Selects the current index and then increments it, so the first tick reselects
                // page 0.
                VP_featured.setCurrentItem(currentPage++, true);
            }
        };

        return view;
    }

    /**
     * Finds the three views; the code that follows in onCreateView depends on them being set.
     */
    public void INIT(View view) {
        RV_featured = view.findViewById(R.id.RV_featured);

        VP_featured = view.findViewById(R.id.VP_featured);

        LL_NodataFeturlayoutSlider = view.findViewById(R.id.LL_NodataFeturlayoutSlider);
    }

    @Override
    public void onResume() {
        super.onResume();

        // handler and Update come from onCreateView, which always runs before onResume.
        featuredtimer = new Timer();
        featuredtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing stops the auto-advance until onResume starts a new timer. Cancelling the same
        // Timer again in onDestroy does nothing.
        featuredtimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        featuredtimer.cancel();
    }
}
