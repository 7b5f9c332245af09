/*
 * Items arrive as IHomeFuncItem, the type FamilyItem implements.
 */
package com.tuya.smart.familylist.api.view;

import com.tuya.smart.familylist.api.item.IHomeFuncItem;

import java.util.List;

/** The family switcher's dialog. */
public interface IHomeFuncView {
    void setFuncItems(List<IHomeFuncItem> funcItemList);

    void showFuncDialog();
}
