/*
 * Inflates the access permission page and asks the hosting activity to move to page 1 when the
 * confirm button is tapped.
 */
package com.zenridor.shillaJpMobile.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenridor.shillaJpMobile.R;

/**
 * 앱 엑세스 권한 안내 (PermissionCheckActivity 0번 페이지): 확인 시 광고성 앱 푸쉬 동의로 이동
 */
public class AppAccessPermissionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_access_permission, container, false);
        // The host must be a PermissionCheckActivity, or the cast throws ClassCastException on the
        // tap. A fragment that is no longer attached gets null from getActivity.
        view.findViewById(R.id.app_access_permission_confirm)
                .setOnClickListener(v -> ((PermissionCheckActivity) getActivity()).nextFragment(1));
        return view;
    }
}
