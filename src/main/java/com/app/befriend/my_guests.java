/*
 * Lists the visitors of the user's profile. onCreate recreates the static data lists and calls
 * loadGuests, which checks the network and schedules a CardAccessTask 1.5 seconds later.
 * parseGuests refills the lists from a JSON array and binds a GuestAdapter, whose rows call
 * fetchGuests with a guest id when tapped. openContact parses one card and starts the contact
 * screen. showStatus resets the screen to a searching or empty state, and the options item
 * switches between an unfiltered load and one using the saved country, city and gender filters.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.TextHelpers;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.DialogCloseListener;
import app.callbacks.ResultHandler;
import app.callbacks.CardAccessTask;
import app.callbacks.CardLoadHandler;
import app.callbacks.UserInfoRequest3;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class my_guests extends AppCompatActivity {

    // VARIABLES
    public SharedPreferences prefs;
    public androidx.appcompat.widget.Toolbar toolbar;
    /**
     * These are parallel lists, one per guest field, and GuestAdapter reads all of them at the
     * same position, so each must hold as many entries as guestIds. They are static and shared by
     * every instance, and they are recreated empty in onCreate.
     */
    public static ArrayList guestIds;
    public static ArrayList guestUserIds;
    public static ArrayList guestNames;
    public static ArrayList guestAges;
    public static ArrayList guestGenders;
    public static ArrayList guestCountries;
    public static ArrayList guestCities;
    public static ArrayList guestDates;
    public static ArrayList guestTimes;
    public static ArrayList guestPhotos;
    public static ArrayList guestOnline;
    public static ArrayList guestAccess;
    /**
     * Whether the options item last asked for the filtered list. It flips on each tap and is reset
     * to false in onResume.
     */
    public static boolean filterToggled;
    /**
     * Starts true, so the options item stays hidden until parseGuests binds at least one guest.
     */
    public static boolean listEmpty = true;
    /**
     * Set when a contact screen is started, so repeated taps open it only once. onResume clears
     * it.
     */
    public static boolean contactOpened;
    public ListView listView;
    public ProgressBar progressBar;
    public ImageView emptyImage;
    public TextView emptyText;

    /**********************************************************************************************/

    // TEXT TRUNCATION METHOD (REQUIRES MAX CHARACTERS NUMBER AS PARAMETER)
    public static String truncate(String source, int length) {
        // Text longer than length is cut and followed by an ellipsis. For example,
        // truncate("Alexandria", 5) gives "Alexa...", while a word of five letters or fewer comes
        // back unchanged. A length of 0 turns any non-empty text into "...".
        if (source.length() > length) return source.substring(0, length) + "...";
        return source;
    }

    /**********************************************************************************************/

    // TOP TOOLBAR SUBTITLE STATUS LAYOUT, ALSO DELETES LISTVIEW CONTENT AND HIDES PROGRESSBAR
    public final void showStatus(String text, boolean empty) {
        // Marking the list empty before invalidateOptionsMenu makes the rebuilt menu keep its item
        // hidden.
        listEmpty = true;
        invalidateOptionsMenu();
        // Dropping the adapter and hiding the list removes the old rows before the new subtitle
        // shows.
        listView.setAdapter(null);
        listView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        toolbar.setSubtitle(text);
        // With empty false, the placeholder image and text keep whatever visibility they already
        // had.
        if (empty) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**********************************************************************************************/

    // SENDS REQUEST TO SERVER WITH GIVEN POST DATA, SHOWS DIALOG WHEN THERE IS NO INTERNET
    public final void fetchGuests(String text) {
        // CHECK INTERNET CONNECTION
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, counts as offline.
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            // SHOW NO INTERNET DIALOG
            if (isFinishing()) return;
            String titleText = getString(R.string.notification);
            String messageText = getString(R.string.error_no_internet);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
            builder.setTitle(titleText);
            builder.setMessage(messageText);
            builder.setCancelable(false);
            builder.setIcon(R.drawable.app_icon_small_dlg);
            // The dialog can only be closed with OK, whose press goes to a DialogCloseListener
            // built with the code 2.
            builder.setPositiveButton(getString(R.string.ok), new DialogCloseListener(2));
            builder.show();
            return;
        }
        // BUILD POST AND OPEN CONNECTION
        String postLink = getString(R.string.var_app_site) + getString(R.string.app_php_users);
        // The text is sent unchanged as the request body; from a row it is the guest's id.
        String postData = text;
        // Each call creates a new Volley queue and passes that same queue to both handlers.
        RequestQueue rq = com.android.volley.toolbox.Volley.newRequestQueue(this);
        UserInfoRequest3 request = new UserInfoRequest3(this, postLink,
                new CardLoadHandler(4, this, rq),
                new ResultHandler(7, this, rq), postData);
        // Responses go to CardLoadHandler and failures go to ResultHandler, both bound to this
        // screen and the same queue.
        rq.add(request);
    }

    /**********************************************************************************************/

    // PARSES CARD JSON DATA AND OPENS CONTACT SCREEN WITH IT
    public final void openContact(String JSONString) throws JSONException {
        // Expects a JSON array of card objects. A missing key makes get throw JSONException, which
        // passes up to the caller before any screen opens.
        JSONArray dmJSON = new JSONArray(JSONString);
        String id = "";
        String userid = "";
        String name = "";
        String age = "";
        String gender = "";
        String interests = "";
        String disp_orientation = "";
        String disp_dating_goal = "";
        String disp_dating_need = "";
        String disp_country = "";
        String disp_city = "";
        String contact_main = "";
        String contact_extra = "";
        String photo = "";
        String photo_two = "";
        String photo_two_st = "";
        String photo_three = "";
        String photo_three_st = "";
        String gmt = "";
        String online = "";
        String access = "";
        String enterDate = "";
        String enterTime = "";
        // Each pass overwrites every variable, so only the last object counts. For an array of two
        // cards, the second card's values are sent.
        for (int i = 0; i < dmJSON.length(); i++) {
            JSONObject dmObject;
            dmObject = (JSONObject) dmJSON.get(i);
            // REWRITE VARIABLES WITH JSON DATA
            id = dmObject.get("id").toString();
            userid = dmObject.get("userid").toString();
            name = dmObject.get("name").toString();
            age = dmObject.get("age").toString();
            gender = dmObject.get("gender").toString();
            interests = dmObject.get("interests").toString();
            disp_orientation = dmObject.get("orientation_disp").toString();
            disp_dating_goal = dmObject.get("goal_disp").toString();
            disp_dating_need = dmObject.get("need_disp").toString();
            disp_country = dmObject.get("country_disp").toString();
            disp_city = dmObject.get("city_disp").toString();
            contact_main = dmObject.get("contact_main").toString();
            contact_extra = dmObject.get("contact_extra").toString();
            photo = dmObject.get("photo").toString();
            photo_two = dmObject.get("photo_two").toString();
            photo_two_st = dmObject.get("photo_two_st").toString();
            photo_three = dmObject.get("photo_three").toString();
            photo_three_st = dmObject.get("photo_three_st").toString();
            gmt = dmObject.get("gmt").toString();
            online = dmObject.get("online").toString();
            access = dmObject.get("access").toString();
            enterDate = dmObject.get("enterdate").toString();
            enterTime = dmObject.get("entertime").toString();
        }
        // CHECK FOR MANDATORY FIELDS NULL OR EMPTINESS
        if (dmJSON.length() <= 0 || id == null || id.trim().equals("") ||
                userid == null || userid.trim().equals("") ||
                disp_country == null || disp_country.trim().equals("") ||
                disp_city == null || disp_city.trim().equals("") ||
                name == null || name.trim().equals("") ||
                age == null || age.trim().equals("") ||
                gender == null || gender.trim().equals("") ||
                photo == null || photo.trim().equals("") ||
                disp_orientation == null || disp_orientation.trim().equals("") ||
                disp_dating_need == null || disp_dating_need.trim().equals("")) return;
        // No screen is started from an activity that is closing.
        if (!this.isFinishing()) {
            // EXTRA ACTIVITY INTENT, ALL VARIABLES ARE PASSED TO NEXT SCREEN
            Intent contactIntent = new Intent(my_guests.this, contact.class);
            contactIntent.putExtra("contact_id", id);
            contactIntent.putExtra("contact_userid", userid);
            contactIntent.putExtra("contact_name", name);
            contactIntent.putExtra("contact_age", age);
            contactIntent.putExtra("contact_gender", gender);
            contactIntent.putExtra("contact_interests", interests);
            contactIntent.putExtra("contact_orientation", disp_orientation);
            contactIntent.putExtra("contact_goal", disp_dating_goal);
            contactIntent.putExtra("contact_need", disp_dating_need);
            contactIntent.putExtra("contact_country_disp", disp_country);
            contactIntent.putExtra("contact_city_disp", disp_city);
            contactIntent.putExtra("contact_main", contact_main);
            contactIntent.putExtra("contact_extra", contact_extra);
            contactIntent.putExtra("contact_photo", photo);
            contactIntent.putExtra("contact_photo_two", photo_two);
            contactIntent.putExtra("contact_photo_two_st", photo_two_st);
            contactIntent.putExtra("contact_photo_three", photo_three);
            contactIntent.putExtra("contact_photo_three_st", photo_three_st);
            contactIntent.putExtra("contact_gmt", gmt);
            contactIntent.putExtra("contact_online", online);
            contactIntent.putExtra("contact_access", access);
            contactIntent.putExtra("contact_enterdate", enterDate);
            contactIntent.putExtra("contact_entertime", enterTime);
            // The contact screen opens only once until onResume clears the flag, so several quick
            // taps do not start several copies.
            if (!contactOpened) {
                contactOpened = true;
                startActivity(contactIntent);
            }
        }
    }

    /**********************************************************************************************/

    // PARSER FOR JSON DATA RESPONSE FROM SERVER, FILLS INFO TO LISTVIEW AND TOOLBAR SUBTITLE
    public final void parseGuests(String JSONString) throws JSONException {
        JSONArray dmJSON = new JSONArray(JSONString);
        // All twelve lists are cleared first, so a new response fully replaces the old rows, and
        // an empty response leaves them empty.
        guestIds.clear();
        guestUserIds.clear();
        guestNames.clear();
        guestAges.clear();
        guestPhotos.clear();
        guestCountries.clear();
        guestCities.clear();
        guestDates.clear();
        guestTimes.clear();
        guestGenders.clear();
        guestOnline.clear();
        guestAccess.clear();
        for (int i = 0; i < dmJSON.length(); i++) {
            JSONObject dmObject;
            dmObject = (JSONObject) dmJSON.get(i);
            // REWRITE VARIABLES WITH JSON DATA
            TextHelpers.addString(dmObject, "id", guestIds);
            TextHelpers.addString(dmObject, "userid", guestUserIds);
            TextHelpers.addString(dmObject, "name", guestNames);
            TextHelpers.addString(dmObject, "age", guestAges);
            TextHelpers.addString(dmObject, "gender", guestGenders);
            TextHelpers.addString(dmObject, "country_disp", guestCountries);
            TextHelpers.addString(dmObject, "city_disp", guestCities);
            TextHelpers.addString(dmObject, "date", guestDates);
            TextHelpers.addString(dmObject, "time", guestTimes);
            TextHelpers.addString(dmObject, "photo", guestPhotos);
            TextHelpers.addString(dmObject, "online", guestOnline);
            guestAccess.add(dmObject.get("access").toString());
        }
        // CHECK FOR NULL ELEMENTS EXISTENCE AND JSON LENGTH PROBLEMS
        if (guestIds == null || guestIds.isEmpty() || dmJSON.length() <= 0) {
            showStatus("", true);
            return;
        }
        // Clearing listEmpty before invalidateOptionsMenu lets the rebuilt menu reveal its item
        // after the delay, if the saved settings allow it.
        listEmpty = false;
        invalidateOptionsMenu();
        // The adapter is set to null and then replaced by a new one, so the list redraws from the
        // refilled data.
        listView.setAdapter(null);
        GuestAdapter dma = new GuestAdapter();
        listView.setAdapter(dma);
        listView.setVisibility(View.VISIBLE);
        // A filled list hides the progress bar and both placeholder views and shows the
        // who-visited subtitle.
        progressBar.setVisibility(View.INVISIBLE);
        emptyImage.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
        toolbar.setSubtitle(getString(R.string.myguests_who));
    }

    /**********************************************************************************************/

    // LISTVIEW ADAPTER CLASS, EXTENDS BASE ADAPTER, COLLECTS AND SHOWS GUEST INFO ACCORDING TO DATA LISTS
    public final class GuestAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            // The row count follows guestIds alone, which is why the other lists must match its
            // size.
            return guestIds.size();
        }

        @Override
        public final Object getItem(int position) {
            return guestIds.size();
        }

        @Override
        public final long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Views are looked up only when a row is inflated. A recycled row takes the holder
            // stored in its tag instead.
            ViewHolder viewHolder = new ViewHolder();
            View view = convertView;
            if (view == null) {
                // INFLATING ROW AND BINDING ITS VIEWS
                view = getLayoutInflater().inflate(R.layout.my_guests_view, parent, false);
                viewHolder.photo = view.findViewById(R.id.cimage_myguests_photo);
                viewHolder.nameText = view.findViewById(R.id.text_myguests_name_age);
                viewHolder.genderIcon = view.findViewById(R.id.image_myguests_gender);
                viewHolder.locationText = view.findViewById(R.id.text_myguests_location);
                viewHolder.dateText = view.findViewById(R.id.text_myguests_datetime);
                viewHolder.positionText = view.findViewById(R.id.text_myguests_postion);
                viewHolder.onlineIcon = view.findViewById(R.id.image_myguests_online);
                viewHolder.photoContour = view.findViewById(R.id.contour_myguests_photo);
                view.setTag(viewHolder);
            } else viewHolder = (ViewHolder) view.getTag();
            // FILLING ROW CONTENT DEPENDING ON CURRENT POSITION
            if (position >= guestIds.size() || position < 0) return view;
            // Rows show a one-based rank, so position 0 displays 1.
            viewHolder.positionText.setText(String.valueOf(position + 1));
            // The name is cut to the name_limit_dig resource and followed by a comma, and
            // appendAndShow adds the age.
            TextHelpers.appendAndShow(new StringBuilder().append(truncate((String) guestNames.get(position), getResources().getInteger(R.integer.name_limit_dig))).append(", "), (String) guestAges.get(position), viewHolder.nameText);
            // The location reads as the country followed by the city in parentheses, with the city
            // cut to city_limit_dig.
            viewHolder.locationText.setText((String) guestCountries.get(position) + " (" + truncate((String) guestCities.get(position), getResources().getInteger(R.integer.city_limit_dig)) + ")");
            // An access value of 1 shows the contour progress bar around the photo; any other
            // value hides it.
            if (TextHelpers.trimmedEquals((String) guestAccess.get(position), "1")) viewHolder.photoContour.setVisibility(View.VISIBLE);
            else viewHolder.photoContour.setVisibility(View.INVISIBLE);
            // Gender codes 1 to 4 select the male, female, couple and trans icons. Any other code
            // sets no icon, so the view keeps the image it already had.
            if (TextHelpers.trimmedEquals((String) guestGenders.get(position), "1")) viewHolder.genderIcon.setImageResource(R.drawable.g_male);
            if (TextHelpers.trimmedEquals((String) guestGenders.get(position), "2")) viewHolder.genderIcon.setImageResource(R.drawable.g_female);
            if (TextHelpers.trimmedEquals((String) guestGenders.get(position), "3")) viewHolder.genderIcon.setImageResource(R.drawable.g_couple);
            if (TextHelpers.trimmedEquals((String) guestGenders.get(position), "4")) viewHolder.genderIcon.setImageResource(R.drawable.g_trans);
            String date = (String) guestDates.get(position);
            // The words today and yesterday are replaced by localized strings; any other date is
            // shown as sent.
            if (TextHelpers.trimmedEquals(date, "today")) date = getString(R.string.online_today);
            if (TextHelpers.trimmedEquals(date, "yesterday")) date = getString(R.string.online_yesterday);
            // The helpers combine the date, the was_online_in text and the time into the date
            // line.
            TextHelpers.appendAndShow(TextHelpers.builderOf(date, " ").append(getString(R.string.was_online_in)).append(" "), (String) guestTimes.get(position), viewHolder.dateText);
            // SET CLICK LISTENERS ON TEXTS OTHERS TO OPEN CARDS
            viewHolder.photo.setOnClickListener(view1 -> fetchGuests((String) guestIds.get(position)));
            viewHolder.nameText.setOnClickListener(view1 -> fetchGuests((String) guestIds.get(position)));
            viewHolder.locationText.setOnClickListener(view12 -> fetchGuests((String) guestIds.get(position)));
            viewHolder.dateText.setOnClickListener(view13 -> fetchGuests((String) guestIds.get(position)));
            // An online value of 1 shows the online icon; anything else hides it.
            if (TextHelpers.trimmedEquals((String) guestOnline.get(position), "1")) viewHolder.onlineIcon.setVisibility(View.VISIBLE);
            else viewHolder.onlineIcon.setVisibility(View.INVISIBLE);
            // LOADING IMAGE FROM PHOTO_ID VARIABLE [EXIST OR NOT]
            ((RequestBuilder)((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(getApplicationContext())
                    .load(getString(R.string.var_app_site) + "/app/" + (String) guestPhotos.get(position))
                    .transform(new MultiTransformation<>((List) Arrays.asList(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(24)}))))
                    .placeholder(R.drawable.un_back))
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .skipMemoryCache(false)).into(viewHolder.photo);
            return view;
        }

        // VIEW INIT CLASS
        public final class ViewHolder {
            /**
             * Bound once per inflated row and reused while the row is recycled.
             */
            public CircleImageView photo;
            public TextView nameText;
            public TextView locationText;
            public TextView dateText;
            public TextView positionText;
            public ImageView genderIcon;
            public ImageView onlineIcon;
            public ProgressBar photoContour;
        }
    }

    /**********************************************************************************************/

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_guests);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // TOOLBAR TOP INIT
        toolbar = findViewById(R.id.toolbar_myguests);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow closes this screen.
        toolbar.setNavigationOnClickListener(v -> finish());
        // SHARED PREFERENCES INIT
        prefs = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
        emptyImage = findViewById(R.id.image_myguests_nothing);
        emptyText = findViewById(R.id.text_myguests_nothing);
        listView = findViewById(R.id.listview_myguests);
        progressBar = findViewById(R.id.progress_myguests);
        // The lists are rebuilt empty each time the activity is created, replacing any left by an
        // earlier instance.
        guestIds = new ArrayList<>();
        guestUserIds = new ArrayList<>();
        guestNames = new ArrayList<>();
        guestAges = new ArrayList<>();
        guestCountries = new ArrayList<>();
        guestOnline = new ArrayList<>();
        guestCities = new ArrayList<>();
        guestGenders = new ArrayList<>();
        guestDates = new ArrayList<>();
        guestTimes = new ArrayList<>();
        guestPhotos = new ArrayList<>();
        guestAccess = new ArrayList<>();
        // The first load asks for all guests, with each filter set to 0.
        loadGuests(0, 0, 0);
    }

    /**********************************************************************************************/

    // 3 - DOTS MENU INFLATER METHOD
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_myguests, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_myguests_menu);
        // The item is hidden again every time the menu is rebuilt.
        menuItem.setVisible(false);
        // CHECK IF LISTVIEW EMPTY OR COUNTRY-CITY-GENDER FILTERS ARE UNDEFINED
        if (listEmpty || !prefs.contains("user_add_card") || !prefs.contains("user_have_card") ||
                (!prefs.contains("filter_country") && !prefs.contains("filter_city") && !prefs.contains("filter_gender"))) {
            return true;
        }
        // SHOWING 3 - DOTS MENU WITH DELAY
        new Handler(Looper.getMainLooper()).postDelayed(() -> menuItem.setVisible(true), 3000);
        return true;
    }

    /**********************************************************************************************/

    // 3 - DOTS ON CLICK METHOD, TOGGLES BETWEEN MANUAL FILTERED SEARCH AND SYSTEMIC SORTING
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int selectedid = item.getItemId();
        // Rebuilding the menu hides the item again and restarts its 3-second delay.
        invalidateOptionsMenu();
        if (selectedid == R.id.action_myguests_menu) {
            // A tap while the list is empty changes nothing.
            if (listEmpty) return true;
            // The toggle flips on each tap. Starting from false, one tap loads with the saved
            // filters and the next loads unfiltered. A missing filter key counts as 0.
            filterToggled ^= true;
            if (!filterToggled) loadGuests(0, 0, 0);
            else loadGuests(prefs.getInt("filter_country", 0),
                        prefs.getInt("filter_city", 0),
                        prefs.getInt("filter_gender", 0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**********************************************************************************************/

    @Override
    public final void onResume() {
        super.onResume();
        // Returning here allows another contact to open. It also resets the toggle, so the next
        // menu tap asks for the filtered list.
        contactOpened = false;
        filterToggled = false;
    }

    /**********************************************************************************************/

    // CHECKS INTERNET CONNECTION AND STARTS DELAYED SEARCH TASK WITH GIVEN FILTERS
    public final void loadGuests(int country, int city, int gender) {
        // CHECK INTERNET CONNECTION
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // When offline, the empty placeholder appears with a blank subtitle and no dialog, unlike
        // in fetchGuests.
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            showStatus("", true);
            return;
        }
        // showStatus hides the progress bar, so it has to be shown again after that call.
        showStatus(getString(R.string.search_), false);
        progressBar.setVisibility(View.VISIBLE);
        // The search runs 1.5 seconds later on the main thread, through a CardAccessTask given the
        // three filter values and a 0.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new CardAccessTask(this, country, city, gender, 0), 1500);
    }
}
