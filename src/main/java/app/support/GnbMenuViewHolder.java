/*
 * Holds one row of a RecyclerView menu. create inflates the row layout, and the constructor finds
 * the title, bar and root views and registers the holder as the root's click listener. bind paints
 * the row for a MenuItem, and a click on the root hands the last bound item and the row's adapter
 * position to Callbacks. Text colour and bar drawable follow isSelected, while bar visibility and
 * bold type follow whether selectedPosition equals the holder's own adapter position, so the two
 * can disagree.
 */
package app.support;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.shillaJpMobile.R;

public class GnbMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private View selectedBar;
    private View menuRoot;
    /**
     * Set by bind and read by onClick, so a click reports whatever item was bound last.
     */
    private MenuItem item;

    private Callbacks callbacks;
    /**
     * Implemented by the owner of the list to react when a row is tapped.
     */
    public interface Callbacks {
        void onClickMenu(MenuItem item, int position);
    }


    public GnbMenuViewHolder(@NonNull View itemView, @NonNull Callbacks callbacks) {
        super(itemView);
        this.context = itemView.getContext();
        this.callbacks = callbacks;
        titleView = itemView.findViewById(R.id.tv_gnb_menu);
        selectedBar = itemView.findViewById(R.id.view_gnb_selected_bar);
        menuRoot = itemView.findViewById(R.id.root_lalatrip_gnb_menu);
        menuRoot.setOnClickListener(this);
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself; the parent is
     * passed only so layout params are resolved.
     */
    public static GnbMenuViewHolder create(@NonNull ViewGroup parent, @NonNull Callbacks callbacks){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lalatrip_item_gnb_menu, parent, false);
        return new GnbMenuViewHolder(view, callbacks);
    }

    @Override
    public void onClick(View view) {
        // The constructor takes a @NonNull callbacks, but this check still skips the click if null
        // was passed.
        if(callbacks == null) return;

        switch(view.getId()){
            case R.id.root_lalatrip_gnb_menu:
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is no
                // longer bound to an adapter position.
                callbacks.onClickMenu(item, getAdapterPosition());
                break;

        }
    }

    public void bind(MenuItem item, int mainPosition, int selectedPosition, boolean isSelected) {

        this.item = item;

        // Both branches overwrite these zeros, so zero is never applied.
        int titleColor = 0;
        int barDrawable = 0;
        if (isSelected) {
            titleColor = ContextCompat.getColor(context, com.shilla.dfs.ec.common.R.color.white);
            barDrawable = R.drawable.lalatrip_gnb_menu_selected_bar_white;

        } else { // 기본

            titleColor = ContextCompat.getColor(context, R.color.lalatrip_gnb_menu_text_color);
            barDrawable = R.drawable.lalatrip_gnb_menu_selected_bar_black;
        }

        // bind
        titleView.setTextColor(titleColor);
        titleView.setText(item.title);
        selectedBar.setBackgroundResource(barDrawable);

        // For example, with selectedPosition 2 the row at position 2 gets a visible bar and bold
        // title, and the row at 3 gets an invisible bar that keeps its space, plus normal type.
        if(selectedPosition == getAdapterPosition()){
            selectedBar.setVisibility(View.VISIBLE);
            titleView.setTypeface(null, Typeface.BOLD);
        }else{
            selectedBar.setVisibility(View.INVISIBLE);
            titleView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
