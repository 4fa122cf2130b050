/*
 * Binding base for the license settings layout. It exposes the license text view and the back
 * button as final fields, which the implementing class fills from the views it finds in the
 * inflated layout.
 */
package com.zenridor.shillaJpMobile.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IncLicenseSettingBinding extends ViewDataBinding {
    public final TextView appSettingLicenseTxt;
    public final ImageButton licenseSettiingNaviBackImagebutton;

    protected IncLicenseSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView appSettingLicenseTxt, ImageButton licenseSettiingNaviBackImagebutton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appSettingLicenseTxt = appSettingLicenseTxt;
        this.licenseSettiingNaviBackImagebutton = licenseSettiingNaviBackImagebutton;
    }
}
