/*
 * Backs a ViewPager with fragments and tab titles kept in two parallel lists filled through
 * AddFragment; position n returns the n-th added fragment and title.
 */
package com.obrofen.vutvremote.control;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> listFragment=new ArrayList<>();
    private final List<String> listTitles=new ArrayList<>();

    public CustomFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void AddFragment(Fragment fragment,String title){
        // Appends to both lists together so a position maps to the matching fragment and title; no
        // notifyDataSetChanged call is made here.
        this.listFragment.add(fragment);
        this.listTitles.add(title);
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return listTitles.get(position);
    }

    @Override
    public int getCount() {
        // Equals the fragment count because AddFragment is the only writer of both lists.
        return listTitles.size();
    }
}
