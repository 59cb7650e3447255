/*
 * Stand-in for the HTextView library's RainbowTextView, which no registry here serves: a text view
 * whose text is painted with a rainbow gradient that repeats, mirrored, every four text heights.
 */
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RainbowTextView extends AppCompatTextView {

    private static final int[] RAINBOW = {
            Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA
    };

    public RainbowTextView(Context context) {
        this(context, null);
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RainbowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setShader(new LinearGradient(0, 0, getTextSize() * 4, 0, RAINBOW, null,
                Shader.TileMode.MIRROR));
    }
}
