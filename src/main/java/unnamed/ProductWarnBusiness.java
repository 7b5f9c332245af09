/*
 * Cloud requests for the latest product warnings: one fetches a list of WarnBean records, and the
 * other marks one warning as read.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.WarnBean;

import java.util.ArrayList;

/**
        *产品告警
        */
public class ProductWarnBusiness extends Business {
    public ProductWarnBusiness() {
    }

    public void queryWarnInfo(long gid, ResultListener<ArrayList<WarnBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.latest.product.warn.info", "1.0");
        // The gid is attached to the request, and results arrive asynchronously as a list of
        // WarnBean.
        apiParams.setGid(gid);
        asyncArrayList(apiParams, WarnBean.class, listener);
    }

    public void markWarnRead(long gid, String devId, long warnId, String uid, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.latest.product.warn.read", "1.0");
        apiParams.putPostData("devId", devId);
        // warnId is sent under the key latestProdWarnId, and the listener receives a Boolean
        // result.
        apiParams.putPostData("latestProdWarnId", warnId);
        apiParams.putPostData("uid", uid);
        apiParams.setGid(gid);
        asyncRequest(apiParams, Boolean.class, listener);


    }
}
