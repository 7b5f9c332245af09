// Stand-in for the Mist template engine's page controller: holds the page state; updateState
// merges new values and redraws the views bound to them.
package com.tuya.android.mist.flex;

import android.content.Intent;

import com.tuya.android.mist.flex.template.TemplateObject;

import java.util.Map;

public class ItemController {
    protected final MistItem mistItem;

    public ItemController(MistItem item) {
        this.mistItem = item;
    }

    public TemplateObject initialState() {
        return new TemplateObject();
    }

    public void updateState(Map<String, Object> state) {
        mistItem.applyState(state);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
    }
}
