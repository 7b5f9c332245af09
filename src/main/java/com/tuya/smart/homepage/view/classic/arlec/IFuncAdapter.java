/*
 * Contract for adapters given a function position and a Style.
 */
package com.tuya.smart.homepage.view.classic.arlec;

import com.tuya.smart.homepage.view.bean.Style;

public interface IFuncAdapter {
    void setFuncPosition(int pos);

    void setStyle(Style style);

}
