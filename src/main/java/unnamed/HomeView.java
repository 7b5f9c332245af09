package unnamed;

import android.view.View;

/** The home tab's content, made by the home service. */
public interface HomeView {
    View getContentView();

    void onResume();

    void onDestroy();
}
