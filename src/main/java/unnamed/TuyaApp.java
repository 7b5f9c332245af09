package unnamed;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.login.base.arlec.ArlecService;
import com.tuya.smart.login.grid.impl.ArlecServiceImpl;
import com.tuya.smart.sdk.TuyaSdk;

/** The application: sets up the SDK and registers each service under its abstract type. */
public class TuyaApp extends Application {
    public static Context context;
    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = this;
        TuyaSdk.init(this);
        Router.init(this);
        ServiceLocator locator = ServiceLocator.getInstance();
        locator.register(ArlecService.class.getName(), new ArlecServiceImpl());
        locator.register(AbsFamilyService.class.getName(), new FamilyServiceImpl());
        com.tuya.smart.deviceconfig.wifi.utils.Wifi.INSTANCE.initialize(this);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return context;
    }
}
