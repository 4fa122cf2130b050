/*
 * Hosts a two-page pager for the permission steps, with swiping turned off: page 0 holds
 * AppAccessPermissionFragment and page 1 holds AdvertiseAppPushFragment. Pages change only through
 * nextFragment, and back presses are ignored, so the steps advance only from code.
 */
package com.zenridor.shillaJpMobile.permission;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenridor.shillaJpMobile.R;

import ixnodex.osd.common.databinding.ActivityPermissionCheckBinding;

public class PermissionCheckActivity extends AppCompatActivity {

    public ActivityPermissionCheckBinding binding;

    public Fragment curFragment = new Fragment();

    private class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) { super(fm); }

        @Override
        public Fragment getItem(int position) {

            // 0. 앱 엑세스 권한
            // 1. 광고성 앱 푸쉬 동의
            if (position < 0 || position > 9){
                // Positions outside 0 to 9 yield null. Because getCount returns 2, the pager only
                // asks for 0 and 1, and any other in-range index falls through to the push-consent
                // page.
                return null;
            }

            switch(position) {
                case 0:
                    return new AppAccessPermissionFragment();
                case 1:
                default:
                    return new AdvertiseAppPushFragment();
            }
        }

        @Override
        public int getCount() { return 2; }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_permission_check);
        PageAdapter permissionPageAdapter = new PageAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(permissionPageAdapter);
        // With swiping off, nextFragment is the only way to change the visible page.
        binding.viewPager.setSwipeAble(false); // 스와이프 제한
    }

    /**
     * seq is a zero-based page index, and only 0 and 1 exist.
     */
    public void nextFragment(int seq){
        binding.viewPager.setCurrentItem(seq);
    }

    @Override
    public void onBackPressed() {
        // 뒤로가기 버튼 무시
    }
}
