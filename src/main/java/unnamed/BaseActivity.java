/*
 * Subclasses set mPresenter themselves, and onDestroy destroys it after the framework's own
 * teardown. initToolbar finds the toolbar in the current content view, so setContentView must come
 * first. The toolbar helpers do nothing when no toolbar was found, except setDisplayRightRedSave.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * Base of the app's screens. A screen that names its layout in getLayoutId() gets it set, then
 * initToolbar, initViews, initListeners and initData in that order; the others set their own.
 */
public class BaseActivity<P extends BasePresenter> extends FragmentActivity {
    protected P mPresenter;
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // 0 means the screen sets its own layout, and it must then call initToolbar itself, as the
        // Bluetooth pairing screen does.
        if (layoutId != 0) {
            setContentView(layoutId);
            initToolbar();
            initViews();
            initListeners();
            initData();
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public void initToolbar() {
        // Found once and kept; if the layout has no toolbar_top_view, it stays null and the next
        // call looks again.
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // toolbar_title is optional; without it, only the window title changes.
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setDisplayLeftFirstIcon(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(R.drawable.login_back_icon);
            mToolBar.setTitle(R.string.ty_back);
            mToolBar.setNavigationOnClickListener(listener);
        }
    }

    public void hideTitleBarLine() {
        if (mToolBar != null) {
            mToolBar.setElevation(0);
        }
    }

    public void setToolBarColor(int color) {
        if (mToolBar != null) {
            mToolBar.setBackgroundColor(color);
        }
    }

    /** Adds a text action at the end of the toolbar (save, next...) and returns it. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        TextView save = new TextView(this);
        // These values are pixels, not dp.
        save.setPadding(24, 0, 24, 0);
        save.setOnClickListener(listener);
        // mToolBar is not checked here, so a toolbar must already have been found.
        mToolBar.addView(save, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        return save;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
