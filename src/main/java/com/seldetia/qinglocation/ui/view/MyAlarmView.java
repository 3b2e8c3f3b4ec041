/*
 * Draws a filled red circle and scales it in and out around its centre while the animation from
 * start runs.
 */
package com.seldetia.qinglocation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The alarm button's pulsing red circle: start() makes it pulse, stop() ends it.
 */
public class MyAlarmView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fits the shorter side: a 100 by 60 view gets radius 30, centred at 50,30.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    public void start() {
        // Shrinks to 80% and back about the view's centre; each leg takes 800 ms, and REVERSE with
        // INFINITE repeats keeps it pulsing until stop. Calling start again replaces the running
        // animation.
        ScaleAnimation pulse = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void stop() {
        // Clearing the animation returns the circle to full size.
        clearAnimation();
    }
}
