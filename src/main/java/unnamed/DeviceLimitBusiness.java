/*
 * Asks the cloud API for the maximum number of devices allowed and delivers it as a
 * ConfigLimitBean.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.ConfigLimitBean;

/**
 * eg. tuya.m.device.allow.maxNum
 *
 */
public class DeviceLimitBusiness extends Business {
    public DeviceLimitBusiness() {
    }

    public void queryMaxDeviceNum(ResultListener<ConfigLimitBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.allow.maxNum", "1.0");
        // The request is sent only with a logged-in session, and the listener receives the result
        // asynchronously.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ConfigLimitBean.class, resultListener);
    }
}
