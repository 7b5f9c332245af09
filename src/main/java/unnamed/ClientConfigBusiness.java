/*
 * Fetches the client configuration from the cloud API as a ConfigBean, asynchronously and with a
 * logged-in session required; the result arrives on the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.ConfigBean;

public final class ClientConfigBusiness extends Business {
    public void queryClientConfig(ResultListener<ConfigBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.client.conf.get", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ConfigBean.class, listener);
    }
}
