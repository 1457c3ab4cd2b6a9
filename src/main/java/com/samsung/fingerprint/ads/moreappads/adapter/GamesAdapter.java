/*
 * Binds GameAdsDataItem entries to item_game tiles. Each tile shows only the item's image, loaded
 * by Glide, and opens the item's redirect url on tap. The list is held by reference, so the count
 * and binding follow whatever it holds when the RecyclerView asks.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.samsung.fingerprint.R;
import com.samsung.fingerprint.ads.moreappads.model.GameAdsDataItem;

import java.util.List;

/**
 * One image tile per game. A tap opens the game's redirect url.
 */
public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.ViewHolder> {

    Context context;
    List<GameAdsDataItem> items;

    public GamesAdapter(Context context, List<GameAdsDataItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the tile itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GameAdsDataItem item = items.get(position);
        // Glide cancels any earlier load for this view, so a recycled tile does not show its
        // previous image.
        Glide.with(context).load(item.getImgLink()).into(holder.IV_game);
        // Set again on each bind so that a recycled tile opens the game it currently shows, not
        // the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getRedirectUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView IV_game;

        public ViewHolder(View itemView) {
            super(itemView);
            IV_game = itemView.findViewById(R.id.IV_game);
        }
    }
}
