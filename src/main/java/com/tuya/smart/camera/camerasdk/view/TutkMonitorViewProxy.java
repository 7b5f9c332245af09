/*
 * Exposes a TutkMoniterView through the AbsMonitorViewProxy contract. It builds one view at
 * construction and passes listener, gesture and scale calls through to it.
 */
package com.tuya.smart.camera.camerasdk.view;

import android.content.Context;
import android.view.View;

import com.tutk.IOTC.MonitorClickListener;
import com.tuya.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.tuya.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;

public class TutkMonitorViewProxy extends AbsMonitorViewProxy {

    private TutkMoniterView mMonitorView;

    public TutkMonitorViewProxy(Context context) {
        mMonitorView = new TutkMoniterView(context);
    }

    @Override
    public View getView() {
        return mMonitorView;
    }

    @Override
    public void setOnMonitorClickListener(final MonitorClickCallback callback) {
        // Adapts the SDK's MonitorClickCallback to the view's MonitorClickListener; the callback
        // must be non-null, as it is called without a check on each tap.
        mMonitorView.setOnMonitorClickListener(new MonitorClickListener() {
            @Override
            public void OnClick() {
                callback.onClick();
            }
        });
    }

    @Override
    public void setOnGestureListener(Object gestureDetector) {
        // Passed as Object; the view casts it to GestureDetector, and null disables gestures.
        mMonitorView.setOnGestureListener(gestureDetector);
    }

    @Override
    public float getScale() {
       return  mMonitorView.getScale();
    }
}
