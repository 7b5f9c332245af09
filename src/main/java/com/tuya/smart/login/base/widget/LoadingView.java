/*
 * Draws a progress ring: a background circle, an arc growing clockwise from twelve o'clock, and
 * the word "loading" in the middle. The constructor reads colours, stroke width and tick period
 * from XML attributes and falls back to defaults. start and restartFast run a Timer task off the
 * UI thread that adds one degree per tick and calls postInvalidate, and onDraw reads the shared
 * sweepAngle to draw the arc. At 360 degrees the LoadingListener is notified, and stop cancels the
 * timer.
 */
package com.tuya.smart.login.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.login.base.listener.LoadingListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.DensityUtil;
import unnamed.R;

/**
 * 360角圆圈
 */
public class LoadingView extends View {

    private final int defaultSpeed = 330;
    private final int defaultStrokeWidth = 14;
    private int bgColor;
    private int progressColor;
    private Paint arcPaint;
    private int strokeWidth;
    private int sweepAngle;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds per one-degree tick. At 330 a full turn ends after 359 × 330 = 118,470 ms,
     * because the first tick runs at once.
     */
    private int period = defaultSpeed;
    private int textColor;
    private String text = "loading";
    private Paint textPaint;
    private Rect textBounds;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0);
        arcPaint = new Paint();
        textPaint = new Paint();
        int n = a.getIndexCount();
        int attr = 0;
        for (int i = 0; i < n; i++) {
            attr = a.getIndex(i);
            if (attr == R.styleable.LoadingView_circle_bg_color) {
                bgColor = a.getColor(attr,
                        getContext().getResources().getColor(R.color.cirlce_bg));
            } else if (attr == R.styleable.LoadingView_circle_color) {
                progressColor = a.getColor(attr,
                        getContext().getResources().getColor(R.color.circle_color));

            } else if (attr == R.styleable.LoadingView_circle_with) {
                strokeWidth = a.getInt(attr, 60);

            } else if (attr == R.styleable.LoadingView_circle_speed) {
                period = a.getInt(attr, defaultSpeed);

            }
        }
        a.recycle();

        // A 0 here means the attribute was absent, so the defaults apply. A colour explicitly set
        // to 0 is replaced as well.
        bgColor = bgColor == 0 ? getContext().getResources().getColor(R.color.cirlce_bg) : bgColor;
        progressColor = progressColor == 0 ? getContext().getResources()
                .getColor(R.color.circle_color) : progressColor;
        strokeWidth = strokeWidth == 0 ? 60 : strokeWidth;
        period = period == 0 ? defaultSpeed : period;
        textColor = getContext().getResources().getColor(R.color.grid_text_color);
        textBounds = new Rect();
        textPaint.setTextSize(DensityUtil.dpToPx(getContext(), 14.0f));
        // Measured once for the fixed text and reused by every onDraw to centre it.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;
        // Half the stroke is subtracted so the ring fits inside the view. A width of 200 with
        // stroke 60 gives radius 70, so the stroke spans 40 to 100 pixels from the centre.
        int radius = center - strokeWidth / 2;
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(center - radius, center - radius, center + radius,
                center + radius);
        arcPaint.setColor(bgColor);
        canvas.drawCircle(center, center, radius, arcPaint);
        arcPaint.setColor(progressColor);
        // -90 starts the arc at twelve o'clock.
        canvas.drawArc(oval, -90, sweepAngle, false, arcPaint);
        textPaint.setColor(textColor);
        canvas.drawText(text, center - textBounds.width() / 2,
                getHeight() / 2 + textBounds.height() / 2, textPaint);
    }

    public void start(final LoadingListener loadingListener) {
        if (timer == null) {
            timer = new Timer();
            sweepAngle = 0;
        } else {
            sweepAngle = 0;
            // A cancelled Timer cannot schedule again, so a new one is made.
            timer.cancel();
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread, hence postInvalidate. Ticks past 360 do nothing,
                // so the listener fires once per run, on that background thread.
                sweepAngle++;
                if (sweepAngle < 360) {
                    postInvalidate();
                } else if (sweepAngle == 360) {
                    postInvalidate();
                    if (loadingListener != null) {
                        loadingListener.onLoadingComplete();
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, period);
    }

    /**
     * Continues from the current angle without resetting it, at 14 ms per tick. From 180 degrees
     * it finishes after 179 × 14 = 2,506 ms.
     */
    public void restartFast(final LoadingListener loadingListener){
        // The period stays 14 afterwards, so a later start also runs at this speed.
        period = 14;
        if(timer == null){
            timer = new Timer();
        } else if(timerTask != null){
            timer.cancel();
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                sweepAngle++;
                if (sweepAngle < 360) {
                    postInvalidate();
                } else if (sweepAngle == 360) {
                    postInvalidate();
                    if (loadingListener != null) {
                        loadingListener.onLoadingComplete();
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, period);
    }

    /**
     * Leaves sweepAngle as it is, so the partial arc stays drawn. A later start or restartFast
     * replaces the timer.
     */
    public void stop(){
        if(timer != null){
            timer.cancel();
        }
    }
}
