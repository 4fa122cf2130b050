/*
 * Keeps its own copy of the item list, so later changes to the caller's list are not shown; items
 * are only appended, through addItems, which notifies the added range. Subclasses create the
 * holders and bind in onBindView, which receives them cast to H.
 */
package com.shilla.dfs.ec.common.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// RecyclerView adapter over a list of T, with an item click listener.
public abstract class BaseRecyclerviewAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerviewAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerviewAdapter(Context context, List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public abstract void onBindView(H holder, int position);

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is read when the click happens, not at bind time, so clicks stay right
        // after inserts; NO_POSITION while the item is removed or pending skips the call.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) onItemClickListener.onItemClick(v, pos);
        });
        onBindView((H) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void addItems(List<T> newItems) {
        // Example: with 3 items and 2 new ones, rows 3 and 4 are announced as inserted.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
