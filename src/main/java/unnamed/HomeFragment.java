/*
 * Hosts the home view that the ArlecHomeService, found by ServiceLocator, builds. It passes the
 * fragment's resume and view-destroy events on to that view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.classic.arlec.ArlecHomeService;

/** The home tab: shows the home view of the ArlecHomeService and reloads it on each return. */
public class HomeFragment extends Fragment implements IHomeListView {
    private HomeView homeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArlecHomeService service = (ArlecHomeService) ServiceLocator.getInstance().getService(ArlecHomeService.class.getName());
        homeView = service.createHomeView(inflater, getActivity());
        return homeView.getContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // homeView is set in onCreateView, which the fragment lifecycle runs before onResume.
        homeView.onResume();
    }

    @Override
    public void onDestroyView() {
        // The home view ends with the fragment's view, not with the fragment. A fragment coming
        // back from the back stack builds a fresh home view in onCreateView.
        homeView.onDestroy();
        super.onDestroyView();
    }
}
