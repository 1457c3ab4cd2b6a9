/*
 * Feeds a ViewPager with one page per APPSSLIDERItem. Each page is inflated, its image is loaded
 * by Glide, and a tap opens the item's redirect url. instantiateItem returns the page view itself
 * as the key: isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package com.samsung.fingerprint.ads.moreappads.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.samsung.fingerprint.R;
import com.samsung.fingerprint.ads.moreappads.model.APPSSLIDERItem;

import java.util.List;

/**
 * One image page per slider item. A tap opens the item's redirect url.
 */
public class AppCustomPagerAdapter extends PagerAdapter {

    Context context;
    List<APPSSLIDERItem> items;

    public AppCustomPagerAdapter(Context context, List<APPSSLIDERItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough because the key object is the page view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final APPSSLIDERItem item = items.get(position);
        // Inflated without attaching and then added by hand below, since PagerAdapter expects
        // instantiateItem to add the view to the container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, container, false);
        ImageView IV_slider = view.findViewById(R.id.IV_slider);
        Glide.with(context).load(item.getImgLink()).into(IV_slider);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getRedirectUrl())));
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so the cast always holds.
        container.removeView((View) object);
    }
}
