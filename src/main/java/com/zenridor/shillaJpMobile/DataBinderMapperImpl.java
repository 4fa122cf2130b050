/*
 * Tells the data binding library which binding class to create for each of seven layouts, and
 * turns a root view's layout tag into its layout id. The library calls getLayoutId with a root's
 * tag and then getDataBinder with the returned id. Both lookups must list the same layouts, or a
 * layout found by its tag gets no binding.
 */
package com.zenridor.shillaJpMobile;

import android.view.View;

import java.util.HashMap;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenridor.shillaJpMobile.databinding.IncLicenseSettingBindingImpl;
import com.zenridor.shillaJpMobile.databinding.IncNewCsPushSettingBindingImpl;
import com.zenridor.shillaJpMobile.databinding.IncPrivateSettingBindingImpl;
import com.zenridor.shillaJpMobile.databinding.IncPushNotifiedBindingImpl;

import ixnodex.osd.common.databinding.ActivityPermissionCheckBindingImpl;
import ixnodex.osd.common.databinding.IncAdvertiseAppPushBindingImpl;
import ixnodex.osd.common.databinding.ItemPushNotifiedBindingImpl;

// Maps the app's bound layouts to their binding classes (stands in for the generated mapper).
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys follow the tag form layout/<layout name>_0 that is written on a bound layout's root
     * view. A layout added to the switch below needs its tag here too.
     */
    private static final HashMap<String, Integer> TAGS = new HashMap<>();
    static {
        TAGS.put("layout/activity_permission_check_0", R.layout.activity_permission_check);
        TAGS.put("layout/inc_advertise_app_push_0", R.layout.inc_advertise_app_push);
        TAGS.put("layout/item_push_notified_0", R.layout.item_push_notified);
        TAGS.put("layout/inc_push_notified_0", R.layout.inc_push_notified);
        TAGS.put("layout/inc_license_setting_0", R.layout.inc_license_setting);
        TAGS.put("layout/inc_new_cs_push_setting_0", R.layout.inc_new_cs_push_setting);
        TAGS.put("layout/inc_private_setting_0", R.layout.inc_private_setting);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case builds the binding over a view that is already inflated. The three bindings
        // imported from the ixnodex package are still matched against this app's R layout ids.
        switch (layoutId) {
            case R.layout.activity_permission_check: return new ActivityPermissionCheckBindingImpl(component, view);
            case R.layout.inc_advertise_app_push: return new IncAdvertiseAppPushBindingImpl(component, view);
            case R.layout.item_push_notified: return new ItemPushNotifiedBindingImpl(component, view);
            case R.layout.inc_push_notified: return new IncPushNotifiedBindingImpl(component, view);
            case R.layout.inc_license_setting: return new IncLicenseSettingBindingImpl(component, view);
            case R.layout.inc_new_cs_push_setting: return new IncNewCsPushSettingBindingImpl(component, view);
            case R.layout.inc_private_setting: return new IncPrivateSettingBindingImpl(component, view);
        }
        // Any other layout id yields null, so the caller gets no binding for it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // no layout with a <merge> root
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = TAGS.get(tag);
        // An unknown or null tag gives 0, which is never a valid resource id.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
