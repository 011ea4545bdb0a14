/*
 * Pager adapter that creates one CardFragment per MainItemVo and exposes each fragment's CardView
 * through CardAdapter. Each fragment carries only its index under "pos"; the item list itself is
 * not stored. instantiateItem keeps the list pointing at the fragment instances the pager actually
 * shows.
 */
package com.vellelin.hqc.module.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.vellelin.hqc.entitys.response.MainItemVo;
import com.vellelin.hqc.module.main.ui.CardFragment;

import java.util.ArrayList;
import java.util.List;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private List<CardFragment> mFragments;
    private float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, List<MainItemVo> mainItemVos) {
        super(fm);
        mFragments = new ArrayList<>();
        mBaseElevation = baseElevation;

        for (int i = 0; i < mainItemVos.size(); i++) {
            CardFragment frag = new CardFragment();
            Bundle bundle = new Bundle();
            // For three items, the fragments get pos 0, 1 and 2, matching their pager positions.
            bundle.putInt("pos", i);
            frag.setArguments(bundle);
            addCardFragment(frag);
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Positions at or past the list size give null rather than throwing.
        if (mFragments.size() > position)
            return mFragments.get(position).getCardView();
        else
            return null;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragments.size() > position)
            return mFragments.get(position);
        else
            return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // super may return a fragment restored from saved state instead of the one created here;
        // storing it keeps getCardViewAt on the live card. Position must be below the list size,
        // or set throws.
        mFragments.set(position, (CardFragment) fragment);
        return fragment;
    }

    public void addCardFragment(CardFragment fragment) {
        mFragments.add(fragment);
    }

    public void clean() {
        // After this, getCount is 0 and lookups return null until cards are added again.
        mFragments = new ArrayList<>();
    }
}
