/*
 * Pairs a wired device. start fetches a pairing token for the current home and passes it to
 * startActivator in wired mode. A token failure goes to onError with the SDK's code and message.
 * onBound passes the bound device's id and online state to the fragment that opened the flow.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.auto.fragment.FreeScanWiredDeviceBindFragment;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/** Wired pairing: a token for the current home, then the device found on the LAN goes back to the fragment. */
public class WiredBindPresenter extends BindPresenter {
    private final FreeScanWiredDeviceBindFragment fragment;

    public WiredBindPresenter(Activity activity, IBindDeviceView view, FreeScanWiredDeviceBindFragment fragment) {
        super(activity, view);
        this.fragment = fragment;
    }

    @Override
    public void start() {
        // The superclass start runs before the token request.
        super.start();
        // This is the service that TuyaApp.onCreate registered under this same key.
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // The request is asynchronous, so pairing does not begin until onSuccess runs.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(familyService.getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                startActivator(new ActivatorBuilder().setToken(token).setActivatorModel(ActivatorModelEnum.TY_WIRED));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    protected void onBound(DeviceBean device) {
        // The fragment receives only the id and the online flag, not the whole bean.
        fragment.returnResult(device.getDevId(), device.getIsOnline());
    }
}
