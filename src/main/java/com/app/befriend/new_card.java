/*
 * Runs a multi-step sign-up form that builds a user's card: onCreate loads the view references,
 * builds one SearchDialog per choice field, fills the fields from saved SharedPreferences and
 * starts on step 0 with only the name and age fields shown. The next button and the field clicks
 * go to listener objects that get this activity. Picks from the dialogs come back through
 * onItemPicked, which uses the static pickTarget to decide which id and label to update.
 * populateCities refills the shared city list whenever the country changes. The static flags
 * submitting and openingPrivacy, and the static step and ids, are shared state that finishLoading,
 * onResume and the menu handler read and reset.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.search.ChoiceItem;
import app.search.ItemPickListener;
import app.search.SearchDialog;

import java.util.ArrayList;

import app.callbacks.DialogDismissListener;
import app.callbacks.CardStepClickListener;
import app.callbacks.NewCardClickListener;
import app.callbacks.NewCardTipListener;
import app.callbacks.NewCardPhotoListener;
import app.callbacks.ViewClickDispatcher;
import app.callbacks.NewCardClickListener2;

/**
 * Implements ItemPickListener so that all six SearchDialogs can report their picks to this one
 * activity.
 */
public class new_card extends AppCompatActivity implements ItemPickListener {
    public TextView cityText;
    public TextView countryText;
    public TextView genderText;
    public TextView orientationText;
    public TextView goalText;
    public TextView needText;
    public TextView photoText;
    public ImageView reportImage;
    /**
     * Six progress dots, one per step. On step 0 only dot1 keeps its layout image and the rest are
     * set to the grey dot.
     */
    public ImageView dot1;
    public ImageView dot2;
    public ImageView dot3;
    public ImageView dot4;
    public ImageView dot5;
    public ImageView dot6;
    public ProgressBar progressBar;

    public EditText nameEdit;
    public EditText ageEdit;
    public EditText interestsEdit;
    public EditText contactMainEdit;
    public EditText contactExtraEdit;

    public Animation shakeAnimation;
    public CheckBox agreeCheck;

    /**
     * Holds the saved card values under "user_..." keys. editor is created once in onCreate and
     * reused for writes.
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public Button nextButton;


    public SearchDialog countryDialog;
    public SearchDialog cityDialog;
    public SearchDialog genderDialog;
    public SearchDialog orientationDialog;
    public SearchDialog goalDialog;
    public SearchDialog needDialog;
    /**
     * Holds every city name from R.array.city_list. populateCities copies a slice of it into
     * cityList, and each item's id is its index in this array.
     */
    public static String[] cityNames;
    /**
     * Static list that cityDialog is built on. populateCities refills this same object in place
     * and never replaces it.
     */
    public static ArrayList<ChoiceItem> cityList;

    /**
     * Set when the privacy screen is launched and cleared in onResume, so repeated menu taps start
     * only one privacy activity.
     */
    public static boolean openingPrivacy=false;
    /**
     * Set to true while the card is being submitted. finishLoading sets it back to false, and the
     * privacy menu item is ignored while it is true.
     */
    public static boolean submitting=false;

