package com.alretra.lockscreen.common.pager;

import androidx.viewpager2.widget.ViewPager2;

public final class CardSliderPageListener extends ViewPager2.OnPageChangeCallback {

    /**
     * Indicator that is updated when the selected page changes.
     *
     * @see CardSliderIndicator
     */
    final CardSliderIndicator indicator;

    /**
     * Creates a callback bound to the given indicator.
     *
     * @param indicator {@link CardSliderIndicator}
     */
    CardSliderPageListener(CardSliderIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Listen {@link ViewPager2} state changes. Param is not used.
     *
     * @param state Page state {@link androidx.viewpager2.widget.ViewPager2#getScrollState() see
     *     docs}
     */
    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Not used
    }

    /**
     * Listen selected {@link ViewPager2} page changes and inform {@link #indicator}.
     *
     * @param position current item position
     */
    @Override
    public void onPageSelected(int position) {
        // The direction is decided by comparing with the old selected position, so it must run
        // before setSelectedPosition. Reselecting the same position leaves the direction
        // unchanged.
        if (position > CardSliderIndicator.getSelectedPosition(indicator)) {
            CardSliderIndicator.setSwipeDirection(
                    indicator, CardSliderIndicator.SwipeDirection.TO_END);
        } else if (position < CardSliderIndicator.getSelectedPosition(indicator)) {
            CardSliderIndicator.setSwipeDirection(
                    indicator, CardSliderIndicator.SwipeDirection.TO_START);
        }
        CardSliderIndicator.setSelectedPosition(indicator, position);

        // Every dot is reset, not only the old and new ones, so any number of pages can be skipped
        // in one jump.
        int count = indicator.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                CardSliderIndicator.setIndicatorDrawable(
                        indicator, i, indicator.getSelectedIndicator());
            } else {
                CardSliderIndicator.setIndicatorDrawable(
                        indicator, i, indicator.getDefaultIndicator());
            }
        }

        // Runs after the drawables and the position are updated.
        CardSliderIndicator.updateVisibleIndicators(indicator, position);
    }
}
