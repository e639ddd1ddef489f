// Stand-in for com.glide.slider's SliderLayout: shows one slide at a time, moving on every duration.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {
    public enum PresetIndicators {
        Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        final int gravity;

        PresetIndicators(int gravity) {
            this.gravity = gravity;
        }
    }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final List<ViewPagerEx.OnPageChangeListener> pageListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView indicator;
    private int current;
    private long duration;

    private final Runnable moveNext = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                showSlide((current + 1) % slides.size());
            }
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new TextView(context);
        indicator.setVisibility(GONE);
    }

    public void addSlider(BaseSliderView slider) {
        slides.add(slider);
        if (slides.size() == 1) {
            addView(slider.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        updateIndicator();
    }

    public void setPresetIndicator(PresetIndicators preset) {
        removeView(indicator);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, preset.gravity));
        indicator.setVisibility(VISIBLE);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        handler.removeCallbacks(moveNext);
        handler.postDelayed(moveNext, duration);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    private void showSlide(int position) {
        for (ViewPagerEx.OnPageChangeListener l : pageListeners) {
            l.onPageScrollStateChanged(ViewPagerEx.SCROLL_STATE_SETTLING);
        }
        removeView(slides.get(current).getView());
        current = position;
        addView(slides.get(current).getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateIndicator();
        for (ViewPagerEx.OnPageChangeListener l : pageListeners) {
            l.onPageScrolled(current, 0f, 0);
            l.onPageSelected(current);
            l.onPageScrollStateChanged(ViewPagerEx.SCROLL_STATE_IDLE);
        }
    }

    private void updateIndicator() {
        indicator.setText((current + 1) + "/" + slides.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(moveNext);
        super.onDetachedFromWindow();
    }
}
