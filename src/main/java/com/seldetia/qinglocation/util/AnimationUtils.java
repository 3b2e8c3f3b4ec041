/*
 * Rotates a view about its bottom centre into view or out of it, each turn taking DURATION ms
 * after an optional delay.
 */
package com.seldetia.qinglocation.util;

import android.view.View;

/**
 * Turns a panel in (from -180°) and out (to -180°, then gone) about its bottom centre.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    public static void rotateInAnim(View view, long delay) {
        // The pivot comes from the current size, so the view must already be laid out.
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        view.setVisibility(View.VISIBLE);
        // Cancelling first stops a running turn, so the new one starts from the current angle;
        // after rotateOutAnim that angle is -180.
        view.animate().cancel();
        view.animate().rotation(0).setStartDelay(delay).setDuration(DURATION).withEndAction(null).start();
    }

    public static void rotateOutAnim(View view, long delay) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        view.animate().cancel();
        // The view becomes GONE only once the turn finishes.
        view.animate().rotation(-180).setStartDelay(delay).setDuration(DURATION)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
