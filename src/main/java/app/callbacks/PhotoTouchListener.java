/*
 * Turns flings on the full-screen photo into navigation. The detector built in the constructor
 * feeds FlingGestureListener. That listener reaches the owning screen through
 * PhotoTouchListener.this and uses the static photoLoaded flag and showNextPhoto method of
 * photo_full_screen.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.app.befriend.photo_full_screen;

/**
 * Sends every touch to a GestureDetector. The fling code acts on the photo_full_screen that
 * created this listener.
 */
public class PhotoTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final photo_full_screen photoScreen;

    public PhotoTouchListener(Context context) {
        // The context must be a photo_full_screen, or this cast throws ClassCastException.
        photoScreen = (photo_full_screen) context;
        detector = new GestureDetector(context, new FlingGestureListener());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned, so the touch counts as consumed whenever the gesture
        // listener reports handling it.
        return detector.onTouchEvent(event);
    }

    public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true on down lets the detector track the rest of the gesture; returning
            // false would mean onFling is never called.
            return true;
        }

        // Horizontal swipes show the next photo, vertical swipes close the screen
        @Override
        public boolean onFling(MotionEvent event_start, MotionEvent event_end, float v, float v1) {
            try {
                float diffY = event_end.getY() - event_start.getY();
                float diffX = event_end.getX() - event_start.getX();
                float absX = Math.abs(diffX);
                float absY = Math.abs(diffY);
                // The larger of the two displacements picks the axis; a tie goes to the vertical
                // branch.
                if (absX > absY) {
                    // Both distance and velocity on that axis must exceed 100. For example, a 150
                    // pixel sideways move at velocity 300 passes, while an 80 pixel move returns
                    // false and leaves the fling unhandled.
                    if (Math.abs(diffX) > 100 && Math.abs(v) > 100) {
                        // Both directions call showNextPhoto, and only while photoLoaded is set.
                        if (diffX > 0) {
                            PhotoTouchListener handler = PhotoTouchListener.this;
                            if (photo_full_screen.photoLoaded) {
                                photo_full_screen.showNextPhoto(handler.photoScreen);
                            }
                        } else {
                            PhotoTouchListener handler = PhotoTouchListener.this;
                            if (photo_full_screen.photoLoaded) {
                                photo_full_screen.showNextPhoto(handler.photoScreen);
                            }
                        }
                    } else {
                        return false;
                    }
                } else {
                    // The same two thresholds apply vertically, checked against diffY and v1.
                    if (Math.abs(diffY) > 100 && Math.abs(v1) > 100) {
                        if (diffY > 0) {
                            // Either vertical direction ends in onBackPressed.
                            PhotoTouchListener.this.photoScreen.onBackPressed();
                        } else {
                            PhotoTouchListener.this.photoScreen.onBackPressed();
                        }
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and the fling reported as unhandled.
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }
}
