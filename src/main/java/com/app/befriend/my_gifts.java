/*
 * Shows a portrait-only list of gifts the user has received, with the sender's photo, name, age,
 * location, last-seen time and a gift icon on each row. onCreate checks connectivity and either
 * shows the empty-state image and text, or shows a progress bar, attaches a GiftAdapter and posts
 * a delayed task on the main looper. loadGifts parses a JSON array into thirteen static parallel
 * string lists that GiftAdapter reads by row position, then reveals the list or falls back to
 * showEmptyState. openContact parses a profile reply and starts the contact activity once, guarded
 * by contact_opening, which onResume clears. requestGifts queues a network request for a
 * number_id, and showAlert reports a missing connection.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.TextHelpers;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.DeferredRetry;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ShortcutActionListener;

import java.util.ArrayList;
import java.util.Arrays;

import com.android.volley.RequestQueue;

import app.callbacks.DispatchCallback;
import app.callbacks.MyGiftsCallback;
import app.callbacks.MyGiftsUserInfoRequest;
import app.callbacks.PopupMenuClickListener;
import app.callbacks.ListItemClickListener;
import app.callbacks.ListClickListener;
import app.callbacks.ListItemClickListener2;
import app.callbacks.ItemActionClickListener;
import app.callbacks.DialogCancelListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * The row data lives in static fields, so every instance of this activity shares one set of lists
 * and one adapter, and they outlive an instance until the next onCreate replaces them.
 */
public class my_gifts extends AppCompatActivity {

    public Toolbar mToolbar;
    public ImageView imageMygiftsNothing;
    public ProgressBar mygiftsProgress;
    public TextView textMygiftsNothing;
    public ListView mygiftsListview;
    /**
     * Assigned only on the connected path of onCreate; loadGifts calls notifyDataSetChanged on it
     * once new rows are parsed.
     */
    public static GiftAdapter adapter;
    public SharedPreferences settings;
    // Prevents opening the contact screen twice
    public static boolean contact_opening;
    /**
     * Holds the saved "launches" preference read in onCreate, or 1 when that key has never been
     * written.
     */
    public static int launches = 1;
    /**
     * Parallel lists: index i of every list comes from the i-th JSON entry handled by loadGifts.
     * GiftAdapter uses ids.size() as the row count and reads the other lists at the same index, so
     * each of them must hold at least as many items as ids.
     */
    public static ArrayList<String> ids, user_ids, gifts, names, ages, countries, cities, genders,
            dates, times, photos, online, accesses;

