// Stand-in for the Mist template engine's button node.
package com.tuya.android.mist.flex.node.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MistButton extends Button {
    public MistButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
