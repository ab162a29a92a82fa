/*
 * Plain one-row-per-string list: the item count equals the list size, and each row's text is the
 * string at its position. Rows have no click handling.
 */
package com.sybedex.jhagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybedex.jhagent.R;

import java.util.List;

/**
 * Task list on the activity tab: one text row per task.
 */
public class HuodongAdapter extends RecyclerView.Adapter<HuodongAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes made by the caller show once the adapter is notified.
     */
    private List<String> list;

    public HuodongAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_huodong, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string is shown unchanged; an empty list shows no rows.
        holder.renwu.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the single task label, found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView renwu;

        public ViewHolder(View itemView) {
            super(itemView);
            renwu = itemView.findViewById(R.id.tvrenwu);
        }
    }
}
