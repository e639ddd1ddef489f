// Stand-in for com.glide.slider's ViewPagerEx: only its page-change listener, which SliderLayout calls.
package com.glide.slider.library.Tricks;

public final class ViewPagerEx {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    private ViewPagerEx() {
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
