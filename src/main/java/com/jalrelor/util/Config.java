/*
 * Holds one static reference to the overlay image currently attached to the window manager.
 */
package com.jalrelor.util;

import android.widget.ImageView;

public class Config {
    public static ImageView currentImage = null;
}
