package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.arlec.ArlecService;

/** The launcher: the guide page of ArlecService for a guest. */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            ArlecService service = (ArlecService) ServiceLocator.getInstance().getService(ArlecService.class.getName());
            startActivity(new Intent(this, service.getServiceClass()));
            finish();
        }
    }
}
