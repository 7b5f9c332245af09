/*
 * MVP pair for the personal centre. The presenter loads the data, and the view is handed the
 * result as a list of MenuBean rows.
 */
package com.tuya.smart.personal.ui.base.contract;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The personal centre's view and presenter. */
public interface PersonCenterControllerContract {

    interface View {
        void updateViewWithAdapter(ArrayList<MenuBean> list);

        /**
         * Takes a plain Object, so the view must cast it to whatever presenter type it expects.
         */
        void setPresenter(Object presenter);
    }

    interface Presenter {
        void load();
    }
}
