/*
 * Hosts vehicle management and driver management as two pages of a ViewPager under a tab strip.
 * The fragment list, the titles and the icon arrays are index-aligned, so entry i of each
 * describes the same page. Tab clicks move the pager and page swipes move the tab highlight,
 * keeping the two in step.
 */
package com.sytavio.carrier.components.transport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.fragment.BaseFragment;

import java.util.ArrayList;

public class TransportFragment extends BaseFragment {
    @BindView(R.id.title_tab_layout)
    protected CommonTabLayout titleLayout;

    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    /**
     * Page fragments in tab order: position 0 is vehicles and 1 is drivers.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Indexed by tab position alongside tabTitles, so it needs at least as many entries as there
     * are titles.
     */
    private int[] tabIcons = {
            R.mipmap.ic_launcher,
            R.mipmap.ic_launcher
    };
    private int[] selectedTabIcons = {
            R.mipmap.ic_launcher,
            R.mipmap.ic_launcher
    };
    /**
     * Filled in onActivityCreated because getString needs the fragment to be attached.
     */
    private String[] tabTitles;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transport;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragments.add(new VehicleManageFragment());
        fragments.add(new DriverManageFragment());
        tabTitles = new String[]{
                getString(R.string.vehicle_manage),
                getString(R.string.driver_manage)
        };
        // Builds one tab per title, passing the selected icon before the normal one.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new com.sytavio.carrier.components.main.bean.TabEntity(
                    tabTitles[i],
                    selectedTabIcons[i],
                    tabIcons[i]));
        }

        // The tab strip gets the full entity list here, before the listeners are attached.
        titleLayout.setTabData(tabEntities);
        titleLayout.setTextUnselectColor(ContextCompat.getColor(getActivity(), R.color.gray_99));
        titleLayout.setTextBold(0);
        // Selecting a tab switches the pager to the same position; reselecting does nothing.
        titleLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter shares the fragments list and the titles array, so their order fixes the
        // page order and page titles.
        TransportPagerAdapter pagerAdapter = new TransportPagerAdapter(getChildFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages.
                titleLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the fixed fragment list and titles to the ViewPager by position.
     */
    private class TransportPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        private String[] titles;

        private TransportPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments,
                                      String[] titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must be as long as fragments, or a valid position can fall outside the array.
            return titles[position];
        }
    }
}
