// Stand-in for the Mist template engine's view event: the view it came from and the page context.
package com.tuya.android.mist.flex.event;

import android.view.View;

import com.tuya.android.mist.flex.MistContext;

public class NodeEvent {
    public final View view;
    public final MistContext context;

    public NodeEvent(View view, MistContext context) {
        this.view = view;
        this.context = context;
    }
}
