package com.shilla.dfs.ec.common.fragment;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.shilla.dfs.ec.common.navigator.NavigatorValue;

// A layer of SHBaseActivity's fragment stack: inflates getLayoutId() and calls the onLayout… hooks.
public abstract class SHBaseFragment extends Fragment {
    private boolean layoutDestroyed;

    public abstract int getLayoutId();

    public abstract NavigatorValue getNavigatorValue();

    // one instance per stack: starting it again brings it forward (onLayoutRestart)
    public boolean isSingleInstanceMode() {
        return false;
    }

    public void onLayoutCreate() {
    }

    public void onLayoutResume() {
    }

    public void onLayoutRestart(Bundle arg) {
    }

    public void onLayoutDestroy() {
    }

    // true: the back press was handled by the fragment
    public boolean onBackPressed() {
        return false;
    }

    // the launch intent of the hosting activity; the fragment's own values are its arguments
    public Intent getIntent() {
        return getActivity() == null ? null : getActivity().getIntent();
    }

    public SHBaseActivity getBaseActivity() {
        return (SHBaseActivity) getActivity();
    }

    // a view of this fragment's layout, else of the activity (e.g. android.R.id.content)
    public View findViewById(int id) {
        View v = getView() == null ? null : getView().findViewById(id);
        return v != null || getActivity() == null ? v : getActivity().findViewById(id);
    }

    public String getPackageName() {
        return requireContext().getPackageName();
    }

    public PackageManager getPackageManager() {
        return requireContext().getPackageManager();
    }

    public Object getSystemService(String name) {
        return requireContext().getSystemService(name);
    }

    public Application getApplication() {
        return requireActivity().getApplication();
    }

    public void sendBroadcast(Intent intent) {
        requireContext().sendBroadcast(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLayoutCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        onLayoutResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // once: an onLayoutDestroy may call onDestroy itself
        if (!layoutDestroyed) {
            layoutDestroyed = true;
            onLayoutDestroy();
        }
    }
}
