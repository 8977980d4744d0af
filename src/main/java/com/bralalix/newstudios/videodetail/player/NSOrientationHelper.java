/*
 * Turns raw device angles from OrientationEventListener into three orientation names and tells a
 * listener when the name changes. Angles map to 0, 90, 180 or 270 only inside 30-degree windows
 * around them, and readings between windows keep the last rotation.
 */
package com.bralalix.newstudios.videodetail.player;

import android.content.Context;
import android.view.OrientationEventListener;

public class NSOrientationHelper extends OrientationEventListener {

    public static final String REVERSE_LANDSCAPE = "reverseLandscape";//反向横屏
    public static final String PORTRAIT = "portrait";//竖屏
    public static final String LANDSCAPE = "landscape";//正横屏

    private OnOrientationChangedListener listener;

    /**
     * Starts at 0, so the name is portrait until a reading lands in another window.
     */
    private int rotation;

    private String lastOrientationName;

    public NSOrientationHelper(Context context, int rate) {
        super(context, rate);
    }

    public String getOrientationName() {
        switch (rotation) {
            case 0:
            case 180:
                return PORTRAIT;
            case 270:
                return LANDSCAPE;
            case 90:
                return REVERSE_LANDSCAPE;
            default:
                break;
        }
        return null;
    }

    public void setOnOrientationChangedListener(OnOrientationChangedListener listener) {
        this.listener = listener;
    }


    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Example: 80 gives 90, reverse landscape, while 50 or 120 fall between windows and leave
        // rotation unchanged.
        if (orientation < 15 || orientation > 345) {
            rotation = 0;
        } else if (orientation > 75 && orientation < 105) {
            rotation = 90;
        } else if (orientation > 165 && orientation < 195) {
            rotation = 180;
        } else if (orientation > 255 && orientation < 285) {
            rotation = 270;
        }
        String orientationName = getOrientationName();
        // The first valid reading only records the name. The listener fires on later readings
        // whose name differs, so a turn from 180 to 0 raises nothing because both are portrait.
        if (orientationName != null && lastOrientationName != null && !lastOrientationName.equals(orientationName) && listener != null) {
            listener.onOrientationChanged(getOrientationName());
        }
        lastOrientationName = orientationName;
    }

    public interface OnOrientationChangedListener {

        void onOrientationChanged(String orientationName);

    }


}
