/*
 * A user who is not logged in is sent to the guide page class given by ArlecService, and the
 * launcher closes itself. For a logged-in user it lays out the launcher, adds the home page
 * service's tab indicator to the tab bar, and adds the home fragment.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.login.base.arlec.ArlecService;

/** The launcher: the guide page of ArlecService for a guest, the home tab for a user. */
public class LauncherActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            ArlecService service = (ArlecService) ServiceLocator.getInstance().getService(ArlecService.class.getName());
            startActivity(new Intent(this, service.getServiceClass()));
            // Finishing here removes the launcher, so Back from the guide page does not return to
            // it.
            finish();
        } else {
            AbsHomePageViewService home = (AbsHomePageViewService) ServiceLocator.getInstance().getService(AbsHomePageViewService.class.getName());
            setContentView(R.layout.homepage_activity_launcher);
            View indicator = home.getIndicatorView(this);
            // This is the only tab added, so it starts out selected.
            indicator.setSelected(true);
            ((ViewGroup) findViewById(R.id.ll_tab_bar)).addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // After a recreation the fragment manager restores the fragment tagged "home", so
            // adding it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_home_content, home.getHomepageFragment(), "home").commit();
            }
        }
    }
}
