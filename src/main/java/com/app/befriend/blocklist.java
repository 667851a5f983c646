/*
 * Shows a portrait list of blocked users. The data sits in eleven parallel static lists, where
 * index i in every list describes the same user. loadBlockedUsers parses a JSON array into those
 * lists and then either binds a fresh BlockedAdapter or falls back to showStatus, which hides the
 * list and can show the nothing image and text. Both paths set the static empty flag, and through
 * invalidateOptionsMenu that flag decides whether the delete-all item appears. fetchUsers sends a
 * Volley request for one user. openContact turns one user's JSON into extras for the contact
 * screen, and contactOpening blocks a second launch until onResume clears it.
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
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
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

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.CancelDialogListener;
import app.callbacks.ClickDispatcher;
import app.callbacks.DialogDismissListener;
import app.callbacks.DispatchCallback;
import app.callbacks.ListClickListener;
import app.callbacks.ListItemClickListener;
import app.callbacks.ListItemClickListener2;
import app.callbacks.PopupMenuClickListener;
import app.callbacks.PositiveDialogClickListener;
import app.callbacks.ResultHandler2;
import app.callbacks.UserInfoRequest2;

import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import tasks.DelayedLoadRunnable;

public class blocklist extends AppCompatActivity {

    public Toolbar              toolbar;
    public TextView             nothingText;
    public ImageView            nothingImage;
    public ListView             listView;
    /**
     * Parallel lists that loadBlockedUsers fills; position i in each one belongs to the same user.
     * BlockedAdapter reads them by position and takes its row count from ids. Because they are
     * static, they are shared by every instance, and onCreate replaces them with new empty lists
     * each time the activity is created.
     */
    public static ArrayList ids, userIds, names, genders, ages, cities, countries, photos, goals, onlineFlags, accessLevels;
    /**
     * Set just before openContact starts the contact screen and cleared in onResume, so repeated
     * calls while a launch is under way start only one activity.
     */
    public static boolean           contactOpening = false;
    // True while no blocked users are shown; hides the "delete all" menu item
    public static boolean           empty = true;
    /**
     * Number of objects in the last array passed to loadBlockedUsers; 0 when that array was empty.
     */
    public static int               resultCount;
    public SharedPreferences        preferences;
    public SharedPreferences.Editor editor;
    public ProgressBar              progress;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocklist);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        toolbar = findViewById(R.id.toolbar_blocklist);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(1, this));
        preferences = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
        editor = preferences.edit();
        nothingImage = findViewById(R.id.image_blocklist_nothing);
        nothingText = findViewById(R.id.text_blocklist_nothing);
        listView = findViewById(R.id.listview_blocklist);
        progress = findViewById(R.id.progress_blocklist);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen diagonal in inches; smaller text below five inches
        double x = (double) displayMetrics.widthPixels / displayMetrics.xdpi;
        double y = (double) displayMetrics.heightPixels / displayMetrics.ydpi;
        double dp = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        // Math.round puts the cutoff at 4.5 inches. Example: 1080x1920 px at 440 dpi gives about
        // 2.45 by 4.36 inches and a 5.01 diagonal, which keeps the default size. At 480 dpi the
        // diagonal is about 4.59, which still rounds to 5, so the text is not shrunk.
        if (Math.round(dp) < 5) nothingText.setTextSize(16);
        // New lists on every creation, so entries left by an earlier instance are dropped before
        // any data arrives.
        ids = new ArrayList();
        userIds = new ArrayList();
        names = new ArrayList();
        ages = new ArrayList();
        countries = new ArrayList();
        cities = new ArrayList();
        photos = new ArrayList();
        genders = new ArrayList();
        goals = new ArrayList();
        onlineFlags = new ArrayList();
        accessLevels = new ArrayList();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing network, or one that is neither connected nor connecting, counts as offline.
        // Offline shows the nothing image and text with an empty subtitle and schedules no load.
        boolean noInternet = (activeNetwork == null || !activeNetwork.isConnectedOrConnecting());
        if (noInternet)
            showStatus("", true);
        else {
            // Online, the subtitle shows the searching text. The spinner is turned on again after
            // showStatus hid it. A DelayedLoadRunnable tagged 1 with this activity runs on the
            // main looper 1500 ms later.
            showStatus(getString(R.string.search_), false);
            progress.setVisibility(View.VISIBLE);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DelayedLoadRunnable(1, this), 1500);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_block_main, menu);
        // The item starts hidden and is shown only when empty is false. loadBlockedUsers and
        // showStatus call invalidateOptionsMenu after changing empty, so this method runs again
        // and picks up the new value.
        MenuItem m = menu.findItem(R.id.action_block_deleteall);
        m.setVisible(false);
        if (!empty) m.setVisible(true);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Requests a menu rebuild so the delete-all item reflects the current empty value again.
        invalidateOptionsMenu();
        if (id == R.id.action_block_deleteall) {
            // The confirmation appears only when rows exist and the activity is not finishing, so
            // no dialog window is opened for a screen that is going away. setCancelable(false)
            // leaves the Yes listener (PositiveDialogClickListener, tag 0) and the No listener
            // (DialogDismissListener, tag 0) as the only ways out.
            if (!empty && !isFinishing()) {
                String title = getString(R.string.dialog_delete_all_cap);
                String message = getString(R.string.blocklist_delete_all);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setIcon(R.drawable.app_icon_small_dlg);
                builder.setPositiveButton(getString(R.string.yes), new PositiveDialogClickListener(this, 0));
                builder.setNegativeButton(getString(R.string.no), new DialogDismissListener(0));
                builder.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears the launch guard once this screen is back in front, so the next openContact call
        // can start the contact screen again.
        contactOpening = false;
    }

    /**
     * Expects a JSON array of user objects. A string that is not an array throws JSONException
     * before anything is cleared, so the previous rows are kept. After the clear, a non-object
     * element throws ClassCastException and a missing access key throws JSONException, leaving the
     * lists partly filled.
     */
    public final void loadBlockedUsers(String jsonResult) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonResult);
        ids.clear();
        userIds.clear();
        names.clear();
        ages.clear();
        goals.clear();
        onlineFlags.clear();
        countries.clear();
        photos.clear();
        cities.clear();
        genders.clear();
        accessLevels.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            TextHelpers.addString(jsonObject, "id", ids);
            TextHelpers.addString(jsonObject, "userid", userIds);
            TextHelpers.addString(jsonObject, "name", names);
            TextHelpers.addString(jsonObject, "gender", genders);
            TextHelpers.addString(jsonObject, "age", ages);
            TextHelpers.addString(jsonObject, "goal_disp", goals);
            TextHelpers.addString(jsonObject, "country_disp", countries);
            TextHelpers.addString(jsonObject, "city_disp", cities);
            TextHelpers.addString(jsonObject, "photo", photos);
            TextHelpers.addString(jsonObject, "online", onlineFlags);
            accessLevels.add(jsonObject.get("access").toString());
        }
        // Records the object count even when it is zero.
        resultCount = jsonArray.length();
        // Rows appear only when the array had objects and ids got entries. Otherwise, including
        // for "[]", showStatus shows the nothing image with an empty subtitle and empty stays
        // true.
        if (ids != null && !ids.isEmpty() && jsonArray.length() > 0) {
            empty = false;
            invalidateOptionsMenu();
            listView.setAdapter(null);
            // A new adapter is attached on each load, so the ListView re-reads the refilled lists
            // from the start.
            BlockedAdapter adapter = new BlockedAdapter();
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
            toolbar.setSubtitle(getString(R.string.blocklist_cap));
        } else
            showStatus("", true);
    }

    /**
     * Puts the screen into its no-rows state. empty becomes true, the delete-all item is hidden on
     * the next menu build, the adapter is removed, and the list and spinner are hidden. message
     * becomes the toolbar subtitle. showNothing true turns the nothing image and text on; false
     * leaves their visibility unchanged.
     */
    public final void showStatus(String message, boolean showNothing) {
        empty = true;
        invalidateOptionsMenu();
        listView.setAdapter(null);
        listView.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
        toolbar.setSubtitle(message);
        if (showNothing) {
            nothingImage.setVisibility(View.VISIBLE);
            nothingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks connectivity again at call time. When offline and the activity is not finishing, it
     * shows a non-cancelable notice whose OK button gets CancelDialogListener tagged 2, and sends
     * nothing.
     */
    public final void fetchUsers(String userID) {
        ConnectivityManager cm = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean noInternet = (info == null || !info.isConnectedOrConnecting());
        if (noInternet) {
            if (!isFinishing()) {
                String title = getString(R.string.notification);
                String message = getString(R.string.error_no_internet);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setIcon(R.drawable.app_icon_small_dlg);
                builder.setPositiveButton(getString(R.string.ok), new CancelDialogListener(2));
                builder.show();
            }
        } else {
            // A new RequestQueue is made on every call and handed to both callbacks. The URL is
            // the site string followed by the users path string, and userID travels with the
            // UserInfoRequest2.
            RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
            String url = getString(R.string.var_app_site) + getString(R.string.app_php_users);
            UserInfoRequest2 stringRequest = new UserInfoRequest2(
                    this,
                    url,
                    new ResultHandler2(this, queue, 2),
                    new DispatchCallback(1, this, queue),
                    userID);
            queue.add(stringRequest);
        }
    }

    /**
     * Reads every object in the array but keeps only the last one's values, because each pass
     * overwrites the locals; an array holding several users opens the last. get throws
     * JSONException for any missing key, so all 23 keys must be present even when their values may
     * be blank.
     */
    public final void openContact(String resultJSON) throws JSONException {
        JSONArray jsonArray = new JSONArray(resultJSON);
        String id = "", userID = "", name = "", age = "", gender = "", interests = "", orientation = "";
        String goal = "", need = "", country = "", city = "", main = "", extra = "", photo = "", photoTwo = "";
        String photoTwoSt = "", photoThree = "", photoThreeSt = "", gmt = "", online = "", enterDate = "", enterTime = "";
        String access = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            id = jsonObject.get("id").toString();
            userID = jsonObject.get("userid").toString();
            name = jsonObject.get("name").toString();
            age = jsonObject.get("age").toString();
            gender = jsonObject.get("gender").toString();
            interests = jsonObject.get("interests").toString();
            orientation = jsonObject.get("orientation_disp").toString();
            goal = jsonObject.get("goal_disp").toString();
            need = jsonObject.get("need_disp").toString();
            country = jsonObject.get("country_disp").toString();
            city = jsonObject.get("city_disp").toString();
            main = jsonObject.get("contact_main").toString();
            extra = jsonObject.get("contact_extra").toString();
            photo = jsonObject.get("photo").toString();
            photoTwo = jsonObject.get("photo_two").toString();
            photoTwoSt = jsonObject.get("photo_two_st").toString();
            photoThree = jsonObject.get("photo_three").toString();
            photoThreeSt = jsonObject.get("photo_three_st").toString();
            gmt = jsonObject.get("gmt").toString();
            online = jsonObject.get("online").toString();
            access = jsonObject.get("access").toString();
            enterDate = jsonObject.get("enterdate").toString();
            enterTime = jsonObject.get("entertime").toString();
        }
        // The contact screen opens only when the array is non-empty and id, userID, country, city,
        // name, age, gender, photo, orientation and need are non-blank after trimming. The other
        // thirteen fields may be blank. Example: a record whose city is "  " stops here, and
        // nothing is shown to the user.
        if (jsonArray.length() > 0 && id != null && !id.trim().equals("") && userID != null && !userID.trim().equals("") &&
                country != null && !country.trim().equals("") && city != null && !city.trim().equals("") &&
                name != null && !name.trim().equals("") && age != null && !age.trim().equals("") &&
                gender != null && !gender.trim().equals("") && photo != null && !photo.trim().equals("") &&
                orientation != null && !orientation.trim().equals("") && need != null && !need.trim().equals("")) {
            if (!isFinishing()) {
                // Most extra keys add contact_ to the JSON key. orientation, goal and need drop
                // their _disp suffix, while country and city keep it, so the receiving screen must
                // read these exact keys.
                Intent intent = new Intent(this, contact.class);
                intent.putExtra("contact_id", id);
                intent.putExtra("contact_userid", userID);
                intent.putExtra("contact_name", name);
                intent.putExtra("contact_age", age);
                intent.putExtra("contact_gender", gender);
                intent.putExtra("contact_interests", interests);
                intent.putExtra("contact_orientation", orientation);
                intent.putExtra("contact_goal", goal);
                intent.putExtra("contact_need", need);
                intent.putExtra("contact_country_disp", country);
                intent.putExtra("contact_city_disp", city);
                intent.putExtra("contact_main", main);
                intent.putExtra("contact_extra", extra);
                intent.putExtra("contact_photo", photo);
                intent.putExtra("contact_photo_two", photoTwo);
                intent.putExtra("contact_photo_two_st", photoTwoSt);
                intent.putExtra("contact_photo_three", photoThree);
                intent.putExtra("contact_photo_three_st", photoThreeSt);
                intent.putExtra("contact_gmt", gmt);
                intent.putExtra("contact_online", online);
                intent.putExtra("contact_access", access);
                intent.putExtra("contact_enterdate", enterDate);
                intent.putExtra("contact_entertime", enterTime);
                // Guards against opening the contact screen twice
                if (!contactOpening) {
                    contactOpening = true;
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Binds each row position to the static lists. getCount follows ids.size(), so every other
     * list must hold at least as many entries as ids, or a get in getView throws
     * IndexOutOfBoundsException.
     */
    public final class BlockedAdapter extends BaseAdapter {
        public final blocklist outer = blocklist.this;

        @SuppressLint("SetTextI18n")
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // A holder is created on every call but is swapped for the tagged one when a recycled
            // view arrives. Only newly inflated views do the findViewById lookups.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.blocklist_view, parent, false);
                holder.positionText = convertView.findViewById(R.id.text_blocklist_postion);
                ImageView contour = convertView.findViewById(R.id.image_blocklist_postion);
                holder.photoImage = convertView.findViewById(R.id.cimage_blocklist_photo);
                holder.nameAgeText = convertView.findViewById(R.id.text_blocklist_name_age);
                holder.genderImage = convertView.findViewById(R.id.image_blocklist_gender);
                holder.menuImage = convertView.findViewById(R.id.cimage_blocklist_menu);
                holder.locationText = convertView.findViewById(R.id.text_blocklist_location);
                holder.goalText = convertView.findViewById(R.id.text_blocklist_goal);
                holder.onlineImage = convertView.findViewById(R.id.image_blocklist_online);
                holder.photoContour = convertView.findViewById(R.id.contour_blocklist_photo);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // A position outside ids returns the view untouched, so a recycled view keeps the data
            // of the row it showed before.
            if (!(position < ids.size()) || !(position >= 0))
                return convertView;

            // Listeners are attached again on every bind so that a recycled row reports its
            // current position; each one carries the position and a mode number.
            holder.menuImage.setOnClickListener(new PopupMenuClickListener(this, holder, position, 0));
            // Rows are numbered from 1: position 0 shows "1".
            holder.positionText.setText(String.valueOf(position + 1));
            // The name is cut to the name_limit_dig length before ", " and the age are joined on.
            // The location reads "country (city)", with the city cut to city_limit_dig.
            TextHelpers.appendAndShow(new StringBuilder().append(blocklist.truncateText((String) names.get(position), getResources().getInteger(R.integer.name_limit_dig))).append(", "), (String) ages.get(position), holder.nameAgeText);
            holder.locationText.setText((String) countries.get(position) + " (" + truncateText((String) cities.get(position), getResources().getInteger(R.integer.city_limit_dig)) + ")");
            holder.goalText.setText((CharSequence) goals.get(position));
            holder.photoImage.setOnClickListener(new ListItemClickListener(this, position, 0));
            holder.nameAgeText.setOnClickListener(new ListClickListener(this, position, 0));
            holder.locationText.setOnClickListener(new ListItemClickListener2(position, 0, this));
            // The access and online flags compare the trimmed string with "1", and any other value
            // hides the icon. The contour uses INVISIBLE and keeps its space, while the online
            // icon uses GONE and gives its space up.
            if (TextHelpers.trimmedEquals((String) accessLevels.get(position), "1"))
                holder.photoContour.setVisibility(View.VISIBLE);
            else
                holder.photoContour.setVisibility(View.INVISIBLE);
            // Gender codes 1 to 4 each pick one icon. Any other code sets none, so a recycled view
            // keeps the previous row's icon.
            if (TextHelpers.trimmedEquals((String) genders.get(position), "1"))
                holder.genderImage.setImageResource(R.drawable.g_male);
            if (TextHelpers.trimmedEquals((String) genders.get(position), "2"))
                holder.genderImage.setImageResource(R.drawable.g_female);
            if (TextHelpers.trimmedEquals((String) genders.get(position), "3"))
                holder.genderImage.setImageResource(R.drawable.g_couple);
            if (TextHelpers.trimmedEquals((String) genders.get(position), "4"))
                holder.genderImage.setImageResource(R.drawable.g_trans);
            if (TextHelpers.trimmedEquals((String) onlineFlags.get(position), "1"))
                holder.onlineImage.setVisibility(View.VISIBLE);
            else
                holder.onlineImage.setVisibility(View.GONE);
            // The photo path is appended to the site string plus "/app/". The image is
            // center-cropped, then given 24 px rounded corners, and shown over un_back while it
            // loads. It is cached on disk and in memory, and the load is tied to the application
            // context rather than to this activity.
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(getString(R.string.var_app_site) + "/app/" + ((String) photos.get(position)))
                    .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(24)})))
                    .placeholder(R.drawable.un_back)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(holder.photoImage);
            return convertView;
        }

        @Override
        public final int getCount() {
            return ids.size();
        }

        @Override
        public final Object getItem(int position) {
            return blocklist.ids.size();
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Holds a row's looked-up views in the view's tag so recycled rows skip findViewById.
         */
        public final class ViewHolder {
            public TextView        positionText, nameAgeText, locationText, goalText;
            public CircleImageView photoImage, menuImage;
            public ImageView       onlineImage, genderImage;
            public ProgressBar     photoContour;
        }
    }

    /**
     * Keeps the first limit characters and appends "...", so the result can be up to limit + 3
     * characters long. Example: "abcdefgh" with limit 5 gives "abcde...", while a five-character
     * string comes back unchanged. A null message throws NullPointerException, and a negative
     * limit makes substring throw.
     */
    public static String truncateText(String message, int limit) {
        String output;
        if (message.length() > limit)
            output = message.substring(0, limit) + "...";
        else
            output = message;
        return output;
    }
}
