/*
 * Lets the user choose the AP or the EZ Wi-Fi pairing mode for a device and starts the chosen
 * flow. The inherited config lists the supported link modes. Each unsupported mode's button is
 * hidden and its flag cleared, and each supported one gets a click handler. A click fetches an
 * activator token for the current home, then startBind opens the hotspot tip screen for AP or the
 * binding screen for other modes, and this screen closes. The same flags, together with the ssid,
 * choose which help page showHelp opens.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.BaseConfigActivity;
import unnamed.HelpUtils;
import unnamed.LinkMode;
import unnamed.LoadingDialogUtil;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.TrackUtil;
import unnamed.TrackParam;
import unnamed.ViewVisibilityUtil;

public class DeviceWifiConfigActivity extends BaseConfigActivity {
    private String ssid;
    private String password;
    private String token;
    /**
     * Both flags start true and are set false in initLinkModes for each mode the config lacks.
     */
    private boolean ezAvailable = true;
    private boolean apAvailable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLinkModes();
        // The ssid is read after the handlers are set, but the handlers only use it when clicked,
        // by which time it is set.
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            ssid = intent.getStringExtra("ssid");
            password = intent.getStringExtra("password");
        }
    }

    private void initLinkModes() {
        // With no config or no link modes, onNoLinkModes handles the screen and no button gets a
        // handler.
        if (config == null || config.getLinkModes() == null || config.getLinkModes().size() == 0) {
            onNoLinkModes();
            return;
        }

        List<Integer> linkModes = config.getLinkModes();
        if (!linkModes.contains(LinkMode.AP.getType())) {
            hideApMode();
            apAvailable = false;
        } else {
            ViewVisibilityUtil.setOnClick(apButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivator(LinkMode.AP);
                    TrackUtil.getInstance().trackEvent(new TrackParam("light_status", "slow"));
                }
            });
        }

        if (!linkModes.contains(LinkMode.EZ.getType())) {
            hideEzMode();
            ezAvailable = false;
        } else {
            ViewVisibilityUtil.setOnClick(ezButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ssid judged 5G gets a confirmation dialog before EZ pairing starts.
                    if (Wifi.INSTANCE.is5GWifi(ssid)) {
                        showWifi5gMixingDialog();
                    } else {
                        startActivator(LinkMode.EZ);
                    }
                    TrackUtil.getInstance().trackEvent(new TrackParam("light_status", "quick"));
                }
            });
        }
    }

    private void showWifi5gMixingDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.config_wifi_5g_mixing_check), getString(R.string.config_wifi_245g_yes),
                getString(R.string.config_wifi_245g_no), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirming opens the AP help page and does not start pairing.
                        HelpUtils.openHelpUrl(DeviceWifiConfigActivity.this, config.getDisplay() != null ? config.getDisplay().getApHelpUrl() : null);
                    }

                    @Override
                    public void onCancelClick() {
                        // Declining the check goes ahead with EZ pairing.
                        startActivator(LinkMode.EZ);
                    }
                });
    }

    private void startActivator(final LinkMode linkMode) {
        LoadingDialogUtil.show(this);
        // The token is requested for the current home's ID from the family service.
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        long currentHomeId = familyService.getCurrentHomeId();
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(currentHomeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String activatorToken) {
                LoadingDialogUtil.dismiss();
                // An empty token shows a toast and stops; the loading dialog is already dismissed.
                if (TextUtils.isEmpty(activatorToken)) {
                    ToastUtil.show(getApplicationContext(), "token is null");
                    return;
                }
                // Stored in a field so startBind can pass it on.
                token = activatorToken;
                startBind(linkMode);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.show(getApplicationContext(), errorMsg);
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * 启动绑定
     *
     * LinkMode linkMode LinkMode.EZ 快连
     *
     */
    public void startBind(LinkMode linkMode) {
        // Only AP goes to the hotspot tip screen; EZ and any other mode open
        // DeviceWifiBindActivity.
        if (linkMode.getType() == LinkMode.AP.getType()) {
            // 慢连
            WifiHotspotTipActivity.Companion.start(this, token, ssid, password);
        } else {
            DeviceWifiBindActivity.start(this, ssid, password, token, linkMode);
        }

        // 关闭当前界面
        this.finish();
    }

    /**
     * Does nothing if activity is null or ssid is empty.
     */
    public static void start(Activity activity, String ssid, String pwd) {
        if (activity == null || TextUtils.isEmpty(ssid)) {
            return;
        }

        Intent intent = new Intent(activity, DeviceWifiConfigActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", pwd);
        activity.startActivity(intent);
    }

    @Override
    public void showHelp() {
        // When only AP is supported, the AP help page opens, and when only EZ is supported, the EZ
        // page. When both flags are true, which also holds when no link modes were found, a 5G
        // ssid gets the AP page and any other ssid the EZ page. When both flags are false, the
        // ssid is null and the EZ page opens.
        if (apAvailable && !ezAvailable) {
            HelpUtils.openHelpUrl(this, config.getDisplay() != null ? config.getDisplay().getApHelpUrl() : null);
        } else if (ezAvailable && !apAvailable) {
            HelpUtils.openHelpUrl(this, config.getDisplay() != null ? config.getDisplay().getEzHelpUrl() : null);
        } else if (Wifi.INSTANCE.is5GWifi(ssid)) {
            HelpUtils.openHelpUrl(this, config.getDisplay() != null ? config.getDisplay().getApHelpUrl() : null);
        } else {
            HelpUtils.openHelpUrl(this, config.getDisplay() != null ? config.getDisplay().getEzHelpUrl() : null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
