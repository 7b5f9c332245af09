/*
 * Shows a camera channel's video on a TextureView and lets the user zoom, pan, tap and fling over
 * it. One shared Matrix holds zoom and pan: pinches scale it through the ScaleGestureDetector,
 * drags in onTouch translate it, and each change is bounded and then applied with setTransform. At
 * zoom 1, flings become PTZ control messages sent to the attached Camera, followed by a second
 * message 1.5 s later. attachCamera must run first; it registers the view as listener and snapshot
 * target and hands over the texture with a serial that rises on each new surface.
 */
package com.tuya.smart.camera.camerasdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IHardSnapshot;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.MonitorClickListener;
import com.tutk.IOTC.OnPlaySuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class TutkMoniterView extends TextureView implements GestureDetector.OnGestureListener, View.OnTouchListener, IHardSnapshot, IMonitor,  IRegisterIOTCListener {
    private static final String TAG = "Monitor";

    public TutkMoniterView(Context context) {
        this(context, null);
    }

    public TutkMoniterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setSurfaceTextureListener(surfaceTextureListener);
        scaleDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        this.setOnTouchListener(this);
        this.gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Centroid of all pointers from the previous event, and how many pointers there were, so a
     * drag can be measured from the pointers' average position.
     */
    private float lastCenterX;
    private float lastCenterY;
    private int lastPointerCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Both detectors are skipped when setOnGestureListener(null) has disabled gestures, so
        // pinch zoom and fling PTZ stop, while panning and taps below still run.
        if(gestureEnabled) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }

        if(!ptzEnabled) {
            return false;
        }

        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        float currentCenterX = x / pointerCount;
        float currentCenterY = y / pointerCount;

        // When a finger is added or lifted, the centroid jumps; resetting the baseline here makes
        // that event's delta zero instead of a sudden pan.
        if (pointerCount != lastPointerCount) {
            lastCenterX = currentCenterX;
            lastCenterY = currentCenterY;
        }
        lastPointerCount = pointerCount;

        RectF rect = getMatrixRectF();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaled = false;
                clickPending = true;
                // While zoomed past the view's size, the parent is asked not to intercept, so a
                // scrolling container doesn't take the drag away from panning.
                if (rect.width() > getWidth() || rect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (rect.width() > getWidth() || rect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = currentCenterX - lastCenterX;
                float dy = currentCenterY - lastCenterY;
                canScrollVertical = true;
                canScrollHorizontal = true;
                // An axis that fits inside the view does not pan, and clampTranslation is told not
                // to pin that axis to the edges.
                if (rect.width() < getWidth()) {
                    dx = 0;
                    canScrollHorizontal = false;
                }
                if (rect.height() < getHeight()) {
                    dy = 0;
                    canScrollVertical = false;
                }

                // The pan step is multiplied by the zoom, capped to [0.5, 2]; at zoom 3, a 10 px
                // finger move shifts the image 20 px.
                float scale = getScale();
                if (scale > 2f) {
                    scale = 2f;
                }
                if (scale < 0.5f) {
                    scale = 0.5f;
                }

                matrix.postTranslate(dx * scale, dy * scale);
                clampTranslation();
                setTransform(matrix);
                lastCenterX = currentCenterX;
                lastCenterY = currentCenterY;

                PointF point = new PointF();
                point.set(event.getX(), event.getY());
                // A tap is only reported if the finger never strayed more than 20 px from the down
                // point on either axis.
                int dx2 = (int) point.x - (int) downPoint.x;
                int dy2 = (int) point.y - (int) downPoint.y;
                if (Math.abs(dx2) > 20 || Math.abs(dy2) > 20) clickPending = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                if (clickPending) {
                    clickPending = false;
                    if (monitorClickListener != null) monitorClickListener.OnClick();
                }
                break;
            // Lifting one finger of several also counts as a tap if no drag happened yet;
            // clickPending is cleared so the final ACTION_UP does not report it twice.
            case MotionEvent.ACTION_POINTER_UP:
                if (clickPending) {
                    clickPending = false;
                    if (monitorClickListener != null) monitorClickListener.OnClick();
                }
                break;
        }
        return true;
    }

    private boolean canScrollVertical;
    private boolean canScrollHorizontal;

    /**
     * Called after each pinch step. On an axis the image covers, it snaps gaps at the edges shut;
     * on an axis narrower than the view, it centres the image. Example: view 1000 wide, image
     * spanning 0..800, deltaX = 500 - 800 + 400 = 100, moving it to 100..900.
     */
    private void fixMatrixBounds() {
        RectF rect = getMatrixRectF();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float deltaX = 0;
        float deltaY = 0;

        if (rect.width() >= viewWidth) {
            if(rect.left > 0) deltaX = -rect.left;
            if (rect.right < viewWidth) deltaX = viewWidth - rect.right;
        }
        if (rect.height() >= viewHeight) {
            if (rect.top > 0) deltaY = -rect.top;
            if (rect.bottom < viewHeight) deltaY = viewHeight - rect.bottom;
        }

        if (rect.width() < viewWidth) {
            deltaX = viewWidth * 0.5f - rect.right + (0.5f * rect.width());
        }
        if (rect.height() < viewHeight) {
            deltaY = viewHeight * 0.5f - rect.bottom + (0.5f * rect.height());
        }

        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Pulls the image back so no gap shows at an edge, only on axes onTouch marked scrollable.
     * When both edges show a gap, the bottom and right checks win because they run last.
     */
    private void clampTranslation() {
        RectF rect = getMatrixRectF();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float dx = 0;
        float dy = 0;

        if (rect.top > 0 && canScrollVertical) {
            dy = -rect.top;
        }
        if (rect.bottom < viewHeight && canScrollVertical) {
            dy = viewHeight - rect.bottom;
        }
        if(rect.left > 0 && canScrollHorizontal) {
            dx = -rect.left;
        }
        if(rect.right < viewWidth && canScrollHorizontal){
            dx = viewWidth - rect.right;
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * The view's own bounds mapped through the matrix, i.e. where the video currently sits in view
     * coordinates.
     */
    private RectF getMatrixRectF() {
        Matrix mat = matrix;
        RectF rect = new RectF();
        rect.set(0, 0, getWidth(), getHeight());
        mat.mapRect(rect);
        return rect;
    }


    private final float minScale = 1.0f;
    private final float maxScale = 4.0f;
    private final Matrix matrix = new Matrix();
    private final float[] scaleValue = new float[9];

    /**
     * Reads the X scale entry of the matrix; postScale is always called with equal X and Y
     * factors, so it is the zoom level.
     */
    public final float getScale() {
        matrix.getValues(scaleValue);
        return scaleValue[0];
    }

    private Camera camera;
    /**
     * Rises on every new surface and on each attach, and is passed with the texture to the Camera.
     */
    private int textureSerial;
    private int channel = -1;
    private MonitorClickListener monitorClickListener = null;
    private OnPlaySuccessListener playSuccessListener = null;
    private boolean clickPending = false;
    public boolean mEnableDither = false;
    private boolean ptzEnabled = true;
    private boolean gestureEnabled = true;

    // Touch-down position, used to tell a tap from a drag
    private PointF downPoint = new PointF();
    // Set by a pinch; the next fling at scale 1 is then ignored
    private boolean scaled = false;

    @Override
    public void attachCamera(Camera camera_, int channel_) {
        // A second attach is ignored until deattachCamera has set channel back to -1.
        if (channel != -1) return;
        camera = camera_;
        camera.registerIOTCListener(this);
        camera.registerHardSnapshot(this, channel_);
        channel = channel_;
        camera.setTextureView(this, ++textureSerial, channel_ );
    }

    @Override
    public void deattachCamera() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera.unregisterHardSnapshot(channel);
        }
        // With the serial reset to 1, the next attach passes 2.
        textureSerial = 1;
        channel = -1;
    }

    public void setOnPlaySuccessListener(OnPlaySuccessListener listener) {
        playSuccessListener = listener;
    }

    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // A recreated surface gets a new serial and is handed to the camera again, if one is
            // attached.
            textureSerial++;
            if (camera != null) camera.setTextureView(TutkMoniterView.this, textureSerial, channel);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }

    };

    public void setPTZ(boolean enabled) {
        this.ptzEnabled = enabled;
    }

    @Override
    public void receiveFrameData(Camera camera, int channel, int avFrameId, int timestamp, boolean is_iframe) {
        // Fires for every received frame, not only the first, so listeners see repeated calls.
        if (playSuccessListener != null) playSuccessListener.onSuccess(channel);
    }


    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaled = true;

            float currentScale = getScale();
            float scaleXY = detector.getScaleFactor();
            // Scaling only happens when it moves toward the opposite limit, and the factor is
            // trimmed to land exactly on the limit. Example: zoom 3.5, factor 1.2 would give 4.2,
            // so the factor becomes 4 / 3.5 ≈ 1.143.
            if ((currentScale < maxScale && scaleXY > 1f) || (currentScale > minScale && scaleXY < 1f)) {
                if (currentScale * scaleXY < minScale) scaleXY = minScale / currentScale;
                if (currentScale * scaleXY > maxScale) scaleXY = maxScale / currentScale;
                matrix.postScale(scaleXY, scaleXY, detector.getFocusX(), detector.getFocusY());
                fixMatrixBounds();
                setTransform(matrix);
            }

            return true;
        }
    };

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        // PTZ flings work only at zoom 1. The first fling after a pinch that returned to zoom 1 is
        // swallowed, and the flag is cleared.
        if (getScale() != 1)
            return false;
        if (scaled && getScale() == 1) {
            scaled = false;
            return false;
        }
        // Directions are checked in order (left, right, up, down by finger travel) and only the
        // first one over 100 px sends a command. Horizontal wins for diagonal flings.
        if ((downEvent.getX() - moveEvent.getX() > 100) && (Math.abs(velocityX) > 0)) {
            if (camera != null && channel >= 0) {
                camera.sendIOCtrl(channel, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 6, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            }
        } else if ((moveEvent.getX() - downEvent.getX() > 100) && (Math.abs(velocityX) > 0)) {
            if (camera != null && channel >= 0) {
                camera.sendIOCtrl(channel, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 3, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            }
        } else if ((downEvent.getY() - moveEvent.getY() > 100) && (Math.abs(velocityY) > 0)) {
            if (camera != null && channel >= 0) {
                camera.sendIOCtrl(channel, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 2, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            }
        } else if ((moveEvent.getY() - downEvent.getY() > 100) && (Math.abs(velocityY) > 0)) {
            if (camera != null && channel >= 0) {
                camera.sendIOCtrl(channel, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 1, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            }
        }
        // Sent 1500 ms later even when no direction matched. The Handler uses the looper of the
        // thread running onFling, and the camera and channel are checked again at run time since a
        // detach may have happened.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (camera == null || channel < 0) return;
                try {
                    camera.sendIOCtrl(channel, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 0, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }, 1500);
        return false;
    }

    @Override
    public boolean hardSnapshot(String path, long size, int width, int height) {
        return saveSnapshot(path, size, width, height);
    }

    /**
     * Captures the current frame at the requested size and writes it as JPEG. A width or height of
     * zero or less fails before any bitmap is made.
     */
    private boolean saveSnapshot(String file, long size, int width, int height) {

        long start = System.currentTimeMillis();
        if (width <= 0 || height <= 0)
            return false;

        Bitmap bitMap = null;
        Bitmap scaleBitmap = null;

        Bitmap bitMap16 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitMap = getBitmap(bitMap16);

        int sourceW = bitMap.getWidth();
        int sourceH = bitMap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / (float) sourceW, (float) height / sourceH);
        scaleBitmap = Bitmap.createBitmap(bitMap, 0, 0, sourceW, sourceH, matrix, true);
        File saveFile = new File(file);
        if (saveFile.exists()) {
            saveFile.delete();
        }

        try (FileOutputStream out = new FileOutputStream(saveFile)) {

            // Estimate compress quality
            long maxSize = (size <= 0) ? 1200000 : size;
            // Quality drops in steps of 5 from 100 until the raw byte count times quality/100 fits
            // the budget, stopping at 10. Example: 4,000,000 bytes with the 1,200,000 default
            // stops at 30, since 30% gives exactly 1,200,000.
            float scale = 100.0f;
            while (true) {
                long bmSize = scaleBitmap.getByteCount();
                if (bmSize * (scale / 100.0f) > maxSize && scale != 10.0f) {
                    scale -= 5.0f;
                } else {
                    break;
                }
            }

            scaleBitmap.compress(Bitmap.CompressFormat.JPEG, (int) scale, out);
            out.flush();
        } catch (IOException e1) {
            return false;
        } finally {
            if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
                scaleBitmap.recycle();
            }

            if (bitMap != null && !bitMap.isRecycled()) {
                bitMap.recycle();
            }
        }

        return true;
    }

    @Override
    public void setTransform(Matrix transform) {
        super.setTransform(transform);
        try {
            // After the public call, the private applyTransformMatrix of TextureView is invoked by
            // reflection. If that lookup or call throws, the stack trace is printed and only the
            // super call has taken effect.
            Method method = TextureView.class.getDeclaredMethod("applyTransformMatrix");
            method.setAccessible(true);
            method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument must be a GestureDetector or the cast throws. Once it replaces the built-in
     * detector, onFling here runs only if that detector forwards to this view. Null turns off both
     * detectors in onTouch.
     */
    public void setOnGestureListener(Object listener) {
        if(listener != null) {
            this.gestureDetector = (GestureDetector) listener;
            this.gestureEnabled = true;
        } else {
            this.gestureEnabled = false;
        }
    }

    public void setOnMonitorClickListener(MonitorClickListener listener) {
        monitorClickListener = listener;
    }

    /**
     * Empty body; clicks are wired through the lowercase setOnMonitorClickListener instead.
     */
    @Override
    public void SetOnMonitorClickListener(MonitorClickListener listener) {

    }

    @Override
    public void snapshot(String path) {

    }

    @Override
    public void cleanFrameQueue() {

    }

    @Override
    public void enableDither(boolean enable) {

    }

    @Override
    public void callSurfaceChange() {

    }

    @Override
    public void resetCodec() {

    }

    @Override
    public void setOnGestureListener(GestureDetector gestureListener) {

    }

    @Override
    public void setMonitorBackgroundColor(int color) {

    }

    @Override
    public void setMediaCodecListener(MediaCodecListener mediaCodecListener) {

    }

    /**
     * Like the other empty overrides here, this callback does nothing; receiveFrameData is the
     * only camera callback this view acts on.
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int  messageType, int avChannel, byte[] content) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int channel, int resultCode) {

    }

    @Override
    public void retStartListen(Camera camera, int channel, Boolean aBoolean) {

    }

    @Override
    public void retStartChannel(Camera camera, int channel, int resultCode) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate,
                                 int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int channel, byte[] buffer, int length, int width, byte[] len, boolean is_iframe, int type) {

    }

    @Override
    public void setMaxZoom(float maxZoom) {

    }
    @Override
    public void debugIOCtrlData(Camera camera, int channel, int length, int contentLength, byte[] data) {

    }

    @Override
    public void debugSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void debugChannelInfo(Camera camera, int channel, int resultCode) {

    }

    @Override
    public void HorizontalScrollTouch(View v, MotionEvent event){

    }

}
