/*
 * Builds the family switcher's list and changes the current family, both through the
 * AbsFamilyService found by ServiceLocator. loadFamilyList reads the current id once. It then
 * lists the user's homes as type 2 items, flagged when they match that id, followed by invitations
 * as type 1 items, none flagged. It hands the list to the view and opens its dialog. shiftFamily
 * writes the new id to the same service and posts a refresh event.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.familylist.api.item.FamilyItem;
import com.tuya.smart.familylist.api.item.IHomeFuncItem;
import com.tuya.smart.familylist.api.view.IHomeFuncView;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.util.ArrayList;
import java.util.List;

/** The family switcher: lists the user's families and makes a chosen one current. */
public class FuncPresenter extends BasePresenter {
    private final IHomeFuncView view;

    public FuncPresenter(Context context, IHomeFuncView view) {
        this.view = view;
    }

    private static AbsFamilyService familyService() {
        return (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    public void loadFamilyList() {
        long currentId = familyService().getCurrentHomeId();
        List<IHomeFuncItem> items = new ArrayList<>();
        for (TuyaCloud.Home home : TuyaCloud.homes()) {
            // With homes of id 5 and 9 and a current id of 9, only the item for 9 is built with
            // the current flag set to true.
            items.add(new FamilyItem(home.homeId, home.name, 2, home.homeId == currentId));
        }
        for (TuyaCloud.Home home : TuyaCloud.invitations()) {
            items.add(new FamilyItem(home.homeId, home.name, 1, false));
        }
        view.setFuncItems(items);
        view.showFuncDialog();
    }

    /** Makes the family current and has the home reload; false when it already is current. */
    public boolean shiftFamily(FamilyItem item) {
        // Returning here skips both the service write and the refresh event, so choosing the
        // family already shown triggers no reload.
        if (item.getHomeId() == familyService().getCurrentHomeId()) {
            return false;
        }
        familyService().setCurrentHomeId(item.getHomeId());
        CtrlEventHelper.postRefreshEvent();
        return true;
    }
}
