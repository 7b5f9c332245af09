/*
 * Draws a ring with a progress arc sweeping clockwise from the top, and the word loading centred
 * inside. A Timer advances progress by one degree per tick and calls postInvalidate, because the
 * task runs off the UI thread. The arc grows until 360, when the listener's onFinish runs once.
 * start restarts from zero at the configured period, startFast keeps the current progress and
 * switches to 14 ms ticks, and stop cancels the timer. Colours, ring width and period come from
 * LoadingView styleable attributes, with defaults for missing or zero values.
 */
package com.tuya.smart.login.grid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.login.grid.listener.LoadingListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.R;
import unnamed.DensityUtil;

public class LoadingView  extends View {


    private int circleBgColor;

    private int circleColor;

    /**
     * Sweep angle in degrees, drawn up to 360; the timer thread writes it and onDraw reads it.
     */
    private int progress;

    /**
     * Ring stroke width in pixels, 60 by default; the radius is shortened by half of it so the
     * stroke stays inside the view.
     */
    private int circleWidth;

    private Timer timer;

    private TimerTask timerTask;

    private Paint circlePaint;

    /**
     * Milliseconds per degree by default, so a full ring from 0 takes 360 × 330 = 118,800 ms,
     * about two minutes.
     */
    private final int defaultSpeed = 330;

    /**
     * Text size in dp, converted to pixels through DensityUtil.
     */
    private final int textSize = 14;

    /**
     * Tick period for the next schedule; startFast sets it to 14 and leaves it there, so a later
     * start also ticks every 14 ms.
     */
    private int period = defaultSpeed;

    private String text = "loading";

    /**
     * Text bounds measured once in the constructor and used to centre the fixed text in onDraw.
     */
    private Rect textBounds;

    private int textColor;

    private Paint textPaint;

    public LoadingView(Context context) {
        this(context, null);
    }


    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.LoadingView, defStyleAttr, 0);

        circlePaint = new Paint();
        textPaint = new Paint();

        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.LoadingView_circle_bg_color) {
                this.circleBgColor = a.getColor(attr , getContext().getResources().getColor(R.color.cirlce_bg));
            } else if (attr == R.styleable.LoadingView_circle_color) {
                this.circleColor = a.getColor(attr, getContext().getResources().getColor(R.color.circle_color));
            } else if (attr == R.styleable.LoadingView_circle_with) {
                // circle_with is read as a plain int, with no dimension conversion.
                this.circleWidth = a.getInt(attr, 60);
            } else if (attr == R.styleable.LoadingView_circle_speed) {
                this.period = a.getInt(attr, defaultSpeed);
            }
        }

        a.recycle();

        // 检查属性的合法性
        this.circleBgColor = (circleBgColor == 0) ? getContext().getResources().getColor(R.color.cirlce_bg) : circleBgColor;
        // As with the background colour above, 0 means unset here, so an explicit transparent
        // colour, a width of 0 or a period of 0 also falls back to the default.
        this.circleColor = (circleColor == 0) ? getContext().getResources().getColor(R.color.circle_color) : circleColor;
        this.circleWidth = (circleWidth == 0) ? 60 : circleWidth;
        this.period = (period == 0) ? defaultSpeed : period;
        textColor = getContext().getResources().getColor(R.color.grid_text_color);

        textBounds = new Rect();
        textPaint.setTextSize(DensityUtil.dp(getContext(), textSize));
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre's y also comes from the width, e.g. width 200 and ring width 60 give centre
        // 100 and radius 70, so the stroke covers 40 to 100 px from the centre and just reaches
        // the edge.
        int center = getWidth() / 2;
        int radius = getWidth() / 2 - circleWidth / 2;


        circlePaint.setStrokeWidth(circleWidth);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);

        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);

        circlePaint.setColor(circleBgColor);
        canvas.drawCircle(center, center, radius, circlePaint);

        circlePaint.setColor(circleColor);
        // The sweep starts at -90°, the top, and grows clockwise by progress degrees, e.g.
        // progress 90 fills the top-right quarter.
        canvas.drawArc(oval, -90, progress, false, circlePaint);

        textPaint.setColor(textColor);
        // x centres the measured text width; y puts the baseline half the text height below the
        // middle, which roughly centres the text vertically.
        canvas.drawText(text , center - textBounds.width() / 2 , getHeight() / 2 + textBounds.height() / 2 , textPaint);
    }

    /**
     * 加载
     */
    public void start(@Nullable final LoadingListener listener) {

        // Either way progress restarts at 0, and an existing timer is cancelled so its old task
        // stops before the new one begins.
        if (timer == null) {
            timer = new Timer();
            progress = 0;
        } else {
            progress = 0;
            timer.cancel();
            timer = new Timer();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Past 360 the task keeps counting without redrawing or calling back, so onFinish
                // fires once per run until the timer is cancelled.
                progress++;
                if (progress < 360) {
                    postInvalidate();
                } else if (progress == 360) {
                    postInvalidate();
                    if (listener != null)
                        listener.onFinish();
                }
            }
        };

        // The first tick runs at once, then one every period ms.
        timer.schedule(timerTask, 0, period);
    }


    /**
     * Continues the progress with a 14 ms tick.
     */
    public void startFast(@Nullable final LoadingListener listener) {
        // Progress is not reset, so the arc resumes where it was, e.g. from 180 it takes 180 × 14
        // = 2,520 ms to finish.
        period = 14;
        // An earlier task means a timer is running; it is replaced so the slower task stops
        // ticking.
        if (timerTask != null) {
            timer.cancel();
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                progress++;
                if (progress < 360) {
                    postInvalidate();
                } else if (progress == 360) {
                    postInvalidate();
                    if (listener != null)
                        listener.onFinish();
                }
            }
        };
        timer.schedule(timerTask, 0, period);
    }


    /**
     * 取消加载
     */
    public void stop() {
        // Cancelling leaves progress unchanged, so the arc stays drawn at its last angle.
        if (timer != null)
            timer.cancel();
    }


}
