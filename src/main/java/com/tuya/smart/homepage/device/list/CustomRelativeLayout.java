/*
 * Gives a layout a pressed look and its own click and long-press handling. Each touch-down shrinks
 * the view to 96% over 120 ms and schedules a long-press check. On release the stored click
 * listener runs as soon as the shrink has finished, and the view then grows back to full size. The
 * flags animationEnded and released let the release and the end of the shrink animation happen in
 * either order. If the long-press listener fires first, the release is ignored.
 */
package com.tuya.smart.homepage.device.list;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    /**
     * Kept here instead of being handed to the superclass, so the listener runs only through
     * triggerClick.
     */
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;

    /**
     * Set once the long-press listener has run, so the following UP or CANCEL only clears it and
     * no click follows.
     */
    private boolean longPressTriggered;
    private Runnable longPressRunnable;

    public CustomRelativeLayout(Context context) {
        super(context);
        initLongPressRunnable();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLongPressRunnable();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLongPressRunnable();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        longClickListener = l;
    }

    /**
     * Each constructor calls this once, so a single runnable is posted on every DOWN and removed
     * on UP or CANCEL.
     */
    public void initLongPressRunnable() {
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (longClickListener != null) {
                    longClickListener.onLongClick(CustomRelativeLayout.this);
                    longPressTriggered = true;
                    animateScaleUp();
                }
            }
        };
    }

    /**
     * When true, the scale-up after a click waits 500 ms on the main looper.
     */
    private boolean delay = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // If the finger stays down for the system long-press timeout, the runnable runs.
                // Without a long-click listener it does nothing, and UP later clicks normally.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                animateScaleDown();
                // Returning true on DOWN makes this view receive the rest of the gesture.
                return true;

            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);

                // For example, after a 50 ms tap the 120 ms shrink is still running, so released
                // becomes false and pressDownListener clicks when the shrink ends.
                if (longPressTriggered) {
                    longPressTriggered = false;
                } else if (animationEnded) {
                    triggerClick();
                } else {
                    // The click fires once the press-down animation has finished
                    released = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never clicks. It only restores full size unless the long
                // press already did so.
                removeCallbacks(longPressRunnable);

                if (longPressTriggered) {
                    longPressTriggered = false;
                } else {
                    animateScaleUp();
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Runs the listener, then clears both flags before the scale-up starts, so a finished shrink
     * cannot click again.
     */
    private void triggerClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        resetState();
        if (delay) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateScaleUp();
                }
            }, 500);
        } else {
            animateScaleUp();
        }
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    /**
     * True from the end of a shrink until resetState runs.
     */
    private boolean animationEnded = false;

    /**
     * False only while a release is waiting for the shrink to finish.
     */
    private boolean released = true;


    private void resetState() {
        released = true;
        animationEnded = false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }


    public AnimatorSet animateScaleUp() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.96f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.96f, 1f);

        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.play(scaleX).with(scaleY);
        scaleUp.setDuration(120);
        scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleUp.start();

        // The listener is attached after start(). Its end callback still arrives about 120 ms
        // later and clears the flags a second time.
        scaleUp.addListener(resetListener);
        return scaleUp;
    }

    public AnimatorSet animateScaleDown() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.96f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.96f);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleX).with(scaleY);
        scaleDown.setDuration(120);
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.start();

        // The listener is shared by every shrink, so each press-down reports its end through the
        // same flags.
        scaleDown.addListener(pressDownListener);

        return scaleDown;
    }

    private Animator.AnimatorListener pressDownListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Marks the shrink as done, so a later UP clicks at once.
            animationEnded = true;
            // Finger was already lifted before the animation ended
            if (!released) {
                triggerClick();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener resetListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Returning to full size ends the press cycle, leaving both flags ready for the next
            // DOWN.
            resetState();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


}
