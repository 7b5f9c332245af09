/*
 * Fetches two kinds of agreement data from the cloud for a country, through Business.asyncRequest.
 * Both requests send only the countryCode parameter.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.CommonConfigBean;

import java.util.HashMap;
import java.util.Map;

/** Asks the cloud for the agreement links of a country. */
public class AgreementBusiness extends Business {

    public void getServiceAgreement(String countryCode, ResultListener<String> listener) {
        // The service agreement comes back parsed as a plain String.
        asyncRequest("tuya.m.app.agreement.service", params(countryCode), String.class, listener);
    }

    public void getPrivacyPolicy(String countryCode, ResultListener<CommonConfigBean> listener) {
        // The privacy policy uses the common-config API and is parsed into a CommonConfigBean.
        asyncRequest("tuya.m.app.common.config", params(countryCode), CommonConfigBean.class, listener);
    }

    /**
     * A new map is built for each request, holding the single countryCode entry.
     */
    private static Map<String, Object> params(String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        return params;
    }
}
