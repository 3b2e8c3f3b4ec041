/*
 * A TextView subclass that only passes the XML constructor through, with no added behaviour.
 */
package com.seldetia.qinglocation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The message row's text.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
