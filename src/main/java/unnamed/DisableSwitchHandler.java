/*
 * Decides whether tapping a device switch toggles it at once or first shows a DisableDialog. Items
 * in the "sp" category skip the dialog; others need it only when currently on, with status 1, when
 * the dialog has not been checked, and when their product id is in the fixed list. Confirming the
 * dialog sends the stored item to the presenter's toggleSwitch, the same call made directly when
 * no dialog is needed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.homepage.device.list.widget.DisableDialog;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.Arrays;
import java.util.List;

public class DisableSwitchHandler {
    //需要包含的产品ID
    protected String[] productIds = {"hII0Aa7TqRCdB7Ng", "KnOcaReGZu3uFPVI", "DCC8DJIxNp1Trx8T", "sVmDXKDvDu4Nw8Wf",
            "0Er7V22WLD2CyS1P", "9w9aphk4aaevtsuv", "ludfdgnr02nzphqc", "1fvg9yt8eqs0pwo8", "zh5l4wos9giz5hyd"};
    /**
     * Items whose category equals this key bypass the dialog entirely.
     */
    protected final String categoryKey = "sp";

    private DisableDialog disableDialog;
    private Context context;
    private HomePresenter listener;

    public DisableSwitchHandler(Context context, HomePresenter homePresenter) {
        this.context = context;
        this.listener = homePresenter;
        disableDialog = new DisableDialog(context);
        // Only onConfirmItem acts; onConfirm does nothing.
        disableDialog.setListener(new DisableDialog.dialogListener() {
            @Override
            public void onConfirmItem(HomeItemUIBean homeItemUIBean) {
                if (null != listener) {
                    listener.toggleSwitch(homeItemUIBean);
                }
            }

            @Override
            public void onConfirm() {

            }

        });
    }

    /**
     * The item is handed to the dialog before show so confirmation toggles this exact item.
     */
    public void handleClick(HomeItemUIBean item) {
        if (needsDisableDialog(item)) {
            disableDialog.setItem(item);
            disableDialog.show();
        } else {
            if (null != listener) {
                listener.toggleSwitch(item);
            }
        }
    }

    public boolean isSpCategory(HomeItemUIBean item) {
        return !TextUtils.isEmpty(item.getCategory()) && categoryKey.equals(item.getCategory());
    }

    /**
     * Example: a listed product with status 1 and an unchecked dialog returns true; the same item
     * with status 0 returns false and is toggled directly.
     */
    private boolean needsDisableDialog(HomeItemUIBean item) {
        if (isSpCategory(item)) {
            return false;
        }
        return item != null
                && item.getSwitchStatus() == 1
                && disableDialog != null
                && !disableDialog.isChecked()
                && isDisabledProduct(item);
    }

    /**
     * Wraps the array again on each call; a null or empty product id never matches.
     */
    private boolean isDisabledProduct(HomeItemUIBean item) {
        List<String> productIdList = Arrays.asList(productIds);
        return productIdList != null
                && !TextUtils.isEmpty(item.getProductId())
                && productIdList.contains(item.getProductId());
    }

}
