package unnamed;

import android.view.View;

/** Base of the login module's screens: a toolbar whose back icon goes back, and the page name. */
public abstract class BaseLoginActivity extends BaseActivity {

    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayLeftFirstIcon(listener);
    }

    public abstract String getPageName();

    public boolean needLogin() {
        return true;
    }
}
