package com.sybedex.jhagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sybedex.jhagent.R;

import java.util.List;

/**
 * Picked-image grid: a cell per path (picture lookimg with a delete mark del) and, while fewer than
 * nine are picked, a last add cell (addimg). Every tap goes to the Callback with the tapped view,
 * whose id tells which one it was, and the cell position.
 */
public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ViewHolder> {
    /**
     * 最多 9 张
     */
    private static final int MAX_COUNT = 9;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; the activity adds and removes paths and then notifies the adapter.
     */
    private List<String> list;
    private Callback callback;

    public interface Callback {
        void click(View v, int position);
    }

    public AddImageAdapter(Context context, List<String> list, Callback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_add_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position == list.size() is the add cell. getItemCount only gives that position while
        // fewer than nine paths are picked.
        if (position >= list.size()) {
            // The add cell after the last picture.
            holder.addimg.setVisibility(View.VISIBLE);
            holder.lookimg.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);
        } else {
            holder.addimg.setVisibility(View.GONE);
            holder.lookimg.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.VISIBLE);
            // Glide loads the path into the cell, centre-cropped to the view.
            Glide.with(context).load(list.get(position)).centerCrop().into(holder.lookimg);
        }
        // One listener serves all three views, and the callback tells them apart with v.getId().
        // The position is read at tap time, so it stays correct after inserts or removals, and it
        // is NO_POSITION (-1) for a removed cell.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click(v, holder.getAdapterPosition());
            }
        };
        holder.addimg.setOnClickListener(listener);
        holder.lookimg.setOnClickListener(listener);
        holder.del.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // An add cell is appended only below MAX_COUNT: 0 paths give 1 cell, 8 give 9, and 9 give
        // 9.
        return list.size() < MAX_COUNT ? list.size() + 1 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView addimg;
        ImageView lookimg;
        TextView del;

        public ViewHolder(View itemView) {
            super(itemView);
            addimg = itemView.findViewById(R.id.addimg);
            lookimg = itemView.findViewById(R.id.lookimg);
            del = itemView.findViewById(R.id.del);
        }
    }
}
