// Stand-in for the NSFW photo check library (moderation.AdultContentCheck, v7.c_2 in my_card), which no registry serves.
package moderation;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function3;

/**
 * Rates a photo by the share of its pixels that are skin-toned and hands the verdict on:
 * (confidence >= threshold, confidence, bitmap).
 */
public final class AdultContentCheck {
    /** Pixels looked at, at most, spread evenly over the photo. */
    private static final int SAMPLES = 160 * 160;

    private AdultContentCheck() {
    }

    public static void check(Bitmap bitmap, float threshold, Function3<? super Boolean, ? super Float, ? super Bitmap, ?> callback) {
        float confidence = skinShare(bitmap);
        callback.invoke(confidence >= threshold, confidence, bitmap);
    }

    /** Share, from 0 to 1, of sampled pixels whose colour is a skin tone. */
    public static float skinShare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int step = Math.max(1, (int) Math.ceil(Math.sqrt((double) width * height / SAMPLES)));
        int total = 0;
        int skin = 0;
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                total++;
                if (isSkin(bitmap.getPixel(x, y))) {
                    skin++;
                }
            }
        }
        return total == 0 ? 0f : (float) skin / total;
    }

    /** The RGB skin rule for daylight photos: reddish, not grey, not too dark. */
    private static boolean isSkin(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }
}
