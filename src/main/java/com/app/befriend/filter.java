/*
 * Lets the user pick search filters (country, city, age, gender, orientation and goal, plus
 * free-text name and interests) and shows the saved choices. onCreate builds one SearchDialog per
 * field from resource strings, restores the texts and ids from the "hfr_set" preferences, and
 * fills the city list for the stored country. When a dialog returns a pick, onItemPicked uses the
 * shared static filterTarget to decide which static id and label to update. Picking a country
 * resets the city to "all" and refills the list the city dialog was built on, so cities always
 * follow the current country.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.callbacks.ActionClickListener;
import app.callbacks.FilterClickListener;
import app.callbacks.FilterClickListener2;
import app.callbacks.MultiActionClickListener;
import app.callbacks.MultiActionClickListener2;
import app.callbacks.ViewClickDispatcher;

import app.search.ChoiceItem;
import app.search.SearchDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.search.ItemPickListener;

import java.util.ArrayList;

/**
 * The selected ids and the cleared flag are static, so they outlive this activity instance and can
 * be read without a reference to it.
 */
public class filter extends AppCompatActivity implements ItemPickListener {

    public static int countryId, cityId, ageId, genderId, orientationId, goalId;
    public static int filterTarget = 0; // 0 : country, 1: city, 2: age, 3: gender, 4: orientation, 5:goal

    public static boolean cleared = false;
    public static String[] cityNames;
    public static ArrayList<ChoiceItem> cityList;
    public SharedPreferences.Editor prefsEditor;
    public EditText nameEdit, interestsEdit;
    public TextView countryText, cityText, ageText, genderText, orientationText, goalText;
    public SearchDialog cityAdapter, ageAdapter, genderAdapter, orientationAdapter, goalAdapter, countryAdapter;

