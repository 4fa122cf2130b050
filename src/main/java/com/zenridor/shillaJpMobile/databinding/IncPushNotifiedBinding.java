/*
 * Binding base for the push notice layout. It holds the recycler view, progress bar, back button
 * and two text views (imptyNotified and the title) as final fields. The constructor assigns each
 * field once, from views the implementing class finds in the layout, and the mapper creates
 * IncPushNotifiedBindingImpl for this layout.
 */
package com.zenridor.shillaJpMobile.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class IncPushNotifiedBinding extends ViewDataBinding {
    public final TextView imptyNotified;
    public final RecyclerView notifiedRecyclerview;
    public final ProgressBar progressBar;
    public final ImageButton pushSettiingNaviBackImagebutton;
    public final TextView pushSettiingNaviTitleTextview;

    protected IncPushNotifiedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView imptyNotified, RecyclerView notifiedRecyclerview, ProgressBar progressBar,
            ImageButton pushSettiingNaviBackImagebutton, TextView pushSettiingNaviTitleTextview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imptyNotified = imptyNotified;
        this.notifiedRecyclerview = notifiedRecyclerview;
        this.progressBar = progressBar;
        this.pushSettiingNaviBackImagebutton = pushSettiingNaviBackImagebutton;
        this.pushSettiingNaviTitleTextview = pushSettiingNaviTitleTextview;
    }
}
