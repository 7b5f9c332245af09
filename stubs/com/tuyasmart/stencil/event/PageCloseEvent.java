// Stand-in for Tuya's stencil page-close event: a screen that closes when a FinishEvent is posted.
package com.tuyasmart.stencil.event;

import unnamed.FinishEvent;

public interface PageCloseEvent {
    void onEvent(FinishEvent event);
}
