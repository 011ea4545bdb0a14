package com.vellelin.hqc.module.main.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the card in front: while the pager scrolls, the leaving card's elevation falls from
 * base × MAX_ELEVATION_FACTOR to base and the coming card's rises, and with scaling enabled the
 * card in front is drawn 10% larger.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * The card in front is drawn at 1 + 0.1 = 1.1 times its size.
     */
    private static final float SCALE = 0.1f;

    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        // Registers itself as a page-change listener, so creating the transformer is enough for
        // onPageScrolled to run.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Turns the scaling of the card in front on or off, applied to the current card at once.
     */
    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        CardView current = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
        if (current != null) {
            // For example, enabling gives 1.1 and disabling gives 1. Only the current card changes
            // now; the others change on the next scroll.
            float scale = enable ? 1 + SCALE : 1;
            current.setScaleX(scale);
            current.setScaleY(scale);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the card on the left of the visible pair, positionOffset how far the pager
        // has moved towards the next one (0..1).
        setRaise(mAdapter.getCardViewAt(position), 1 - positionOffset);
        // The last card has no right neighbour, so only the left card is raised then.
        if (position + 1 < mAdapter.getCount()) {
            setRaise(mAdapter.getCardViewAt(position + 1), positionOffset);
        }
    }

    private void setRaise(CardView card, float raise) {
        // A null card is skipped.
        if (card == null) {
            return;
        }
        float base = mAdapter.getBaseElevation();
        // For example, with base 4 and a factor of 8, raise 1 gives 4 + 4 × 7 × 1 = 32 and raise 0
        // gives 4.
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * raise);
        // For example, an offset of 0.3 gives the left card raise 0.7 (scale 1.07) and the right
        // card raise 0.3 (scale 1.03). With scaling off, scale is not touched, so cards keep
        // whatever scale they last had.
        if (mScalingEnabled) {
            card.setScaleX(1 + SCALE * raise);
            card.setScaleY(1 + SCALE * raise);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The cards are raised by index in onPageScrolled, so the pages themselves are left as they are.
     */
    @Override
    public void transformPage(View page, float position) {
    }
}
