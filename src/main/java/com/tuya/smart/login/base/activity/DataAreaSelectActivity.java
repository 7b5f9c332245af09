/*
 * Builds its list in code instead of from a layout. REGIONS and the names array share one order.
 * The entry whose code equals the incoming "select_region_code" extra is checked in advance. A tap
 * returns that entry's code under the same key and closes the screen.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import unnamed.BaseLoginActivity;
import unnamed.R;

/** Chooses the data area (server region) of a new account; returns it as "select_region_code". */
public class DataAreaSelectActivity extends BaseLoginActivity {
    /**
     * Kept in the same order as the names built in onCreate; a tapped position indexes both
     * arrays.
     */
    private static final String[] REGIONS = {"AY", "AZ", "EU"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_data_area);
        ListView list = new ListView(this);
        String[] names = {getString(R.string.login_region_ay), getString(R.string.login_region_az), getString(R.string.login_region_eu)};
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        for (int i = 0; i < REGIONS.length; i++) {
            // With no extra or an unknown code, nothing is checked, because equals with a null
            // argument returns false.
            if (REGIONS[i].equals(getIntent().getStringExtra("select_region_code"))) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("select_region_code", REGIONS[position]));
                finish();
            }
        });
        // The list itself becomes the content view, so no layout resource is needed.
        setContentView(list);
    }

    @Override
    public String getPageName() {
        return "DataAreaSelectActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
