/*
 * Shows each string in a list as one text row inflated from item_open. The list is kept by
 * reference, not copied, so the adapter must be notified after the list changes.
 */
package com.bralalix.newstudios.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.R;

import java.util.List;

public class OpenRecyclerAdapter extends RecyclerView.Adapter {

    List<String> items;
    LayoutInflater inflater;

    public OpenRecyclerAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The inflater is created here, so onCreateViewHolder relies on the adapter having been
        // attached to a RecyclerView first.
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);
        // The adapter is raw-typed, so the holder is cast back to the type that onCreateViewHolder
        // creates.
        OpenViewHolder openViewHolder = (OpenViewHolder) holder;
        openViewHolder.textView.setText(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_open, parent, false);
        return new OpenViewHolder(view);
    }

    public class OpenViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public OpenViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.open_item_textview);
        }
    }
}