    /**
     * Exactly one branch runs per pick, chosen by filterTarget. Each branch stores the item's id,
     * shows its name and closes only that field's dialog. Any other value of filterTarget leaves
     * everything unchanged.
     */
    @Override
    public void onItemPicked(ChoiceItem item) {
        if (filterTarget == 0) {
            countryId = item.id;
            countryText.setText(item.name);

            // A new country invalidates the old city, so the city goes back to the "all" entry
            // with id 0 before the city list is rebuilt.
            cityText.setText(getString(R.string.filter_all_cities));
            cityId = 0;

            countryAdapter.dismiss();
            // cityList is the same list object given to cityAdapter in onCreate, so refilling it
            // here changes what the city dialog offers next time.
            populateCities(cityList, countryId);
        }
        if (filterTarget == 1) {
            cityId = item.id;
            cityText.setText(item.name);

            cityAdapter.dismiss();
        }
        if (filterTarget == 2) {
            ageId = item.id;
            ageText.setText(item.name);

            ageAdapter.dismiss();
        }
        if (filterTarget == 3) {
            genderId = item.id;
            genderText.setText(item.name);

            genderAdapter.dismiss();
        }
        if (filterTarget == 4) {
            orientationId = item.id;
            orientationText.setText(item.name);

            orientationAdapter.dismiss();
        }
        if (filterTarget == 5) {
            goalId = item.id;
            goalText.setText(item.name);

            goalAdapter.dismiss();
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar myToolbar = findViewById(R.id.toolbar_filter);
        myToolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new FilterClickListener(this, 0));

        // Settings are read from the private "hfr_set" file. The editor is kept in a field so
        // later code can write through it.
        SharedPreferences userSettings = getSharedPreferences("hfr_set", MODE_PRIVATE);
        prefsEditor = userSettings.edit();

        Button applyButton = findViewById(R.id.button_apply_filter);
        TextView captionText = findViewById(R.id.txt_filter_cap);
        TextView interestsFindText = findViewById(R.id.text_find_interests_filter);
        TextView nameText = findViewById(R.id.text_find_name_filter);
        interestsEdit = findViewById(R.id.edit_find_interests_filter);
        nameEdit = findViewById(R.id.edit_find_name_filter);
        countryText = findViewById(R.id.searchable_countries_filter);
        cityText = findViewById(R.id.searchable_cities_filter);
        ageText = findViewById(R.id.searchable_age_filter);
        genderText = findViewById(R.id.searchable_gender_filter);
        orientationText = findViewById(R.id.searchable_orientation_filter);
        goalText = findViewById(R.id.searchable_goal_filter);

        // screen diagonal in inches, used to shrink texts on small screens
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow((double) dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow((double) dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.round(Math.sqrt(y + x));

        if (screenInches < 5) {
            interestsFindText.setTextSize(14);
            nameText.setTextSize(14);
            captionText.setTextSize(14);
            goalText.setTextSize(16);
            orientationText.setTextSize(16);
            genderText.setTextSize(16);
            ageText.setTextSize(16);
            cityText.setTextSize(16);
            countryText.setTextSize(16);
        }

        // country
        String[] countryNames = getResources().getStringArray(R.array.country_list);
        // Entry 0 of country_list is replaced by the "all countries" item with id 0. Every other
        // country keeps its array index as its id, so a stored id is a direct index into
        // country_list.
        ArrayList<ChoiceItem> countryList = new ArrayList<>();

        countryList.add(new ChoiceItem(getString(R.string.filter_all_counties), 0));
        for (int i = 1; i < countryNames.length; i++) {
            countryList.add(new ChoiceItem(countryNames[i], i));
        }
        countryAdapter = new SearchDialog(filter.this, countryList);
        countryAdapter.onSearchItemSelected = this;
        countryText.setOnClickListener(new FilterClickListener2(this, 0));

        // cities
        cityNames = getResources().getStringArray(R.array.city_list);
        cityList = new ArrayList<>();
        cityAdapter = new SearchDialog(this, cityList);

        cityList.clear();
        cityAdapter.onSearchItemSelected = this;
        cityText.setOnClickListener(new ViewClickDispatcher(3, this));

// age
        String[] ageNames = {
                getString(R.string.filter_all),
                getString(R.string.filter_l),
                getString(R.string.filter_m),
                getString(R.string.filter_h),
                getString(R.string.filter_1),
                getString(R.string.filter_2),
                getString(R.string.filter_3),
                getString(R.string.filter_4),
                getString(R.string.filter_5),
                getString(R.string.filter_6),
                getString(R.string.filter_7),
                getString(R.string.filter_8),
                getString(R.string.filter_9)
        };
        ArrayList<ChoiceItem> ageList = new ArrayList<>();
        // Each id equals the entry's position, from 0 (all) to 12. Reordering ageNames would
        // change what a stored filter_age id means. The gender (0..10), orientation (0..6) and
        // goal (0..13) lists below follow the same rule.
        for (int i = 0; i < ageNames.length; i++) {
            ageList.add(new ChoiceItem(ageNames[i], i));
        }
        ageAdapter = new SearchDialog(this, ageList);
        ageAdapter.onSearchItemSelected = this;
        ageText.setOnClickListener(new MultiActionClickListener2(1, this));

// gender
        String[] genderNames = {
                getString(R.string.filter_all),
                getString(R.string.gender_male),
                getString(R.string.gender_female),
                getString(R.string.gender_couple),
                getString(R.string.gender_trans),
                getString(R.string.gender_mf),
                getString(R.string.gender_mc),
                getString(R.string.gender_fc),
                getString(R.string.gender_mt),
                getString(R.string.gender_ft),
                getString(R.string.gender_ct)
        };
        ArrayList<ChoiceItem> genderList = new ArrayList<>();
        genderAdapter = new SearchDialog(this, genderList);

        genderList.clear();
        for (int i = 0; i < genderNames.length; i++) {
            genderList.add(new ChoiceItem(genderNames[i], i));
        }
        genderAdapter.onSearchItemSelected = this;
        genderText.setOnClickListener(new MultiActionClickListener(2, this));

// orientation
        String[] orientationNames = {
                getString(R.string.filter_all_),
                getString(R.string.orientation_hetero),
                getString(R.string.orientation_bi),
                getString(R.string.orientation_gay),
                getString(R.string.orientation_lezbi),
                getString(R.string.orientation_kvir),
                getString(R.string.orientation_assex)
        };
        ArrayList<ChoiceItem> orientationList = new ArrayList<>();
        orientationAdapter = new SearchDialog(this, orientationList);

        orientationList.clear();
        for (int i = 0; i < orientationNames.length; i++) {
            orientationList.add(new ChoiceItem(orientationNames[i], i));
        }
        orientationAdapter.onSearchItemSelected = this;
        orientationText.setOnClickListener(new FilterClickListener(this, 1));

        // goal
        String[] goalNames = {
                getString(R.string.filter_all_),
                getString(R.string.goal_mess),
                getString(R.string.goal_friend),
                getString(R.string.goal_meet_l),
                getString(R.string.goal_coffee),
                getString(R.string.goal_meet_s),
                getString(R.string.goal_meet_r),
                getString(R.string.goal_partner),
                getString(R.string.goal_serios),
                getString(R.string.goal_family),
                getString(R.string.goal_all_friend),
                getString(R.string.goal_all_date),
                getString(R.string.goal_all_meet),
                getString(R.string.goal_all_serios)
        };
        ArrayList<ChoiceItem> goalList = new ArrayList<>();
        goalAdapter = new SearchDialog(this, goalList);

        goalList.clear();
        for (int i = 0; i < goalNames.length; i++) {
            goalList.add(new ChoiceItem(goalNames[i], i));
        }
        goalAdapter.onSearchItemSelected = this;
        goalText.setOnClickListener(new FilterClickListener2(this, 1));

        // These zeros are overwritten below by the stored values. Each getInt falls back to 0, the
        // "all" entry, when a key is missing.
        goalId = 0;
        ageId = 0;
        genderId = 0;
        orientationId = 0;
        cityId = 0;
        countryId = 0;

        // Labels come from separate "_display" keys rather than being looked up from the ids. The
        // shown text is therefore whatever was saved, and the strings here are only defaults for a
        // first run.
        countryText.setText(userSettings.getString("filter_country_display", getString(R.string.filter_all_counties)));
        cityText.setText(userSettings.getString("filter_city_display", getString(R.string.filter_all_cities)));
        ageText.setText(userSettings.getString("filter_age_display", getString(R.string.filter_all)));
        genderText.setText(userSettings.getString("filter_gender_display", getString(R.string.filter_all)));
        orientationText.setText(userSettings.getString("filter_orientation_display", getString(R.string.filter_all_)));
        goalText.setText(userSettings.getString("filter_goal_display", getString(R.string.filter_all_)));

        interestsEdit.setText(userSettings.getString("filter_interests", ""));
        nameEdit.setText(userSettings.getString("filter_name", ""));

        countryId = userSettings.getInt("filter_country", 0);
        cityId = userSettings.getInt("filter_city", 0);
        ageId = userSettings.getInt("filter_age", 0);
        genderId = userSettings.getInt("filter_gender", 0);
        orientationId = userSettings.getInt("filter_orientation", 0);
        goalId = userSettings.getInt("filter_goal", 0);

        // The city list is built for the restored country so that the city dialog matches it from
        // the start. With country 0 it holds only the "all cities" item.
        populateCities(cityList, countryId);

        applyButton.setOnClickListener(new ActionClickListener(1, this, applyButton));
    }

    // Fills the list with the cities of the given country (a fixed index range of the city array)
    public void populateCities(ArrayList<ChoiceItem> list, int countryId) {
        // The list is cleared first because it is reused across country changes; otherwise cities
        // from the previous country would remain.
        list.clear();

        int selected = 0;
        int start = 0;
        if (countryId == 125) {
            start = 1;
            selected = 1097;
        }
        if (countryId == 17) {
            start = 1097;
            selected = 1209;
        }
        if (countryId == 153) {
            start = 1209;
            selected = 1615;
        }
        if (countryId == 65) {
            start = 1615;
            selected = 1682;
        }
        if (countryId == 152) {
            start = 1682;
            selected = 1801;
        }

        // The "all cities" entry is always first, with id 0, so a city id of 0 means no city
        // restriction.
        list.add(new ChoiceItem(getString(R.string.filter_all_cities), 0));
        if (selected != 0) {
            for (int i = start; i < selected; i++) {
                list.add(new ChoiceItem(cityNames[i], i));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // invalidateOptionsMenu runs for every item before the id is checked, so the menu is
        // rebuilt whichever action was chosen.
        int id = item.getItemId();
        invalidateOptionsMenu();

        // Clearing resets every label to its default and every id to 0 and empties both text
        // fields. Nothing is written to preferences here, and the city list is left as it was.
        if (id == R.id.action_filter_clear) {
            countryText.setText(getString(R.string.filter_all_counties));
            cityText.setText(getString(R.string.filter_all_cities));
            ageText.setText(getString(R.string.filter_all));
            genderText.setText(getString(R.string.filter_all));
            orientationText.setText(getString(R.string.filter_all_));
            goalText.setText(getString(R.string.filter_all_));
            interestsEdit.setText("");
            nameEdit.setText("");

            countryId = 0;
            cityId = 0;
            ageId = 0;
            genderId = 0;
            orientationId = 0;
            goalId = 0;

            // The flag stays true until the next onResume sets it back to false.
            cleared = true;
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        cleared = false;
    }
}
