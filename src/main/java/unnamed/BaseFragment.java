package unnamed;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments (the stencil kit's and the app's BaseFragment are this one class). */
public class BaseFragment extends Fragment {

    public String getFragmentName() {
        return getClass().getSimpleName();
    }
}
