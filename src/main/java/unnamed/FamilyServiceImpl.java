package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.util.List;

/** The current home is the one last chosen, else the user's first home (0: none). */
public class FamilyServiceImpl extends AbsFamilyService {
    private long currentHomeId;

    @Override
    public long getCurrentHomeId() {
        List<TuyaCloud.Home> homes = TuyaCloud.homes();
        for (TuyaCloud.Home home : homes) {
            if (home.homeId == currentHomeId) {
                return currentHomeId;
            }
        }
        return homes.isEmpty() ? 0 : homes.get(0).homeId;
    }

    @Override
    public void setCurrentHomeId(long homeId) {
        currentHomeId = homeId;
    }
}
