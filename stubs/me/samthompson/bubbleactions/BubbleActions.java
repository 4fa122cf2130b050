// Stand-in for the BubbleActions library (not served by any registry): a popup of a menu resource's items at a view.
package me.samthompson.bubbleactions;

import android.view.View;
import android.widget.PopupMenu;

public class BubbleActions {
    public interface Callback {
        void doAction(int itemId);
    }

    private final PopupMenu popup;

    private BubbleActions(View view) {
        popup = new PopupMenu(view.getContext(), view);
    }

    public static BubbleActions on(View view) {
        return new BubbleActions(view);
    }

    public BubbleActions fromMenu(int menuRes, Callback callback) {
        popup.inflate(menuRes);
        popup.setOnMenuItemClickListener(item -> {
            callback.doAction(item.getItemId());
            return true;
        });
        return this;
    }

    public void show() {
        popup.show();
    }
}
