/*
 * Hosts a ViewPager with three fixed pages, built on demand by an anonymous FragmentPagerAdapter.
 * The pages are the featured, apps and games fragments, in that order, with matching titles.
 */
package com.samsung.fingerprint;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.samsung.fingerprint.ads.moreappads.fragment.AppFragment;
import com.samsung.fingerprint.ads.moreappads.fragment.FeaturedFragment;
import com.samsung.fingerprint.ads.moreappads.fragment.GameFragment;

/**
 * More apps screen: three tabs showing the featured apps, the apps and the games of the cached
 * ad config.
 */
public class MoreActivity extends AppCompatActivity {

    ViewPager VP_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because the platform rejects a window feature requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more);

        VP_more = findViewById(R.id.VP_more);
        VP_more.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 gets the games page; getCount keeps positions
                // within 0 to 2.
                if (position == 0) {
                    return new FeaturedFragment();
                } else if (position == 1) {
                    return new AppFragment();
                }
                return new GameFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes a three-entry array, so these titles must stay in step with getCount and
                // getItem.
                return new String[]{"Featured", "Apps", "Games"}[position];
            }
        });
    }
}
