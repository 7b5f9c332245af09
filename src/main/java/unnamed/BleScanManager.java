/*
 * Enum singleton that passes link task ids to the SDK's BLE scan manager.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public enum BleScanManager {
    INSTANCE;

    public void addLinkIds(String ids) {
        TuyaHomeSdk.getBleManager().addScanLinkTaskIds(ids);
    }
}