    /**
     * Returns source unchanged when it has at most length characters, else its first length
     * characters plus "...". For example, truncate("Alexandra", 5) gives "Alexa...", so the result
     * can be up to length + 3 characters long. A negative length throws
     * StringIndexOutOfBoundsException from substring, and a null source throws
     * NullPointerException.
     */
    public static String truncate(String source, int length) {
        return source.length() > length ? source.substring(0, length) + "..." : source;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gifts);
        // Locks the screen to portrait; the SuppressLint annotation on the method silences the
        // lint warning that this call triggers.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mToolbar = findViewById(R.id.toolbar_mygifts);
        mToolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new ShortcutActionListener(9, this));
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the preferences file named by the
        // app_settings string.
        settings = getSharedPreferences(getString(R.string.app_settings), 0);
        launches = settings.getInt("launches", 1);
        imageMygiftsNothing = findViewById(R.id.image_mygifts_nothing);
        textMygiftsNothing = findViewById(R.id.text_mygifts_nothing);
        mygiftsListview = findViewById(R.id.listview_mygifts);
        mygiftsProgress = findViewById(R.id.progress_mygifts);
        // The lists are built anew on every onCreate, replacing any lists left in the static
        // fields by an earlier instance. This must happen before an adapter is attached, because
        // getCount reads ids.size() as soon as the ListView asks for rows.
        ids = new ArrayList<>();
        user_ids = new ArrayList<>();
        names = new ArrayList<>();
        ages = new ArrayList<>();
        countries = new ArrayList<>();
        online = new ArrayList<>();
        cities = new ArrayList<>();
        genders = new ArrayList<>();
        dates = new ArrayList<>();
        times = new ArrayList<>();
        photos = new ArrayList<>();
        accesses = new ArrayList<>();
        gifts = new ArrayList<>();

        // getActiveNetworkInfo returns null when there is no default network, so both null and a
        // network that is not connecting count as offline.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        boolean NotConnected = activeNetwork == null || !activeNetwork.isConnectedOrConnecting();
        if (NotConnected) {
            // Offline: the subtitle is cleared, the empty-state image and text are shown, no
            // adapter is attached and no request is scheduled.
            showEmptyState("", true);
        } else {
            // Online: the subtitle shows the search string while loading. showEmptyState(...,
            // false) sets the list adapter to null and hides the progress bar, so the progress bar
            // and the new adapter must be set after this call or they would be undone.
            showEmptyState(getString(R.string.search_), false);
            mygiftsProgress.setVisibility(View.VISIBLE);
            adapter = new GiftAdapter();
            mygiftsListview.setAdapter(adapter);
            // The Handler is bound to the main looper, so the DeferredRetry task runs on the UI
            // thread about 1500 ms after onCreate returns.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DeferredRetry(2, this), 1500);
        }
    }

    /**
     * Replaces all row data with the entries of json_string. The JSONArray is parsed before any
     * list is cleared, so malformed text throws JSONException and leaves the old rows intact. An
     * error inside the loop, such as a missing "access" key, stops the method with only the
     * earlier entries added.
     */
    public final void loadGifts(String json_string) throws JSONException {
        String Access;
        JSONArray jsonArray = new JSONArray(json_string);
        // Every list is emptied first so that repeated calls replace rows rather than append to
        // them.
        ids.clear();
        user_ids.clear();
        names.clear();
        ages.clear();
        photos.clear();
        countries.clear();
        cities.clear();
        dates.clear();
        times.clear();
        genders.clear();
        online.clear();
        accesses.clear();
        gifts.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            TextHelpers.addString(jsonObject, "id", ids);
            TextHelpers.addString(jsonObject, "userid", user_ids);
            TextHelpers.addString(jsonObject, "gift", gifts);
            TextHelpers.addString(jsonObject, "name", names);
            TextHelpers.addString(jsonObject, "age", ages);
            TextHelpers.addString(jsonObject, "gender", genders);
            TextHelpers.addString(jsonObject, "country_disp", countries);
            TextHelpers.addString(jsonObject, "city_disp", cities);
            TextHelpers.addString(jsonObject, "date", dates);
            TextHelpers.addString(jsonObject, "time", times);
            TextHelpers.addString(jsonObject, "photo", photos);
            TextHelpers.addString(jsonObject, "online", online);
            // Read with JSONObject.get, which throws JSONException when "access" is absent. A
            // numeric value becomes its string form, so 1 turns into "1", which is the value
            // getView compares against.
            Access = jsonObject.get("access").toString();
            accesses.add(Access);
        }
        // The list is revealed only when at least one entry was parsed. For example, "[]" leaves
        // ids empty, and the screen shows the empty state with a blank subtitle.
        if (ids != null) {
            if (!ids.isEmpty()) {
                if (jsonArray.length() > 0) {
                    mygiftsProgress.setVisibility(View.INVISIBLE);
                    imageMygiftsNothing.setVisibility(View.INVISIBLE);
                    textMygiftsNothing.setVisibility(View.INVISIBLE);
                    // Notifying makes the ListView call getCount again and rebind its visible rows
                    // from the refreshed lists.
                    adapter.notifyDataSetChanged();
                    mygiftsListview.setVisibility(View.VISIBLE);
                    // Replaces the search subtitle shown during loading with the gift_to_you
                    // string.
                    mToolbar.setSubtitle(getString(R.string.gift_to_you));
                } else {
                    showEmptyState("", true);
                }
            } else {
                showEmptyState("", true);
            }
        } else {
            showEmptyState("", true);
        }
    }

    /**
     * Serves one row per entry in ids and binds each row directly from the static lists of the
     * enclosing activity.
     */
    public final class GiftAdapter extends BaseAdapter {
        public final my_gifts outer = my_gifts.this;

        public static final int ITEM_VIEW_TYPE = 0;

        @Override
        public final int getCount() {
            return ids.size();
        }

        @Override
        public final Object getItem(int position) {
            return ids.size();
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the row id, so an id names a row only as long as the list
            // order stays the same.
            return position;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = getLayoutInflater();
                // attachToRoot is false because the ListView adds the returned row itself; parent
                // is passed only so the layout parameters are resolved.
                convertView = inflater.inflate(R.layout.my_gifts_view, parent, false);
                viewHolder.photoImage = convertView.findViewById(R.id.cimage_mygifts_photo);
                viewHolder.giftIcon = convertView.findViewById(R.id.img_mygifts_gift);
                viewHolder.nameText = convertView.findViewById(R.id.text_mygifts_name_age);
                viewHolder.genderIcon = convertView.findViewById(R.id.image_mygifts_gender);
                viewHolder.locationText = convertView.findViewById(R.id.text_mygifts_location);
                viewHolder.dateTimeText = convertView.findViewById(R.id.text_mygifts_datetime);
                viewHolder.positionText = convertView.findViewById(R.id.text_mygifts_postion);
                viewHolder.onlineIcon = convertView.findViewById(R.id.image_mygifts_online);
                viewHolder.contourPhoto = convertView.findViewById(R.id.contour_mygifts_photo);
                viewHolder.photoMenu = convertView.findViewById(R.id.cimage_mygifts_menu);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row still shows the values of the row it held before, so every field
                // below is set again for the new position.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A position outside the current lists returns the row without binding it, which
            // avoids IndexOutOfBoundsException when the lists shrink while the ListView still asks
            // for an old position.
            if (position < ids.size() && position >= 0) {
                // Click listeners are created on every bind, so each captures the current
                // position; a listener kept from a recycled row would act on that row's old
                // position.
                viewHolder.photoMenu.setOnClickListener(new PopupMenuClickListener(this, viewHolder, position, 2));
                // Row numbers are 1-based: position 0 shows "1".
                viewHolder.positionText.setText(String.valueOf(position + 1));
                String name_text = names.get(position);
                // The name limit comes from an integer resource. With a limit of 10, "Christopher"
                // (11 characters) is shown as "Christophe..." followed by ", " and the age.
                int name_limit = my_gifts.this.getResources().getInteger(R.integer.name_limit_dig);
                TextHelpers.appendAndShow(new StringBuilder().append(truncate(name_text, name_limit)).append(", "),
                        ages.get(position), viewHolder.nameText);
                String country_disp = countries.get(position);
                String city_disp = cities.get(position);
                int city_limit = my_gifts.this.getResources().getInteger(R.integer.city_limit_dig);
                // For example, country "France" and city "Paris" give "France (Paris)", and only
                // the city part is truncated.
                viewHolder.locationText.setText(country_disp + " (" + truncate(city_disp, city_limit) + ")");
                String access_bool = accesses.get(position);
                // The contourPhoto progress bar shows only when access matches "1" under
                // TextHelpers.trimmedEquals; any other value hides it.
                if (TextHelpers.trimmedEquals(access_bool, "1")) {
                    viewHolder.contourPhoto.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.contourPhoto.setVisibility(View.INVISIBLE);
                }
                // Gender codes "1" to "4" select the male, female, couple and trans icons. These
                // are independent checks, so any other value sets no image on genderIcon.
                if (TextHelpers.trimmedEquals(genders.get(position), "1")) {
                    viewHolder.genderIcon.setImageResource(R.drawable.g_male);
                }
                if (TextHelpers.trimmedEquals(genders.get(position), "2")) {
                    viewHolder.genderIcon.setImageResource(R.drawable.g_female);
                }
                if (TextHelpers.trimmedEquals(genders.get(position), "3")) {
                    viewHolder.genderIcon.setImageResource(R.drawable.g_couple);
                }
                if (TextHelpers.trimmedEquals(genders.get(position), "4")) {
                    viewHolder.genderIcon.setImageResource(R.drawable.g_trans);
                }
                // The server words "today" and "yesterday" are swapped for localized strings; any
                // other date is shown as received.
                String ent_date = dates.get(position);
                if (TextHelpers.trimmedEquals(ent_date, "today")) {
                    ent_date = getString(R.string.online_today);
                }
                if (TextHelpers.trimmedEquals(ent_date, "yesterday")) {
                    ent_date = getString(R.string.online_yesterday);
                }
                String ent_time = times.get(position);
                // The builder holds the date, a space, the was_online_in string and a space, and
                // it is handed to appendAndShow with the time and the target TextView.
                TextHelpers.appendAndShow(TextHelpers.builderOf(ent_date, " ").append(getString(R.string.was_online_in)).append(" "),
                        ent_time, viewHolder.dateTimeText);
                // Photo, name, location and date-time each get their own listener object, built
                // with this adapter, the position and a numeric code.
                viewHolder.photoImage.setOnClickListener(new ListItemClickListener(this, position, 2));
                viewHolder.nameText.setOnClickListener(new ListClickListener(this, position, 3));
                viewHolder.locationText.setOnClickListener(new ListItemClickListener2(position, 5, this));
                viewHolder.dateTimeText.setOnClickListener(new ItemActionClickListener(position, 5, this));
                // The online dot shows only when the online value matches "1"; otherwise it is
                // hidden so a recycled row does not keep it.
                if (TextHelpers.trimmedEquals(online.get(position), "1")) {
                    viewHolder.onlineIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.onlineIcon.setVisibility(View.INVISIBLE);
                }
                // The photo URL is the var_app_site string, then "/app/", then the stored photo
                // path; a photo value of "u/12.jpg" ends the URL with "/app/u/12.jpg".
                String photurl = getString(R.string.var_app_site) + "/app/" + photos.get(position);
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than this activity's. The image is center-cropped and then
                // given 24 px rounded corners, in that order. The placeholder shows until the
                // image loads, and DiskCacheStrategy.ALL keeps both the source and the transformed
                // image on disk.
                Glide.with(getApplicationContext()).load(photurl)
                        .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(24)})))
                        .placeholder(R.drawable.un_back)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(viewHolder.photoImage);
                // Each gift token is trimmed and matched without regard to case, so " *GIFT_ROSE*
                // " selects gift_rose. Every comparison runs even after a match because they are
                // separate ifs, and a token that matches none sets no image on giftIcon.
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_boxg*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_boxg);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_boxb*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_boxb);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_boxw*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_boxw);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_rose*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_rose);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_roses*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_roses);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_tulips*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_tulips);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_icecream*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_icecream);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_straw*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_straw);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_cake*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_cake);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_coffee*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_coffee);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_beer*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_beer);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_juice*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_juice);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_money*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_money);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_watches*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_watches);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_car*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_car);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_rings*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_rings);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_hring*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_hring);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_mring*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_mring);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_bow*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_bow);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_hearts*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_hearts);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_crown*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_crown);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_cat*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_cat);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_dog*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_dog);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_bear*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_bear);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_snowm*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_snowm);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_bells*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_bells);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_crtree*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_crtree);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_glasses*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_glasses);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_shales*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_shales);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_bfish*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_bfish);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_candle*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_candle);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_bat*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_bat);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_pumkin*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_pumkin);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_map*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_map);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_treasure*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_treasure);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_pship*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_pship);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_banana*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_banana);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_apricot*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_apricot);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_donut*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_donut);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_scake*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_scake);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_hamb*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_hamb);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_cognac*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_cognac);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_cards*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_cards);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_game*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_game);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_ball*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_ball);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_gun*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_gun);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_bike*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_bike);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_yaht*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_yaht);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_bheart*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_bheart);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_wheart*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_wheart);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_aheart*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_aheart);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_dragon*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_dragon);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_fox*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_fox);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_panda*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_panda);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_hsanta*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_hsanta);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_chball*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_chball);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_antler*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_antler);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_flippers*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_flippers);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_umbrella*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_umbrella);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_starfish*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_starfish);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_shoes*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_shoes);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_binoc*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_binoc);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_phones*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_phones);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_compass*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_compass);
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_sglass*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_sglass);
                // The last token in the chain; the mapping is one token to the drawable of the
                // same name, so adding a gift means adding both a drawable and a matching if here.
                if (gifts.get(position).trim().equalsIgnoreCase("*gift_pparty*"))
                    viewHolder.giftIcon.setImageResource(R.drawable.gift_pparty);
            }
            // Returns the row whether it was bound or skipped by the range check above.
            return convertView;
        }

        /**
         * Holds the child views of one inflated row, so getView does not call findViewById again
         * on reuse; contourPhoto is a ProgressBar shown for rows whose access is "1".
         */
        public final class ViewHolder {
            public CircleImageView photoImage;
            public ImageView giftIcon, genderIcon, onlineIcon;
            public ProgressBar contourPhoto;
            public CircleImageView photoMenu;
            public TextView nameText, locationText, dateTimeText, positionText;
        }
    }

    /**
     * Parses the JSON array and opens the contact screen with its fields. Every pass of the loop
     * overwrites the same variables, so only the last element counts. JSONObject.get throws
     * JSONException when any listed key is missing, and a JSON null value becomes the text "null",
     * which is not blank and so passes the check below.
     */
    public final void openContact(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        // Every field starts as "", so an empty array leaves the required fields blank and the
        // screen is not opened.
        String id = "", userid = "", name = "", age = "", gender = "", interests = "", goal_disp = "",
                need_disp = "", orientation_disp = "", main_contact = "", extra_contact = "", country_disp = "",
                city_disp = "", photo = "", phototwo = "", phototwo_status = "", photothree = "",
                photothree_status = "", gmt_offset = "", online_status = "", access = "", enterdate = "", entertime = "";

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            id = jsonObject.get("id").toString();
            userid = jsonObject.get("userid").toString();
            name = jsonObject.get("name").toString();
            age = jsonObject.get("age").toString();
            gender = jsonObject.get("gender").toString();
            interests = jsonObject.get("interests").toString();
            orientation_disp = jsonObject.get("orientation_disp").toString();
            goal_disp = jsonObject.get("goal_disp").toString();
            need_disp = jsonObject.get("need_disp").toString();
            country_disp = jsonObject.get("country_disp").toString();
            city_disp = jsonObject.get("city_disp").toString();
            main_contact = jsonObject.get("contact_main").toString();
            extra_contact = jsonObject.get("contact_extra").toString();
            photo = jsonObject.get("photo").toString();
            phototwo = jsonObject.get("photo_two").toString();
            phototwo_status = jsonObject.get("photo_two_st").toString();
            photothree = jsonObject.get("photo_three").toString();
            photothree_status = jsonObject.get("photo_three_st").toString();
            gmt_offset = jsonObject.get("gmt").toString();
            online_status = jsonObject.get("online").toString();
            access = jsonObject.get("access").toString();
            enterdate = jsonObject.get("enterdate").toString();
            entertime = jsonObject.get("entertime").toString();
        }
        // Requires non-blank id, userid, country, city, name, age, gender, photo, orientation and
        // need, and an activity that is not finishing. Interests, goal, both contact fields, the
        // extra photos, gmt, online, access and the enter date and time may be blank.
        if (jsonArray.length() > 0 && id != null && !id.trim().equals("") && userid != null && !userid.trim().equals("") && country_disp != null
                && !country_disp.trim().equals("") && city_disp != null && !city_disp.trim().equals("") && name != null && !name.trim().equals("")
                && age != null && !age.trim().equals("") && gender != null && !gender.trim().equals("")
                && photo != null && !photo.trim().equals("") && orientation_disp != null && !orientation_disp.trim().equals("")
                && need_disp != null && !need_disp.trim().equals("") && !isFinishing()) {
            // Each field travels as a String extra under a "contact_" key for the contact activity
            // to read.
            Intent intent = new Intent(this, contact.class);
            intent.putExtra("contact_id", id);
            intent.putExtra("contact_userid", userid);
            intent.putExtra("contact_name", name);
            intent.putExtra("contact_age", age);
            intent.putExtra("contact_gender", gender);
            intent.putExtra("contact_interests", interests);
            intent.putExtra("contact_orientation", orientation_disp);
            intent.putExtra("contact_goal", goal_disp);
            intent.putExtra("contact_need", need_disp);
            intent.putExtra("contact_country_disp", country_disp);
            intent.putExtra("contact_city_disp", city_disp);
            intent.putExtra("contact_main", main_contact);
            intent.putExtra("contact_extra", extra_contact);
            intent.putExtra("contact_photo", photo);
            intent.putExtra("contact_photo_two", phototwo);
            intent.putExtra("contact_photo_two_st", phototwo_status);
            intent.putExtra("contact_photo_three", photothree);
            intent.putExtra("contact_photo_three_st", photothree_status);
            intent.putExtra("contact_gmt", gmt_offset);
            intent.putExtra("contact_online", online_status);
            intent.putExtra("contact_access", access);
            intent.putExtra("contact_enterdate", enterdate);
            intent.putExtra("contact_entertime", entertime);
            // The flag is set before startActivity, so a second reply that arrives before
            // onResume, for example from a double tap, starts no second screen.
            if (!contact_opening) {
                contact_opening = true;
                startActivity(intent);
            }
        }
    }

    /**
     * Checks connectivity through the application context. Offline, it shows an alert unless the
     * activity is finishing, because a dialog cannot be shown on an activity that is going away.
     */
    public final void requestGifts(String number_id) {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        boolean NotConnected = activeNetwork == null || !activeNetwork.isConnectedOrConnecting();
        if (NotConnected) {
            if (!isFinishing()) {
                showAlert(getString(R.string.notification), getString(R.string.error_no_internet));
            }
        } else {
            // Volley.newRequestQueue creates and starts a new queue on each call, and both
            // callback objects receive that queue along with this activity.
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
            // The endpoint is the var_app_site string followed by the app_php_users string.
            String url = getString(R.string.var_app_site) + getString(R.string.app_php_users);
            MyGiftsUserInfoRequest registerRequest = new MyGiftsUserInfoRequest(this, url,
                    new DispatchCallback(5, this, requestQueue),
                    new MyGiftsCallback(0, requestQueue, this), number_id);
            // Adding the request starts it asynchronously; this method returns at once, and
            // results reach the activity only through the callback objects.
            requestQueue.add(registerRequest);
        }
    }

    /**
     * The dialog is not cancelable, so Back and outside taps do not close it; only the OK button,
     * handled by DialogCancelListener, does.
     */
    public final void showAlert(String notification, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        dialogBuilder.setTitle(notification);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(R.drawable.app_icon_small_dlg);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogCancelListener(2));
        dialogBuilder.show();
    }

    /**
     * Detaches the adapter, hides the list and the progress bar, and sets the subtitle. The
     * empty-state views are shown when emptyStateVisibile is true, but they are not hidden when it
     * is false, so they keep whatever visibility they had.
     */
    public final void showEmptyState(String toolbarTitle, boolean emptyStateVisibile) {
        mygiftsListview.setAdapter(null);
        mygiftsListview.setVisibility(View.INVISIBLE);
        mygiftsProgress.setVisibility(View.INVISIBLE);
        mToolbar.setSubtitle(toolbarTitle);
        if (emptyStateVisibile) {
            imageMygiftsNothing.setVisibility(View.VISIBLE);
            textMygiftsNothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing contact_opening when the screen resumes, including after returning from the contact
     * screen, allows openContact to start it again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        contact_opening = false;
    }
}
