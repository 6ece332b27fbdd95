// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load;

/** How decoded bitmaps store pixels; RGB_565 is asked for but images with alpha keep ARGB_8888. */
public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
