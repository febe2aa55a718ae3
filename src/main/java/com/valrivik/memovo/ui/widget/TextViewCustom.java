package com.valrivik.memovo.ui.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * The app's label for the transit strip of a direction card.
 */
public class TextViewCustom extends TextView {

    public TextViewCustom(Context context) {
        super(context);
    }
}
