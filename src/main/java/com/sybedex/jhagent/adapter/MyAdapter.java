/*
 * Shows each MytubiaoBean as a row with an icon and a label, and passes row clicks to a
 * UtileCallback together with the row's position. The adapter reads the caller's list in place, so
 * the caller changes that list and then notifies the adapter to refresh the rows.
 */
package com.sybedex.jhagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybedex.jhagent.R;
import com.sybedex.jhagent.bean.MytubiaoBean;
import com.sybedex.jhagent.utile.UtileCallback;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is used as is; getItemCount and binding read it directly.
     */
    public List<MytubiaoBean> list;
    private UtileCallback callback;
    public MyAdapter(Context context, List<MytubiaoBean> list, UtileCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.my_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // getImages returns a drawable resource id, which is what setImageResource expects.
        holder.images.setImageResource(list.get(position).getImages());
        holder.names.setText(list.get(position).getNames());
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the row layout as the clicked view and the position captured
                // when this row was bound.
                callback.click(holder.linear,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear;
        ImageView images;
        TextView names;
        public ViewHolder(View itemView) {
            super(itemView);
            linear = itemView.findViewById(R.id.linear);
            images = itemView.findViewById(R.id.images);
            names = itemView.findViewById(R.id.names);
        }
    }
}
