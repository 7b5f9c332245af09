package unnamed;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** A screen that also hands its touches to the gesture listener it names (e.g. swipe right to go back). */
public abstract class BaseGestureActivity extends BaseActivity {
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, obtainGestureListener());
    }

    public abstract GestureDetector.OnGestureListener obtainGestureListener();

    public abstract String getPageName();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
