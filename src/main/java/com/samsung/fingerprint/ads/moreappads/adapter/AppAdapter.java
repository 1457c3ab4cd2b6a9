/*
 * Binds FETUREDAPPSItem entries to item_app rows. Glide loads the image from the item's image
 * link, and the text views and rating bar take the item's other fields. Tapping anywhere on the
 * row opens the redirect url in whatever app handles it. The list is held by reference and read
 * live for the count and for binding.
 */
package com.samsung.fingerprint.ads.moreappads.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.samsung.fingerprint.R;
import com.samsung.fingerprint.ads.moreappads.model.FETUREDAPPSItem;

import java.util.List;

/**
 * One row per app: image, title, description, rating and button text. A tap opens the app's
 * redirect url.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

    Context context;
    List<FETUREDAPPSItem> items;

    public AppAdapter(Context context, List<FETUREDAPPSItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FETUREDAPPSItem item = items.get(position);
        // Glide ties the load to the view, so a recycled row's earlier load is replaced rather
        // than shown late.
        Glide.with(context).load(item.getImgLink()).into(holder.IV_app);
        holder.TV_title.setText(item.getTittle());
        holder.TV_desc.setText(item.getDesc());
        holder.RB_rate.setRating(item.getRate());
        holder.TV_btn.setText(item.getBtntxt());
        // The listener is set on every bind and captures this item, so a recycled row always opens
        // the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets the system pick the handler for the url, usually a browser or a
                // store app.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getRedirectUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView IV_app;
        TextView TV_title, TV_desc, TV_btn;
        RatingBar RB_rate;

        public ViewHolder(View itemView) {
            super(itemView);
            IV_app = itemView.findViewById(R.id.IV_app);
            TV_title = itemView.findViewById(R.id.TV_title);
            TV_desc = itemView.findViewById(R.id.TV_desc);
            RB_rate = itemView.findViewById(R.id.RB_rate);
            TV_btn = itemView.findViewById(R.id.TV_btn);
        }
    }
}
