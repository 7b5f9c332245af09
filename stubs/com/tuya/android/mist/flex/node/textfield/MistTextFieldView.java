// Stand-in for the Mist template engine's text field node.
package com.tuya.android.mist.flex.node.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MistTextFieldView extends EditText {
    public MistTextFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
