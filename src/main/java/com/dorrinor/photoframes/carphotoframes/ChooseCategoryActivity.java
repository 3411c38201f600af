/*
 * Shows the names in the categories array as a single-choice list whose checked row starts at the
 * index stored under categoryKey, or 0 when none is stored. Each tap writes the tapped index back,
 * so the preference is the only state, and the next opening restores the last choice.
 */
package com.dorrinor.photoframes.carphotoframes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import helpers.PrefsHelper;

/**
 * Lists the frame categories, starting from the stored one. A choice is marked and stored.
 */
public class ChooseCategoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);
        ListView categories = findViewById(R.id.lvCategories);
        categories.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.categories)));
        categories.setItemChecked(PrefsHelper.getInt(PrefsHelper.categoryKey, 0, this), true);
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list marks the tapped row itself; this line only persists the position,
                // which setItemChecked reads back on the next onCreate.
                PrefsHelper.putInt(PrefsHelper.categoryKey, position, ChooseCategoryActivity.this);
            }
        });
    }
}
