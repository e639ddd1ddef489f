// Stand-in for com.glide.slider's TextSliderView: a slide whose view is an ImageView loaded with Glide.
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class TextSliderView extends BaseSliderView {
    private ImageView view;

    public TextSliderView(Context context) {
        super(context);
    }

    /**
     * The library's view also shows description text; here it is only the image.
     */
    @Override
    public View getView() {
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(v -> {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(this);
                }
            });
            Glide.with(context).load(url).into(view);
        }
        return view;
    }
}