    /**
     * The ids are static, so they outlast this activity instance. If a preference key is missing,
     * the id keeps whatever value it held before.
     */
    public static int countryId;
    public static int cityId;
    public static int genderId;
    public static int orientationId;
    public static int goalId;
    public static int needId;
    public static int step;
    /**
     * Nothing in this class assigns pickTarget. It must hold the index of the dialog being shown
     * before that dialog delivers a pick, or onItemPicked updates the wrong field or none at all.
     */
    public static int pickTarget;
    // 0 -country
    // 1 -city
    // 2 -gender
    // 3 -orientation
    // 4 -goal
    // 5 -need


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_card);
        // Locks the form to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        Toolbar toolbar = findViewById(R.id.toolbar_new_card);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        // The toolbar, the field labels and the next button all hand this activity plus a small
        // integer to a listener class. The integer is passed in the constructor and tells
        // instances of the same class apart.
        toolbar.setNavigationOnClickListener(new NewCardClickListener(this,0));

        sharedPreferences = getSharedPreferences(getString(R.string.app_settings),MODE_PRIVATE);
        editor=sharedPreferences.edit();
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);
        // Every new form starts at step 0. The step is also written to preferences, because
        // onResume reads it back from there.
        step=0;
        // Clears the uploaded-photo marker so that a new form starts without a photo. onResume
        // checks this key to pick the photo label.
        editor.remove("user_photo_uploaded");
        editor.putInt("user_step",step);
        editor.apply();

        progressBar=findViewById(R.id.progress_new_card);
        // The progress bar stays hidden until a submission shows it. finishLoading hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        TextView textViewNewCardTitle;
        textViewNewCardTitle=findViewById(R.id.text_new_card_title);
        nameEdit =findViewById(R.id.edit_new_card_name);
        ageEdit =findViewById(R.id.edit_new_card_age);
        interestsEdit =findViewById(R.id.edit_new_card_interests);
        contactMainEdit =findViewById(R.id.edit_new_card_contact_main);
        contactExtraEdit =findViewById(R.id.edit_new_card_contact_extra);
        reportImage=findViewById(R.id.img_det_dialog_report);
        reportImage.setOnClickListener(new NewCardTipListener(this,0));
        ImageView photoHelpImage=findViewById(R.id.edit_new_card_photo_help);
        photoHelpImage.setOnClickListener(new NewCardPhotoListener(this,0));
        agreeCheck=findViewById(R.id.checkbox_new_card_agree);
        dot1=findViewById(R.id.image_new_card_dot1);
        dot2=findViewById(R.id.image_new_card_dot2);
        dot3=findViewById(R.id.image_new_card_dot3);
        dot4=findViewById(R.id.image_new_card_dot4);
        dot5=findViewById(R.id.image_new_card_dot5);
        dot6=findViewById(R.id.image_new_card_dot6);



        countryText =findViewById(R.id.searchable_new_card_country);
        cityText =findViewById(R.id.searchable_new_card_city);
        genderText =findViewById(R.id.searchable_new_card_gender);
        orientationText =findViewById(R.id.searchable_new_card_orientation);
        goalText=findViewById(R.id.searchable_new_card_goal);
        needText=findViewById(R.id.searchable_new_card_need);
        photoText=findViewById(R.id.edit_new_card_photo);
        nextButton=findViewById(R.id.button_new_card_next);
        photoText.setOnClickListener(new NewCardClickListener2(this,0));

        //country I do manually
        String[] countries = getResources().getStringArray(R.array.country_list);
        ArrayList<ChoiceItem> countryItems = new ArrayList<>();
        // Starts at 1, so index 0 of the country array is skipped. Each item's id equals its array
        // index, and countryId and the hard-coded ranges in populateCities use that same index.
        for (int i = 1; i < countries.length; i++) {
            ChoiceItem item = new ChoiceItem(countries[i], i);
            countryItems.add(item);
        }
        countryDialog = new SearchDialog(new_card.this,countryItems);
        countryDialog.onSearchItemSelected = new_card.this;
        countryText.setOnClickListener(new NewCardClickListener(this,1));

        //-------------------------cities: country->city--------------
        cityNames=getResources().getStringArray(R.array.city_list);
        cityList=new ArrayList<>();
        // The dialog is built on the empty list. Cities are added later by populateCities, once
        // countryId is known.
        cityDialog = new SearchDialog(new_card.this,cityList);
        cityList.clear();
        cityDialog.onSearchItemSelected = new_card.this;
        // The city field uses a ViewClickDispatcher with code 7 instead of one of the NewCard
        // listener classes.
        cityText.setOnClickListener(new ViewClickDispatcher(7,new_card.this));

        //-----------orientation----

        String[] orientations={getString(R.string.orientation),
                getString(R.string.orientation_hetero),
                getString(R.string.orientation_bi),
                getString(R.string.orientation_gay),
                getString(R.string.orientation_lezbi),
                getString(R.string.orientation_kvir),
                getString(R.string.orientation_assex)};

        ArrayList<ChoiceItem> orientationItems = new ArrayList<>();
        orientationDialog = new SearchDialog(new_card.this,orientationItems);
        orientationItems.clear();
        // The upper bound 7 must match the array length. If an orientation is added without
        // changing the bound, it never shows up in the dialog.
        for (int i = 1; i < 7; i++) {
            ChoiceItem item = new ChoiceItem(orientations[i], i);
            orientationItems.add(item);
        }
        orientationDialog.onSearchItemSelected = new_card.this;
        orientationText.setOnClickListener(new NewCardTipListener(this,1));

        //------------gender----

        String[] genders={getString(R.string.gender),
                getString(R.string.gender_male),
                getString(R.string.gender_female),
                getString(R.string.gender_couple),
                getString(R.string.gender_trans)};

        ArrayList<ChoiceItem> genderItems = new ArrayList<>();
        genderDialog = new SearchDialog(new_card.this,genderItems);
        genderItems.clear();
        // The loop bound of 5 matches the five gender entries, caption included.
        for (int i = 1; i < 5; i++) {
            ChoiceItem item = new ChoiceItem(genders[i], i);
            genderItems.add(item);
        }
        genderDialog.onSearchItemSelected = new_card.this;
        genderText.setOnClickListener(new NewCardPhotoListener(this,1));

        //-----------------goal------------

        String[] goals={getString(R.string.filter_goal),
                getString(R.string.goal_mess),
                getString(R.string.goal_friend),
                getString(R.string.goal_meet_l),
                getString(R.string.goal_coffee),
                getString(R.string.goal_meet_s),
                getString(R.string.goal_meet_r),
                getString(R.string.goal_partner),
                getString(R.string.goal_serios),
                getString(R.string.goal_family)};

        ArrayList<ChoiceItem> goalItems = new ArrayList<>();
        goalDialog = new SearchDialog(new_card.this,goalItems);
        goalItems.clear();
        // The 10 here matches the goal array, which holds nine goals after the caption.
        for (int i = 1; i < 10; i++) {
            ChoiceItem item = new ChoiceItem(goals[i], i);
            goalItems.add(item);
        }
        goalDialog.onSearchItemSelected = new_card.this;
        goalText.setOnClickListener(new NewCardClickListener2(this,1));



        //--------------------need------------------------

        String[] needs={getString(R.string.filter_need),
                getString(R.string.need_mail),
                getString(R.string.need_female),
                getString(R.string.need_mf),
                getString(R.string.need_couple),
                getString(R.string.need_trans),
                getString(R.string.need_group_m),
                getString(R.string.need_group_f)
        };

        ArrayList<ChoiceItem> needItems = new ArrayList<>();
        needDialog = new SearchDialog(new_card.this,needItems);
        needItems.clear();
        // The 8 here matches the need array, which holds seven options after the caption.
        for (int i = 1; i < 8; i++) {
            ChoiceItem item = new ChoiceItem(needs[i], i);
            needItems.add(item);
        }
        needDialog.onSearchItemSelected = new_card.this;
        needText.setOnClickListener(new NewCardClickListener(this,2));

        //-----------------done with searchable Items----------------

        // set default values for basic settings
        countryId =125;
        cityId =0;
        countryText.setText(countries[125].trim());
        cityText.setText(getString(R.string.city));
        textViewNewCardTitle.setText(getString(R.string.newcard_step_caption_0));
        if (sharedPreferences.contains("user_name")) {
            String savedName=sharedPreferences.getString("user_name","");
            nameEdit.setText(savedName);
        }


        if (sharedPreferences.contains("user_age_display")) {
            String savedAgeDisplay=sharedPreferences.getString("user_age_display","");

            ageEdit.setText(savedAgeDisplay);
        }
        if (sharedPreferences.contains("user_country")) {
            // The default 00000 is an octal literal equal to 0. It is never used, because the
            // contains check passes first.
            countryId=sharedPreferences.getInt("user_country",00000);
        }
        // The label and the id are stored under separate keys and restored separately, so a label
        // can appear without its id and the other way round.
        if (sharedPreferences.contains("user_country_display")) {

            String savedCountryDisplay=sharedPreferences.getString("user_country_display","");
            countryText.setText(savedCountryDisplay);

        }
        if (sharedPreferences.contains("user_city")) {
            cityId=sharedPreferences.getInt("user_city",00000);
        }
        if (sharedPreferences.contains("user_city_display")) {

            String savedDisplay=sharedPreferences.getString("user_city_display","");
            cityText.setText(savedDisplay);
        }
        if (sharedPreferences.contains("user_gender_display")) {

            String savedDisplay=sharedPreferences.getString("user_gender_display","");
            genderText.setText(savedDisplay);
        }
        if (sharedPreferences.contains("user_orientation_display")) {

            String savedDisplay=sharedPreferences.getString("user_orientation_display","");
            orientationText.setText(savedDisplay);
        }
        if (sharedPreferences.contains("user_goal_display")) {

            String savedDisplay=sharedPreferences.getString("user_goal_display","");
            goalText.setText(savedDisplay);
        }
        if (sharedPreferences.contains("user_need_display")) {

            String savedDisplay=sharedPreferences.getString("user_need_display","");
            needText.setText(savedDisplay);
        }

        if (sharedPreferences.contains("user_interests")) {
            String savedInterests=sharedPreferences.getString("user_interests","");

            interestsEdit.setText(savedInterests);
        }
        // The default of 1 is never reached, because contains is checked first. Without a saved
        // value, genderId keeps its previous static value.
        if (sharedPreferences.contains("user_gender")) {
            genderId=sharedPreferences.getInt("user_gender",1);
        }
        if (sharedPreferences.contains("user_goal")) {
            goalId=sharedPreferences.getInt("user_goal",1);
        }
        if (sharedPreferences.contains("user_need")) {
            needId=sharedPreferences.getInt("user_need",1);
        }
        if (sharedPreferences.contains("user_orientation")) {
            orientationId=sharedPreferences.getInt("user_orientation",1);
        }
        if (sharedPreferences.contains("user_contact_main")) {
            String savedContactMain=sharedPreferences.getString("user_contact_main","");

            contactMainEdit.setText(savedContactMain);
        }

        if (sharedPreferences.contains("user_contact_extra")) {
            String savedContactExtra=sharedPreferences.getString("user_contact_extra","");

            contactExtraEdit.setText(savedContactExtra);
        }

        // Runs after countryId has been restored, so the city dialog lists the cities of the saved
        // country, or of the default 125.
        populateCities(cityList,countryId);
        // Step 0 layout: only the name and age fields are visible. The other inputs are hidden
        // with INVISIBLE so they keep their space, while the agree checkbox uses GONE and takes no
        // space.
        nameEdit.setVisibility(View.VISIBLE);
        ageEdit.setVisibility(View.VISIBLE);
        countryText.setVisibility(View.INVISIBLE);
        cityText.setVisibility(View.INVISIBLE);
        interestsEdit.setVisibility(View.INVISIBLE);
        genderText.setVisibility(View.INVISIBLE);
        orientationText.setVisibility(View.INVISIBLE);
        needText.setVisibility(View.INVISIBLE);
        goalText.setVisibility(View.INVISIBLE);
        photoText.setVisibility(View.INVISIBLE);
        photoHelpImage.setVisibility(View.INVISIBLE);
        contactMainEdit.setVisibility(View.INVISIBLE);
        contactExtraEdit.setVisibility(View.INVISIBLE);
        reportImage.setVisibility(View.INVISIBLE);
        agreeCheck.setVisibility(View.GONE);
        nextButton.setText(getString(R.string.countinue));

        dot2.setImageResource(R.drawable.dot_grey);
        dot3.setImageResource(R.drawable.dot_grey);
        dot4.setImageResource(R.drawable.dot_grey);
        dot5.setImageResource(R.drawable.dot_grey);
        dot6.setImageResource(R.drawable.dot_grey);
        // The next button's listener gets the title view and the photo help image, which are local
        // variables here and exist nowhere else in this class.
        nextButton.setOnClickListener(new CardStepClickListener(this, textViewNewCardTitle,photoHelpImage));

    }


    @Override
    public final void onItemPicked(ChoiceItem choiceItem) {

        // The checks run one after another rather than as an else-if chain. Only one can match,
        // because pickTarget holds a single value.
        if (pickTarget ==0){
            //country
            countryId =choiceItem.id;
            countryText.setText(choiceItem.name);
            // Changing the country clears the city. The label switches to "all cities", cityId
            // goes back to 0 and the city list is rebuilt for the new country.
            cityText.setText(getString(R.string.filter_all_cities));
            cityId =0;
            countryDialog.dismiss();
            // Runs after the dismiss call, so the city list is refilled for the next time the city
            // dialog opens.
            populateCities(cityList,countryId);
            //here we populate cities of chosen country
        }
        if (pickTarget ==1){
            //city
            cityId =choiceItem.id;
            cityText.setText(choiceItem.name);
            cityDialog.dismiss();
        }
        if (pickTarget ==2){
            //gender
            genderId=choiceItem.id;
            genderText.setText(choiceItem.name);
            genderDialog.dismiss();
        }
        if (pickTarget ==3){
            //orientation
            orientationId=choiceItem.id;
            orientationText.setText(choiceItem.name);
            orientationDialog.dismiss();
        }
        if (pickTarget ==4){
            //goal
            goalId=choiceItem.id;
            goalText.setText(choiceItem.name);
            goalDialog.dismiss();
        }
        if (pickTarget ==5){
            //need
            needId=choiceItem.id;
            needText.setText(choiceItem.name);
            needDialog.dismiss();
        }
    }



    //here we fill the list with the cities of the chosen country
    public final void populateCities(ArrayList<ChoiceItem> cityItems, int countryId) {
        // Clearing first means the list only ever holds one country's cities, and an unknown
        // country leaves it empty.
        cityItems.clear();
        // Each range is half-open, [start, end), over cityNames, and the ranges meet end to end.
        // For example, countryId 17 adds indices 1097 to 1208, which is 112 cities with ids 1097
        // to 1208.
        int start=0;
        int end=0;


        //here I hardcoded ranges of cities for particular countries
        if(countryId==125){
            start=1;end=1097;
        }
        if(countryId==17){
            start=1097;end=1209;
        }
        if(countryId==153){
            start=1209;end=1615;
        }

        if(countryId==65){
            start=1615;end=1682;
        }
        if(countryId==152){
            start=1682;end=1801;
        }




        // end stays 0 for any country without a hard-coded range, so no items are added and the
        // city dialog is empty.
        if(end!=0) {
            for (int i = start; i < end; i++) {
                // The id is the global index into cityNames, not a position inside the country's
                // own slice. So cityId values from different countries never overlap.
                ChoiceItem item = new ChoiceItem(cityNames[i], i);
                cityItems.add(item);
            }
        }
    }


    public final void showMessage( String title,
                      String message) {
        // Shows a white-themed alert with the app icon and a single OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(new_card.this,R.style.DialogThemeWhite);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so a back press or a tap outside does not close the dialog. The OK
        // button's DialogDismissListener is the only way to close it.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);

        builder.setPositiveButton
                (getString(R.string.ok),
                        new DialogDismissListener(6));
        builder.show();

    }

    /**
     * Undoes the submitting state. It clears submitting, re-enables the last step's inputs and
     * shows the next button and the dots again, which hides the progress bar. onResume calls it
     * every time, so returning to this screen always leaves the form usable.
     */
    public final void finishLoading(){
        submitting=false;
        contactMainEdit.setEnabled(true);
        contactExtraEdit.setEnabled(true);
        agreeCheck.setEnabled(true);
        reportImage.setEnabled(true);
        nextButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        dot1.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dot3.setVisibility(View.VISIBLE);
        dot4.setVisibility(View.VISIBLE);
        dot5.setVisibility(View.VISIBLE);
        dot6.setVisibility(View.VISIBLE);

    }

    //toolbar with privacy needs it
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the menu that holds the privacy action.
        getMenuInflater().inflate(R.menu.menu_new_card, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Asks for the menu to be rebuilt on every item selection, before the item is handled.
        invalidateOptionsMenu();

        if (id == R.id.action_new_card_menu){
            // The privacy screen is not opened during a submission or while this activity is
            // finishing. It is also not opened if openingPrivacy shows a launch is already in
            // progress, which stops quick double taps from stacking screens.
            if (!submitting&& !isFinishing()&&!openingPrivacy) {
                openingPrivacy=true;
                Intent i = new Intent(this,privacy.class);
                startActivity(i);

            }
            // Returns true even when the launch was skipped, so the tap is treated as handled and
            // not passed to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume(){
        super.onResume();
        // Coming back to this activity, including from the privacy screen, clears the flag so the
        // menu item works again.
        openingPrivacy=false;
        step=0;
        // Takes the step from preferences, not from the static field, so the value last written
        // under "user_step" wins. If nothing was written, it falls back to 0.
        step=sharedPreferences.getInt("user_step",0);
        finishLoading();
        // The photo label depends only on whether the "user_photo_uploaded" key exists, not on its
        // value. onCreate removes the key, so a new form shows the "add photo" text.
        if (sharedPreferences.contains("user_photo_uploaded")) {

            photoText.setText(getString(R.string.newcard_photo_up));

        }else{
            photoText.setText(getString(R.string.newcard_photo_add));

        }

    }




}
