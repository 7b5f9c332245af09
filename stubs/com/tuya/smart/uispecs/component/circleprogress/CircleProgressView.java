// Stand-in for Tuya's UI kit circle progress: a rim, a bar arc for the value (0..100) and the value
// as "n%" in the middle; animateValue runs the value with a ValueAnimator.
package com.tuya.smart.uispecs.component.circleprogress;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private TimeInterpolator interpolator;
    private ValueAnimator animator;
    private float value;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValueInterpolator(TimeInterpolator interpolator) { this.interpolator = interpolator; }

    public void setBarColor(int color) { barPaint.setColor(color); }

    public void setBarWidth(int width) { barPaint.setStrokeWidth(width); }

    public void setRimWidth(int width) { rimPaint.setStrokeWidth(width); }

    public void setRimShader(Shader shader) { rimPaint.setShader(shader); }

    public void setRimColor(int color) { rimPaint.setColor(color); }

    /**
     * Ignored in this stub, which draws no contour ring, whereas the UI kit's view outlines the
     * circle with a contour of this width.
     */
    public void setContourSize(float size) { }

    public void setTextSize(int size) { textPaint.setTextSize(size); }

    public void setTextColor(int color) { textPaint.setColor(color); }

    public float getCurrentValue() { return value; }

    public void setValue(float value) {
        if (animator != null) {
            animator.cancel();
        }
        this.value = value;
        invalidate();
    }

    public void animateValue(float to, long duration) {
        animateValue(value, to, duration);
    }

    public void animateValue(float from, float to, long duration) {
        setValue(from);
        animator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            value = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(rimPaint.getStrokeWidth(), barPaint.getStrokeWidth());
        float size = Math.min(getWidth(), getHeight()) - inset * 2;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, -90, 360 * value / 100, false, barPaint);
        canvas.drawText(Math.round(value) + "%", bounds.centerX(), bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
