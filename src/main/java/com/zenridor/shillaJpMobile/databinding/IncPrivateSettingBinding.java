/*
 * Binding base for the private settings layout. It exposes the back button and two start/end
 * pairs, each a plain view plus its text view, as final fields. The constructor takes end before
 * start, and the implementation must pass the found views in that same order.
 */
package com.zenridor.shillaJpMobile.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IncPrivateSettingBinding extends ViewDataBinding {
    public final View appSettingPrivateEnd;
    public final TextView appSettingPrivateEndTxt;
    public final View appSettingPrivateStart;
    public final TextView appSettingPrivateStartTxt;
    public final ImageButton privateSettiingNaviBackImagebutton;

    protected IncPrivateSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View appSettingPrivateEnd, TextView appSettingPrivateEndTxt, View appSettingPrivateStart,
            TextView appSettingPrivateStartTxt, ImageButton privateSettiingNaviBackImagebutton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appSettingPrivateEnd = appSettingPrivateEnd;
        this.appSettingPrivateEndTxt = appSettingPrivateEndTxt;
        this.appSettingPrivateStart = appSettingPrivateStart;
        this.appSettingPrivateStartTxt = appSettingPrivateStartTxt;
        this.privateSettiingNaviBackImagebutton = privateSettiingNaviBackImagebutton;
    }
}
