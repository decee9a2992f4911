/*
 * Presents two network setup modes as swipeable tabs: an EZ-mode fragment and a compatibility (AP)
 * mode fragment. initData builds a list of titles and a list of fragments, adds the tabs, and
 * installs a pager adapter that serves pages and titles by index from those two lists. The tab
 * layout is then linked to the ViewPager so tabs and pages follow each other.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.google.android.material.tabs.TabLayout;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.fragment.SetNetWorkStep1ApFragment;
import com.ls.jdjz.fragment.SetNetWorkStep1Fragment;

import java.util.ArrayList;
import java.util.List;

public class SetNetWorkStepActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * The title and fragment lists run in parallel: index 0 is EZ mode and index 1 is
     * compatibility mode. The adapter reads both at the same position, so they must keep the same
     * length and order.
     */
    private List<String> listTitles;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_network;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initData();


    }

    private void initData() {
        listTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        listTitles.add(getString(R.string.ez_mode));
        listTitles.add(getString(R.string.compatibility_mode));
        for (int i = 0; i < listTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(listTitles.get(i)));
        }

        // Each fragment is created with its own tab title as the argument.
        SetNetWorkStep1Fragment fragment1 = SetNetWorkStep1Fragment.newInstance(listTitles.get(0));
        SetNetWorkStep1ApFragment fragment2 = SetNetWorkStep1ApFragment.newInstance(listTitles.get(1));

        fragments.add(fragment1);
        fragments.add(fragment2);
        // The adapter reads the activity's lists on every call, so getCount follows
        // fragments.size(), which is 2 here.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return listTitles.get(position);
            }
        };

        mViewPager.setAdapter(adapter);
        // After this, tapping a tab selects its page and swiping a page selects its tab; tab
        // labels come from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

}
