package com.torreren.workout.buttabs.Views;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageUtils {

    /**
     * Shows an event image, given as a Drawable or as a drawable resource id.
     */
    public static void loadImage(ImageView imageView, Object image) {
        // Any other type, null included, leaves the view's image unchanged.
        if (image instanceof Drawable) {
            imageView.setImageDrawable((Drawable) image);
        } else if (image instanceof Integer) {
            imageView.setImageResource((Integer) image);
        }
    }
}
