/*
 * Hosts the home screen's five swipeable pages in a ViewPager linked to a TabLayout with custom
 * text labels. onCreateView binds the pager and tabs with ButterKnife and initialises Google
 * Mobile Ads. It fills an adapter backed by the child fragment manager and links the tabs to the
 * pager. It then replaces each tab's view with a white label. Tabs are created from the adapter's
 * pages, so setupTabIcons has to run after setupWithViewPager and relies on five tabs existing.
 */
package com.app.earnsmartly.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.earnsmartly.R;
import com.app.earnsmartly.utils.SessionManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    View view;
    TextView tabOne, tabTwo, tabThree, tabFour;
    Activity activity;
    String email, userid;
    SessionManager session;
    TextView tabfive, totalPoints;

    /**
     * Filled by ButterKnife.bind and null until then.
     */
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs_home)
    TabLayout tabLayout;
    private int[] tabIcons = {R.drawable.ic_dashboard, R.drawable.ic_network,
            R.drawable.watching};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before setupViewPager and setupWithViewPager, which both use the bound views.
        ButterKnife.bind(this, view);
        // Initialises Google Mobile Ads with the host activity, and does so each time this view is
        // created.
        MobileAds.initialize(getActivity());
        activity = getActivity();


        totalPoints = view.findViewById(R.id.totalPoints);


        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager because the pages are nested inside this fragment, not
        // in the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of addFragment calls sets the page indices, from 0 (Home) to 4 (Invite &
        // Earn); setupTabIcons labels tabs 0 to 4 against that same order.
        adapter.addFragment(new DashBoard(), "Home");
        adapter.addFragment(new WatchVideoFragment(), "VideoWall");
        adapter.addFragment(new Deals(), "Deals");
        adapter.addFragment(new News(), "News");
        adapter.addFragment(new ReferEarnFragment(), "Invite & Earn");
        // Setting the adapter before setupWithViewPager lets the TabLayout build one tab per page.
        viewPager.setAdapter(adapter);

    }

    /**
     * getTabAt returns null for an index past the last tab, so every index here must have a
     * matching page in setupViewPager.
     */
    private void setupTabIcons() {
        tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tabs, null);
        tabOne.setText("Home");
        tabOne.setTextColor(Color.WHITE);
        tabOne.setTextSize(12);
        // Clears all four compound drawables, so each tab shows text only.
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tabs, null);
        tabTwo.setText("VideoWall");
        tabTwo.setTextColor(Color.WHITE);
        tabTwo.setTextSize(12);
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tabs, null);
        tabThree.setText("Deals");
        tabThree.setTextColor(Color.WHITE);
        tabThree.setTextSize(12);
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
        tabFour = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tabs, null);
        tabFour.setText("News");
        tabFour.setTextColor(Color.WHITE);
        tabFour.setTextSize(12);
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabFour);
        tabfive = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tabs, null);
        tabfive.setText("Invite & Earn");
        tabfive.setTextColor(Color.WHITE);
        // The fifth tab's label is size 10 rather than 12.
        tabfive.setTextSize(10);
        tabfive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tabLayout.getTabAt(4).setCustomView(tabfive);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFragment
     * appends to both, so they stay the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager rather than building a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the titles that setupWithViewPager gives each tab before setupTabIcons
            // swaps in custom views.
            return mTitleList.get(position);
        }
    }
}
