// Stand-in for the TV billing SDK's ScaleButton: a plain Button (the SDK can't be had).
package com.letv.core.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ScaleButton extends Button {

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
