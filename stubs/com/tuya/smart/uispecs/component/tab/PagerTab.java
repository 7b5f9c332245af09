// Stand-in for Tuya's UI kit pager tab: only its tab click listener is used.
package com.tuya.smart.uispecs.component.tab;

public class PagerTab {
    public interface OnItemTabClickListener {
        void onItemTabClick(int position);
    }
}
