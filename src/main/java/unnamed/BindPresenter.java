/*
 * Base presenter for one device pairing. Subclasses build an ActivatorBuilder and call
 * startActivator. The SDK then reports steps and the outcome to this listener. Success opens
 * DeviceBaseBindSuccessActivity with the device name; errors toast and finish the activity. The
 * waiting flag is true from startActivator until success, error or onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.deviceconfig.wifi.activity.DeviceBaseBindSuccessActivity;
import com.tuya.smart.home.sdk.TuyaActivator;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Runs one pairing with the SDK's activator and shows its steps on the view. */
public abstract class BindPresenter extends BasePresenter implements ITuyaSmartActivatorListener {
    protected final Activity activity;
    protected final IBindDeviceView view;
    private ITuyaActivator activator;
    /**
     * Read through isWaitingResult.
     */
    private boolean waiting;

    protected BindPresenter(Activity activity, IBindDeviceView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Only shows progress. Pairing begins when a subclass calls startActivator.
     */
    public void start() {
        view.startProgress();
    }

    /**
     * Empty hook for subclasses to receive Wi-Fi and link-mode input.
     */
    public void init(String ssid, String password, String token, int linkMode) {
    }

    protected void startActivator(ActivatorBuilder builder) {
        // Set before the activator starts, so the flag is already true when the first callback
        // arrives.
        waiting = true;
        // This presenter is the listener, so onStep, onActiveSuccess and onError all arrive here.
        activator = TuyaHomeSdk.getActivatorInstance().newActivator(builder.setListener(this));
        activator.start();
    }

    public boolean isNeedReconnect() {
        return false;
    }

    public void reconnect() {
    }

    public boolean isWaitingResult() {
        return waiting;
    }

    public void resumeWaiting() {
        view.startProgress();
    }

    /** Back stops the pairing and leaves. */
    public void onBackClick() {
        // onDestroy stops the activator and clears waiting before the screen closes.
        onDestroy();
        activity.finish();
    }

    @Override
    public void onStep(String step, Object data) {
        if (TuyaActivator.STEP_FOUND.equals(step)) {
            // On the found step, data is cast to DeviceBean for its name. Steps other than found
            // and bound are ignored.
            view.showFindDeviceTip(((DeviceBean) data).getName());
        } else if (TuyaActivator.STEP_BOUND.equals(step)) {
            view.showSuccessTip();
        }
    }

    @Override
    public void onActiveSuccess(DeviceBean device) {
        waiting = false;
        view.finishProgress();
        // Progress is finished first. A subclass may override onBound to handle the device
        // differently.
        onBound(device);
    }

    protected void onBound(DeviceBean device) {
        activity.startActivity(new Intent(activity, DeviceBaseBindSuccessActivity.class)
                .putExtra("device_name", device.getName()));
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        waiting = false;
        // The SDK's message is shown as it is. The activity then closes, which ends the pairing
        // screen.
        ToastUtil.show(activity, errorMsg);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        waiting = false;
        // activator is still null if startActivator never ran. In that case only the waiting flag
        // is cleared.
        if (activator != null) {
            activator.stop();
        }
    }
}
