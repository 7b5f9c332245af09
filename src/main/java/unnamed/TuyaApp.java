/*
 * Starts the app process. It stores itself in static fields for code that has no Context,
 * initialises the SDK and the router, and then fills ServiceLocator and Router with
 * implementations. Each service is registered under the full name of its abstract type, which is
 * the key other code uses to look it up, as WiredBindPresenter does for AbsFamilyService.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.familylist.api.AbsGridFamilyListService;
import com.tuya.smart.familylist.grid.GridFamilyListImpl;
import com.tuya.smart.familymember.FamilyMemberApp;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.classic.arlec.ArlecHomeService;
import com.tuya.smart.homepage.view.classic.grid.ClassiceHomepageViewServiceImpl;
import com.tuya.smart.homepage.view.classic.grid.impl.ArlecHomeServiceImpl;
import com.tuya.smart.ipc.inside.InsideIpcService;
import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;
import com.tuya.smart.login.base.arlec.ArlecService;
import com.tuya.smart.login.grid.impl.ArlecServiceImpl;
import com.tuya.smart.map.geofence.MapGeoFenceModuleApp;
import com.tuya.smart.sdk.TuyaSdk;

/** The application: sets up the SDK and registers each service under its abstract type. */
public class TuyaApp extends Application {
    /**
     * Set in onCreate and read through getContext, for example by ThemeProvider's colour lookups;
     * it is null before then.
     */
    public static Context context;
    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Assigned before any init call, so code that runs during SDK or router setup can already
        // reach the context.
        context = this;
        TuyaSdk.init(this);
        // Must come before the Router.register calls below.
        Router.init(this);
        ServiceLocator locator = ServiceLocator.getInstance();
        locator.register(ArlecService.class.getName(), new ArlecServiceImpl());
        locator.register(AbsFamilyService.class.getName(), new FamilyServiceImpl());
        // One instance answers all six member-related targets.
        BaseRouteService familyMember = new FamilyMemberApp();
        for (String target : new String[]{"family_member", "add_member", "rn_add_member",
                "tysh_family_add_member_rn", "member_info", "tysh_family_link_member_rn"}) {
            Router.register(target, familyMember);
        }
        Router.register("map_geofence", new MapGeoFenceModuleApp());
        locator.register(AbsIpcDiffService.class.getName(), new InsideIpcService());
        locator.register(AbsHomePageViewService.class.getName(), new ClassiceHomepageViewServiceImpl());
        locator.register(AbsGridFamilyListService.class.getName(), new GridFamilyListImpl());
        locator.register(ArlecHomeService.class.getName(), new ArlecHomeServiceImpl());
        locator.register(AbsFamilyBusinessService.class.getName(), new FamilyBusinessServiceImpl());
        Wifi.INSTANCE.initialize(this);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return context;
    }
}
