/*
 * Shows game ads from AppManage in a grid. The column count and spacing are read from preferences
 * before the grid is built. When there are no ads, the grid is hidden and a placeholder is shown
 * instead. Each item is padded by a nested ItemDecoration.
 */
package com.samsung.fingerprint.ads.moreappads.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.fingerprint.R;
import com.samsung.fingerprint.ads.AppManage;
import com.samsung.fingerprint.ads.moreappads.adapter.GamesAdapter;
import com.samsung.fingerprint.ads.moreappads.model.GameAdsDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows game ads in a grid. The column count and item spacing are the config's gameSpan and
 * gameSpace, as AppManage caches them in the package-named preferences.
 */
public class GameFragment extends Fragment {

    RecyclerView RV_games;

    /**
     * Filled once in onCreateView; the adapter is given this list.
     */
    List<GameAdsDataItem> gameimageArray = new ArrayList<>();


    /**
     * Column count and item spacing in pixels. onCreateView overwrites both from preferences
     * before they are used.
     */
    int GridSpan = 1;
    int spacingInPixels = 10;

    LinearLayout LL_NodataGamelayoutSlider;

    public GameFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // AppManage.getResponseFromPref stores both values there as ints.
        // GridLayoutManager rejects a span below 1. The defaults are 1 column and 10 px.
        GridSpan = preferences.getInt("gameSpan", 1);
        spacingInPixels = preferences.getInt("gameSpace", 10);
        Log.d("TAG", "GridSpan : " + GridSpan);

        INIT(view);


        gameimageArray = AppManage.getInstance(getActivity()).get_GameAds_Data();
        // Only the visibility changes here. The adapter, layout manager and decoration are still
        // attached to the hidden grid.
        if (gameimageArray.size() == 0) {
            RV_games.setVisibility(View.GONE);
            LL_NodataGamelayoutSlider.setVisibility(View.VISIBLE);
        }
        GamesAdapter adapter = new GamesAdapter(getActivity(), gameimageArray);
        RV_games.setHasFixedSize(true);
        // The span comes from the stored gameSpan, so a stored value of 3 gives three columns.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), GridSpan);
        RV_games.setLayoutManager(manager);
        // Added once per onCreateView on a freshly inflated RecyclerView, so decorations do not
        // pile up.
        RV_games.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        RV_games.setAdapter(adapter);

        return view;
    }

    public void INIT(View view) {
        RV_games = view.findViewById(R.id.RV_games);

        LL_NodataGamelayoutSlider = view.findViewById(R.id.LL_NodataGamelayoutSlider);
    }

    /**
     * Gives every item space on its left, right and bottom. Only the item at position 0 also gets
     * top space. Because neighbours each add their own side, the gap between columns is twice the
     * space: with 10 px, outer edges get 10 and inner gaps get 20.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Only position 0 is checked. With 2 columns, item 1 in the first row gets top 0 while
            // item 0 gets the full space.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }
    }
}
