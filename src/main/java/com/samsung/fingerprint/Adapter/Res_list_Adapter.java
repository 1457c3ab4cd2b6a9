/*
 * Shows a list of Res_list_Model entries in a RecyclerView, one res_list_row per entry with the
 * entry's name in the finger_name view. The list is held by reference, not copied, so the item
 * count and each bind read it live, and a caller that changes it must notify the adapter.
 */
package com.samsung.fingerprint.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.fingerprint.Model.Res_list_Model;
import com.samsung.fingerprint.R;

import java.util.List;

/**
 * One row per saved finger, showing its name.
 */
public class Res_list_Adapter extends RecyclerView.Adapter<Res_list_Adapter.ViewHolder> {
    private Context context;
    private List<Res_list_Model> list;

    public Res_list_Adapter(Context context, List<Res_list_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.res_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.finger_name);
        }
    }
}
