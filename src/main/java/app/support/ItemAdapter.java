/*
 * Feeds a list of MenuItem entries to a RecyclerView. Every row is created by
 * GnbMenuViewHolder.create, and each bind passes the row's item, its position, the selected
 * position and the selectable flag. setItems, setSelectable and setSelectedPosition do not notify
 * the view, so callers must request a refresh themselves.
 */
package app.support;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private GnbMenuViewHolder.Callbacks callbacks;

    private List<MenuItem> items;

    /**
     * NO_POSITION means no row is selected until setSelectedPosition is called.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private boolean selectable = false;

    public ItemAdapter(@NonNull List<MenuItem> items,
                         @NonNull GnbMenuViewHolder.Callbacks callbacks) {
        this.items = items;
        this.callbacks = callbacks;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        // A null list from setItems gives zero rows instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound. onCreateViewHolder only makes
        // GnbMenuViewHolder instances.
        if (holder instanceof GnbMenuViewHolder) {
            ((GnbMenuViewHolder) holder).bind(items.get(position), position,
                     selectedPosition, selectable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return GnbMenuViewHolder.create(parent, callbacks);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    public List<MenuItem> getItems() {
        return this.items;
    }
}
