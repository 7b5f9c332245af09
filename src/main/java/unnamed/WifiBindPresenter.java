package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/** EZ or AP pairing: sends the router's SSID and password with the token. */
public class WifiBindPresenter extends BindPresenter {
    private String ssid;
    private String password;
    private int linkMode;

    public WifiBindPresenter(Activity activity, IBindDeviceView view) {
        super(activity, view);
    }

    @Override
    public void init(String ssid, String password, String token, int linkMode) {
        this.ssid = ssid;
        this.password = password;
        this.linkMode = linkMode;
        startActivator(new ActivatorBuilder().setSsid(ssid).setPassword(password).setToken(token)
                .setActivatorModel(linkMode == LinkMode.AP.getType() ? ActivatorModelEnum.TY_AP : ActivatorModelEnum.TY_EZ));
    }

    /** In AP mode the phone left the router for the device's hotspot and must go back. */
    @Override
    public boolean isNeedReconnect() {
        return linkMode == LinkMode.AP.getType() && isWaitingResult() && !ssid.equals(Wifi.INSTANCE.currentSsid());
    }

    @Override
    public void reconnect() {
        Wifi.INSTANCE.connect(ssid, password, TextUtils.isEmpty(password) ? WifiSecurityType.OPEN : WifiSecurityType.WPA);
    }
}
