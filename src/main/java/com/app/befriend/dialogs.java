/*
 * Shows a list of conversations, one row per other user with their last message, and keeps it
 * fresh by polling. onResume runs refreshTask, which calls loadDialogs and reposts itself on
 * refreshHandler until onStop removes it. loadDialogs sends a Volley request when the device is
 * online and the "user_add_card" preference exists, and shows the empty state when that preference
 * is missing. populateDialogs parses a JSON array string into fourteen static parallel lists,
 * skipping blocked user ids, and DialogAdapter draws each row from the same index of every list.
 * The static flags hasItems, showingEmpty and contactOpening gate the menu actions and the screen
 * launches.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import app.callbacks.CountResponseCallback;
import app.callbacks.DeleteDialogRequest;
import app.callbacks.DialogChoiceListener2;
import app.callbacks.DialogCloseListener;
import app.callbacks.DialogDismissListener2;
import app.callbacks.DialogLoadListener;
import app.callbacks.DialogsActionClickListener;
import app.callbacks.DialogsListRequest;
import app.callbacks.ItemActionClickListener;
import app.callbacks.LikeResponseHandler;
import app.callbacks.ListClickListener;
import app.callbacks.ListItemClickListener2;
import app.callbacks.ListItemClickListener3;
import app.callbacks.MarkAllReadRequest;
import app.callbacks.CardRequestCallback;
import app.callbacks.PopupMenuClickListener;
import app.callbacks.ResponseHandler;
import app.callbacks.ViewClickDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class dialogs extends AppCompatActivity {
    /**
     * Static and rebuilt in each onCreate. It reads the static lists below, so
     * notifyDataSetChanged must follow any change to them.
     */
    public static DialogAdapter adapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ProgressBar progressBar;
    /**
     * Parallel lists filled together by populateDialogs: index i of every list describes the same
     * conversation. All fourteen must grow and clear together, or the adapter will mix fields from
     * different rows or read past the end of a shorter list. They are raw ArrayLists holding
     * Strings, so every read needs a cast.
     */
    public static ArrayList dialogIds, photos, names, ages, countries, cities,
            userIds, lastMessages, statuses, gmts, onlineFlags, accessFlags, enterDates, enterTimes;
    public Toolbar toolbar;
    public ListView listView;
    /**
     * hasItems is true only after populateDialogs finds at least one row to show, and both menu
     * actions require it. showingEmpty hides both menu items and is cleared only in onResume.
     */
    public static boolean hasItems, showingEmpty;
    /**
     * Set in getView for the current row just before its sticker is loaded. All rows share it, so
     * its value only holds meaning within one getView call.
     */
    public static int stickerResId;
    public TextView emptyText;
    public ImageView emptyImage;
    /**
     * Set when openDetails or openContact starts a screen and cleared in onResume. Repeated taps
     * before the new screen appears therefore start it only once.
     */
    public static boolean contactOpening;
    /**
     * Created in onCreate on the main thread, so refreshTask runs there and may touch views
     * directly.
     */
    public Handler refreshHandler;
    // Reloads the dialog list and schedules the next reload.
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                loadDialogs(dialogs.this);
            } finally {
                // The finally block keeps polling alive even when loadDialogs throws. The delay is
                // in milliseconds and comes from "dialog_refresh_delay", with 4000 if unset, so
                // with no setting the list reloads about every four seconds.
                refreshHandler.postDelayed(this, (long) prefs.getInt("dialog_refresh_delay", 4000));
            }
        }
    };

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogs);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which locks this screen to portrait; the
        // SuppressLint above covers this call.
        setRequestedOrientation(1);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_dialog);
        this.toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new ViewClickDispatcher(2, this));
        // Mode 0 is Context.MODE_PRIVATE. The editor is created once and reused by onResume.
        this.prefs = getSharedPreferences(getString(R.string.app_settings), 0);
        this.prefsEditor = this.prefs.edit();
        this.progressBar = (ProgressBar) findViewById(R.id.progress_dialog);
        this.emptyImage = (ImageView) findViewById(R.id.image_dialog_nothing);
        this.emptyText = (TextView) findViewById(R.id.text_dialog_nothing);
        this.listView = (ListView) findViewById(R.id.listView_dialog);
        dialogIds = new ArrayList();
        photos = new ArrayList();
        lastMessages = new ArrayList();
        names = new ArrayList();
        ages = new ArrayList();
        userIds = new ArrayList();
        countries = new ArrayList();
        cities = new ArrayList();
        statuses = new ArrayList();
        gmts = new ArrayList();
        onlineFlags = new ArrayList();
        enterDates = new ArrayList();
        enterTimes = new ArrayList();
        accessFlags = new ArrayList();
        this.progressBar.setVisibility(View.VISIBLE);
        this.listView.setAdapter(null);
        adapter = new DialogAdapter();
        this.listView.setAdapter(adapter);
        this.listView.setVisibility(View.INVISIBLE);
        // Polling does not start here; onResume starts it, so it also restarts after every return
        // to this screen.
        this.refreshHandler = new Handler();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Lets a details or contact screen open again once the user comes back here.
        contactOpening = false;
        showingEmpty = false;
        // A stored true "action_finish" flag is reset to false here. Nothing else in this class
        // reads it.
        if (this.prefs.contains("action_finish") &&
                this.prefs.getBoolean("action_finish", false)) {
            this.prefsEditor.putBoolean("action_finish", false);
            this.prefsEditor.apply();
        }
        // Removing any pending run first means a resume never leaves two refresh chains posted.
        // run() then loads at once and posts the next run itself.
        this.refreshHandler.removeCallbacks(this.refreshTask);
        this.refreshTask.run();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops polling while the screen is hidden; onResume restarts it.
        this.refreshHandler.removeCallbacks(this.refreshTask);
    }

    @Override
    public final void onBackPressed() {
        // Back always opens main and closes this screen, rather than returning to whatever screen
        // lies below it.
        startActivity(new Intent(this, main.class));
        finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dialogs_main, menu);
        MenuItem actionDelAll = menu.findItem(R.id.action_dialogs_main_deleteall);
        MenuItem actionAllRead = menu.findItem(R.id.action_dialogs_main_markallread);
        actionDelAll.setVisible(true);
        actionAllRead.setVisible(true);
        // Both actions are shown unless the empty state is on screen.
        if (showingEmpty) {
            actionDelAll.setVisible(false);
            actionAllRead.setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Rebuilds the menu on every selection, so item visibility follows the current
        // showingEmpty value.
        invalidateOptionsMenu();
        if (id == R.id.action_dialogs_main_markallread) {
            if (isOffline(this)) {
                if (!isFinishing()) {
                    showAlert(getString(R.string.notification), getString(R.string.error_no_internet));
                }
            } else if (!isFinishing() && hasItems && this.prefs.contains("user_add_card")) {
                RequestQueue queue = Volley.newRequestQueue(this);
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.var_app_site));
                sb.append(getString(R.string.app_php_get_dialogs));
                queue.add(new MarkAllReadRequest(this, sb.toString(), new CardRequestCallback(queue, 0), new ResponseHandler(queue, 3)));
            }
            return true;
        } else if (id == R.id.action_dialogs_main_deleteall) {
            if (isOffline(this)) {
                if (!isFinishing()) {
                    showAlert(getString(R.string.notification), getString(R.string.error_no_internet));
                }
            } else if (!isFinishing() && hasItems) {
                String title = getString(R.string.dialog_delete_all_cap);
                String message = getString(R.string.dialog_delete_all);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setIcon(R.drawable.app_icon_small_dlg);
                builder.setPositiveButton(getString(R.string.yes), new DialogChoiceListener2(this, 1));
                builder.setNegativeButton(getString(R.string.no), new DialogDismissListener2(0));
                builder.show();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static and given the activity, so refreshTask can call it. Each branch leaves the screen in
     * a known state: offline keeps the rows already shown, and the other two branches either show
     * the empty state or start a request.
     */
    public static void loadDialogs(dialogs activity) {
        // When offline, the rows stay visible but hasItems is cleared, so the menu actions do
        // nothing until a later load finds rows.
        if (isOffline(activity)) {
            hasItems = false;
            activity.invalidateOptionsMenu();
        } else if (!activity.prefs.contains("user_add_card")) {
            activity.showEmptyState();
        } else if (activity.prefs.contains("user_add_card")) {
            // Each poll creates a new RequestQueue and posts one request to the site plus the
            // get-dialogs path.
            RequestQueue queue = Volley.newRequestQueue(activity);
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getString(R.string.var_app_site));
            sb.append(activity.getString(R.string.app_php_get_dialogs));
            queue.add(new DialogsListRequest(activity, sb.toString(), new DialogLoadListener(activity, queue), new CountResponseCallback(queue, 3)));
        }
    }

    /**
     * Replaces all rows with the conversations in the JSON array text. Each object needs every key
     * read below, because JSONObject.get throws JSONException on a missing key. That exception
     * stops the loop after clearLists, leaving the lists only partly filled and the adapter not
     * notified.
     */
    public final void populateDialogs(String array) throws JSONException {
        JSONArray jsonArray = new JSONArray(array);
        clearLists();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is cast to JSONObject, so a non-object element throws
            // ClassCastException.
            JSONObject object = (JSONObject) jsonArray.get(i);
            boolean blocked = false;
            // A user id found in the "block_ids" string set drops that conversation. The values
            // are compared as strings, so a numeric userid 7 matches a stored "7". The set is read
            // again for every object.
            if (this.prefs.contains("block_ids")) {
                Iterator it = this.prefs.getStringSet("block_ids", new HashSet()).iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equals(object.get("userid").toString())) {
                        blocked = true;
                        break;
                    }
                }
            }
            if (!blocked) {
                // All fourteen adds happen together so the lists stay index-aligned.
                dialogIds.add(object.get("id").toString());
                userIds.add(object.get("userid").toString());
                names.add(object.get("name").toString());
                ages.add(object.get("age").toString());
                lastMessages.add(object.get("message_last").toString());
                countries.add(object.get("country_disp").toString());
                cities.add(object.get("city_disp").toString());
                statuses.add(object.get("status").toString());
                photos.add(object.get("photo").toString());
                gmts.add(object.get("gmt").toString());
                onlineFlags.add(object.get("online").toString());
                accessFlags.add(object.get("access").toString());
                enterDates.add(object.get("enterdate").toString());
                enterTimes.add(object.get("entertime").toString());
            }
        }
        // Example: three objects, all from blocked users, leave dialogIds empty even though the
        // array length is 3, so the empty state shows. Notifying first makes the list drop its old
        // rows.
        if (dialogIds == null || dialogIds.isEmpty() || jsonArray.length() <= 0) {
            adapter.notifyDataSetChanged();
            showEmptyState();
            return;
        }
        // showingEmpty is not cleared here, so menu actions hidden by an earlier empty state stay
        // hidden until onResume.
        hasItems = true;
        invalidateOptionsMenu();
        this.emptyImage.setVisibility(View.INVISIBLE);
        this.emptyText.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
        this.listView.setVisibility(View.VISIBLE);
    }

    /**
     * Used when there is nothing to list. It hides the list and spinner, shows the placeholder
     * image and text, hides both menu actions and clears the toolbar subtitle.
     */
    public final void showEmptyState() {
        hasItems = false;
        showingEmpty = true;
        invalidateOptionsMenu();
        this.emptyImage.setVisibility(View.VISIBLE);
        this.emptyText.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.toolbar.setSubtitle("");
    }

    /**
     * Clears all fourteen lists together. They must already exist, which onCreate ensures, or this
     * throws NullPointerException.
     */
    public static void clearLists() {
        dialogIds.clear();
        userIds.clear();
        statuses.clear();
        names.clear();
        enterTimes.clear();
        ages.clear();
        lastMessages.clear();
        countries.clear();
        cities.clear();
        enterDates.clear();
        photos.clear();
        gmts.clear();
        onlineFlags.clear();
        accessFlags.clear();
    }

    /**
     * Starts dialog_details with the row's conversation and user fields as string extras; the last
     * message, status and access are not passed. Nothing happens while the activity is finishing
     * or while contactOpening is set.
     */
    public static void openDetails(dialogs activity, String id, String userId, String name, String age, String country,
                                   String city, String photo, String gmt, String online, String enterDate, String enterTime) {
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, dialog_details.class);
            intent.putExtra("dialog_id", id);
            intent.putExtra("dialog_userid", userId);
            intent.putExtra("dialog_name", name);
            intent.putExtra("dialog_age", age);
            intent.putExtra("dialog_country", country);
            intent.putExtra("dialog_city", city);
            intent.putExtra("dialog_photo", photo);
            intent.putExtra("dialog_gmt", gmt);
            intent.putExtra("dialog_online", online);
            intent.putExtra("dialog_enterdate", enterDate);
            intent.putExtra("dialog_entertime", enterTime);
            if (!contactOpening) {
                contactOpening = true;
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens the contact screen from a JSON array of profiles. Each object overwrites the same
     * locals, so only the last one counts. An empty array leaves every field blank, and then
     * nothing opens.
     */
    public final void openContact(String array) throws JSONException {
        JSONArray jsonArray = new JSONArray(array);
        String contactId = "";
        String contactUserId = "";
        String contactName = "";
        String contactAge = "";
        String contactGender = "";
        String contactOrientation = "";
        String contactNeed = "";
        String contactCountry = "";
        String contactCity = "";
        String contactMain = "";
        String contactExtra = "";
        String contactPhoto = "";
        String contactPhoto2 = "";
        String contactPhoto2State = "";
        String contactPhoto3 = "";
        String contactPhoto3State = "";
        String contactGmt = "";
        String contactOnline = "";
        String contactEnterDate = "";
        String contactEnterTime = "";
        String contactGoal = "";
        String contactAccess = "";
        String contactInterests = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = (JSONObject) jsonArray.get(i);
            contactId = object.get("id").toString();
            contactUserId = object.get("userid").toString();
            contactName = object.get("name").toString();
            contactAge = object.get("age").toString();
            contactGender = object.get("gender").toString();
            contactInterests = object.get("interests").toString();
            contactOrientation = object.get("orientation_disp").toString();
            contactGoal = object.get("goal_disp").toString();
            contactNeed = object.get("need_disp").toString();
            contactCountry = object.get("country_disp").toString();
            contactCity = object.get("city_disp").toString();
            contactMain = object.get("contact_main").toString();
            contactExtra = object.get("contact_extra").toString();
            contactPhoto = object.get("photo").toString();
            contactPhoto2 = object.get("photo_two").toString();
            contactPhoto2State = object.get("photo_two_st").toString();
            contactPhoto3 = object.get("photo_three").toString();
            contactPhoto3State = object.get("photo_three_st").toString();
            contactGmt = object.get("gmt").toString();
            contactOnline = object.get("online").toString();
            contactAccess = object.get("access").toString();
            contactEnterDate = object.get("enterdate").toString();
            contactEnterTime = object.get("entertime").toString();
        }
        // These fields must be non-blank: id, userid, country, city, name, age, gender, photo,
        // orientation and need. Interests, goal, the contact fields, the extra photos and their
        // states, gmt, online, access and the entry date and time may be blank. Example: a profile
        // whose gender is " " fails the trim check and no screen opens.
        if (jsonArray.length() > 0 && contactId != null && !contactId.trim().equals("") &&
                contactUserId != null && !contactUserId.trim().equals("") && contactCountry != null &&
                !contactCountry.trim().equals("") && contactCity != null && !contactCity.trim().equals("") &&
                contactName != null && !contactName.trim().equals("") && contactAge != null &&
                !contactAge.trim().equals("") && contactGender != null && !contactGender.trim().equals("") &&
                contactPhoto != null && !contactPhoto.trim().equals("") &&
                contactOrientation != null && !contactOrientation.trim().equals("") &&
                contactNeed != null && !contactNeed.trim().equals("") && !isFinishing()) {
            Intent intent = new Intent(this, contact.class);
            intent.putExtra("contact_id", contactId);
            intent.putExtra("contact_userid", contactUserId);
            intent.putExtra("contact_name", contactName);
            intent.putExtra("contact_age", contactAge);
            intent.putExtra("contact_gender", contactGender);
            intent.putExtra("contact_interests", contactInterests);
            intent.putExtra("contact_orientation", contactOrientation);
            intent.putExtra("contact_goal", contactGoal);
            intent.putExtra("contact_need", contactNeed);
            intent.putExtra("contact_country_disp", contactCountry);
            intent.putExtra("contact_city_disp", contactCity);
            intent.putExtra("contact_main", contactMain);
            intent.putExtra("contact_extra", contactExtra);
            intent.putExtra("contact_photo", contactPhoto);
            intent.putExtra("contact_photo_two", contactPhoto2);
            intent.putExtra("contact_photo_two_st", contactPhoto2State);
            intent.putExtra("contact_photo_three", contactPhoto3);
            intent.putExtra("contact_photo_three_st", contactPhoto3State);
            intent.putExtra("contact_gmt", contactGmt);
            intent.putExtra("contact_online", contactOnline);
            intent.putExtra("contact_access", contactAccess);
            intent.putExtra("contact_enterdate", contactEnterDate);
            intent.putExtra("contact_entertime", contactEnterTime);
            // Shares the contactOpening guard with openDetails, so only one of the two can start a
            // screen until onResume clears it.
            if (!contactOpening) {
                contactOpening = true;
                startActivity(intent);
            }
        }
    }

    /**
     * No active network counts as offline; a network that is still connecting counts as online.
     */
    public static boolean isOffline(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo == null || !networkInfo.isConnectedOrConnecting();
    }

    /**
     * Keeps the first length characters and appends "...", so the result can be length + 3
     * characters long. Example: ("Alexandria", 5) gives "Alexa...", while a 5-character text is
     * returned unchanged.
     */
    public static String truncateText(String text, int length) {
        return text.length() > length ?
                text.substring(0, length) + "..." : text;
    }

    /**
     * Posts a DeleteDialogRequest to the site plus the app_php_dialogs path, passing the status
     * flag and user. The status and row position also go to the LikeResponseHandler, and a
     * DialogLoadListener on the same queue is passed alongside.
     */
    public final void requestDialogs(String user, boolean status, int position) {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_dialogs);
        queue.add(new DeleteDialogRequest(this, url,
                new LikeResponseHandler(this, status, position, queue),
                new DialogLoadListener(this, queue), status, user));
    }

    /**
     * Only a stored entry equal to targetId matches. A blank targetId or a missing preference key
     * returns false.
     */
    public final boolean hasMatchingEntry(String targetId, String prefKey) {
        // The blank test trims targetId, but the match below does not. A targetId of " 42" passes
        // the test yet never equals a stored "42", and matching is case-sensitive.
        if (!targetId.trim().equalsIgnoreCase("") && this.prefs.contains(prefKey)) {
            for (String s : this.prefs.getStringSet(prefKey, new HashSet<>())) {
                if (s.equals(targetId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Not cancellable, so only the OK button closes it. The callers in this class check
     * isFinishing before calling.
     */
    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(getString(R.string.ok), new DialogCloseListener(0));
        builder.show();
    }

    /**
     * Renders rows straight from the static lists. getCount follows dialogIds, and every other
     * list is read at the same position, so any list shorter than dialogIds makes getView throw.
     */
    public final class DialogAdapter extends BaseAdapter {
        public final dialogs outer = dialogs.this;
        public static final int BASE_VIEW_TYPE = 0;

        @Override
        public final int getCount() {
            return dialogs.dialogIds.size();
        }

        @Override
        public final Object getItem(int position) {
            return dialogs.dialogIds.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row id is just the position, so ids do not stay with a conversation across
            // reloads.
            return (long) position;
        }

        @Override
        @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A fresh holder is made on each call, but for a recycled row it is replaced by the
            // holder stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            dialogs act = dialogs.this;
            // Child views are looked up and cached only for newly inflated rows; recycled rows
            // reuse the holder from the tag.
            if (convertView == null) {
                view = act.getLayoutInflater().inflate(R.layout.dialog_view, parent, false);
                holder.photoView = view.findViewById(R.id.cimage_dialog_view_photo);
                holder.nameText = view.findViewById(R.id.txt_dialog_view_name);
                holder.locationText = view.findViewById(R.id.txt_dialog_view_location);
                holder.messageText = view.findViewById(R.id.txt_dialog_view_text);
                holder.deleteButton = view.findViewById(R.id.cimage_dialog_view_delete);
                holder.stickerView = view.findViewById(R.id.img_dialog_view_image);
                holder.onlineIcon = view.findViewById(R.id.image_dialog_view_online);
                holder.contourProgress = view.findViewById(R.id.contour_dialog_view_photo);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Listeners are set on every bind, not only on inflate, because a recycled row may now
            // show a different position.
            holder.deleteButton.setOnClickListener(new PopupMenuClickListener
                    (this, holder, position, 1));
            Context context = act.getApplicationContext();
            // The URL is the site string, then "/app/", then the stored photo path; for a photo
            // "u/5.jpg" that is the site followed by "/app/u/5.jpg". Center crop runs before the
            // 24 px corner rounding, and un_back shows while the image loads.
            Glide.with(context).load(act.getString(R.string.var_app_site) + "/app/" + (String) photos.get(position))
                    .transform(new MultiTransformation<>(Arrays.asList(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(24))))
                    .placeholder(R.drawable.un_back).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .into(holder.photoView);
            holder.photoView.setOnClickListener(new DialogsActionClickListener(this, position, 0));
            // The name is truncated to the name_limit_dig integer resource, then ", " and the age
            // are added. With a limit of 5, "Alexandria" aged "25" shows "Alexa..., 25".
            holder.nameText.setText(truncateText((String) names.get(position),
                    act.getResources().getInteger(R.integer.name_limit_dig)) + ", " + (String) ages.get(position));
            // The access and online flags are exact string compares with "1"; any other value,
            // even " 1", hides the view.
            if (accessFlags.get(position).equals("1"))
                holder.contourProgress.setVisibility(View.VISIBLE);
            else
                holder.contourProgress.setVisibility(View.INVISIBLE);
            if (onlineFlags.get(position).equals("1"))
                holder.onlineIcon.setVisibility(View.VISIBLE);
            else holder.onlineIcon.setVisibility(View.INVISIBLE);

            String message = (String) lastMessages.get(position);
            String stat = (String) statuses.get(position);
            // A message that is a sticker code is shown as an image instead of text.
            boolean hasSticker = true;
            // Trimmed and lowercased, so " *OK* " matches "*ok*". The text branch below still
            // shows the raw message.
            String sticker = message.trim().toLowerCase();
            switch (sticker) {
                case "*silent*":
                    stickerResId = R.drawable.stick_silent;
                    break;
                case "*nodiff*":
                    stickerResId = R.drawable.stick_nodiff;
                    break;
                case "*sneeze*":
                    stickerResId = R.drawable.stick_sneeze;
                    break;
                case "*despond*":
                    stickerResId = R.drawable.stick_despond;
                    break;
                case "*fright*":
                    stickerResId = R.drawable.stick_fright;
                    break;
                case "*please*":
                    stickerResId = R.drawable.stick_please;
                    break;
                case "*krinzh*":
                    stickerResId = R.drawable.stick_krinzh;
                    break;
                case "*awesome*":
                    stickerResId = R.drawable.stick_awesome;
                    break;
                case "*hm*":
                    stickerResId = R.drawable.stick_hm;
                    break;
                case "*ok*":
                    stickerResId = R.drawable.stick_ok;
                    break;
                case "*bam*":
                    stickerResId = R.drawable.stick_bam;
                    break;
                case "*beg*":
                    stickerResId = R.drawable.stick_beg;
                    break;
                case "*bla*":
                    stickerResId = R.drawable.stick_bla;
                    break;
                case "*bye*":
                    stickerResId = R.drawable.stick_bye;
                    break;
                case "*cry*":
                    stickerResId = R.drawable.stick_cry;
                    break;
                case "*emb*":
                    stickerResId = R.drawable.stick_emb;
                    break;
                case "*fat*":
                    stickerResId = R.drawable.stick_fat;
                    break;
                case "*hhh*":
                    stickerResId = R.drawable.stick_hhh;
                    break;
                case "*hot*":
                    stickerResId = R.drawable.stick_hot;
                    break;
                case "*oki*":
                    stickerResId = R.drawable.stick_oki;
                    break;
                case "*omg*":
                    stickerResId = R.drawable.stick_omg;
                    break;
                case "*omn*":
                    stickerResId = R.drawable.stick_omn;
                    break;
                case "*sad*":
                    stickerResId = R.drawable.stick_sad;
                    break;
                case "*uff*":
                    stickerResId = R.drawable.stick_uff;
                    break;
                case "*ups*":
                    stickerResId = R.drawable.stick_ups;
                    break;
                case "*wht*":
                    stickerResId = R.drawable.stick_wht;
                    break;
                case "*yes*":
                    stickerResId = R.drawable.stick_yes;
                    break;
                case "*lament*":
                    stickerResId = R.drawable.stick_lament;
                    break;
                case "*blabla*":
                    stickerResId = R.drawable.stick_blabla;
                    break;
                case "*bother*":
                    stickerResId = R.drawable.stick_bother;
                    break;
                case "*handsome*":
                    stickerResId = R.drawable.stick_handsome;
                    break;
                case "*coffee*":
                    stickerResId = R.drawable.stick_coffee;
                    break;
                case "*aaaa*":
                    stickerResId = R.drawable.stick_aaaa;
                    break;
                case "*amur*":
                    stickerResId = R.drawable.stick_amur;
                    break;
                case "*bear*":
                    stickerResId = R.drawable.stick_bear;
                    break;
                case "*bouq*":
                    stickerResId = R.drawable.stick_bouq;
                    break;
                case "*busy*":
                    stickerResId = R.drawable.stick_busy;
                    break;
                case "*chao*":
                    stickerResId = R.drawable.stick_chao;
                    break;
                case "*conn*":
                    stickerResId = R.drawable.stick_conn;
                    break;
                case "*cute*":
                    stickerResId = R.drawable.stick_cute;
                    break;
                case "*doit*":
                    stickerResId = R.drawable.stick_doit;
                    break;
                case "*down*":
                    stickerResId = R.drawable.stick_down;
                    break;
                case "*enam*":
                    stickerResId = R.drawable.stick_enam;
                    break;
                case "*eyes*":
                    stickerResId = R.drawable.stick_eyes;
                    break;
                case "*face*":
                    stickerResId = R.drawable.stick_face;
                    break;
                case "*fing*":
                    stickerResId = R.drawable.stick_fing;
                    break;
                case "*fire*":
                    stickerResId = R.drawable.stick_fire;
                    break;
                case "*fool*":
                    stickerResId = R.drawable.stick_fool;
                    break;
                case "*gift*":
                    stickerResId = R.drawable.stick_gift;
                    break;
                case "*godd*":
                    stickerResId = R.drawable.stick_godd;
                    break;
                case "*haha*":
                    stickerResId = R.drawable.stick_haha;
                    break;
                case "*idea*":
                    stickerResId = R.drawable.stick_idea;
                    break;
                case "*kiss*":
                    stickerResId = R.drawable.stick_kiss;
                    break;
                case "*kuku*":
                    stickerResId = R.drawable.stick_kuku;
                    break;
                case "*love*":
                    stickerResId = R.drawable.stick_love;
                    break;
                case "*like*":
                    // The like and photo codes pick a grey icon when the trimmed status equals "1"
                    // ignoring case, and the normal icon otherwise.
                    if (stat.trim().equalsIgnoreCase("1"))
                        stickerResId = R.drawable.icon_like_gr;
                    else stickerResId = R.drawable.icon_like;
                    break;
                case "*okay*":
                    stickerResId = R.drawable.stick_okay;
                    break;
                case "*ohno*":
                    stickerResId = R.drawable.stick_ohno;
                    break;
                case "*pain*":
                    stickerResId = R.drawable.stick_pain;
                    break;
                case "*rage*":
                    stickerResId = R.drawable.stick_rage;
                    break;
                case "*rich*":
                    stickerResId = R.drawable.stick_rich;
                    break;
                case "*roar*":
                    stickerResId = R.drawable.stick_roar;
                    break;
                case "*rock*":
                    stickerResId = R.drawable.stick_rock;
                    break;
                case "*rose*":
                    stickerResId = R.drawable.stick_rose;
                    break;
                case "*sage*":
                    stickerResId = R.drawable.stick_sage;
                    break;
                case "*shit*":
                    stickerResId = R.drawable.stick_shit;
                    break;
                case "*sick*":
                    stickerResId = R.drawable.stick_sick;
                    break;
                case "*sold*":
                    stickerResId = R.drawable.stick_sold;
                    break;
                case "*sorr*":
                    stickerResId = R.drawable.stick_sorr;
                    break;
                case "*stay*":
                    stickerResId = R.drawable.stick_stay;
                    break;
                case "*stop*":
                    stickerResId = R.drawable.stick_stop;
                    break;
                case "*tong*":
                    stickerResId = R.drawable.stick_tong;
                    break;
                case "*warm*":
                    stickerResId = R.drawable.stick_warm;
                    break;
                case "*weep*":
                    stickerResId = R.drawable.stick_weep;
                    break;
                case "*well*":
                    stickerResId = R.drawable.stick_well;
                    break;
                case "*what*":
                    stickerResId = R.drawable.stick_what;
                    break;
                case "*wink*":
                    stickerResId = R.drawable.stick_wink;
                    break;
                case "*wond*":
                    stickerResId = R.drawable.stick_wond;
                    break;
                case "*inlove*":
                    stickerResId = R.drawable.stick_inlove;
                    break;
                case "*work*":
                    stickerResId = R.drawable.stick_work;
                    break;
                case "*surprise*":
                    stickerResId = R.drawable.stick_surprise;
                    break;
                case "*think*":
                    stickerResId = R.drawable.stick_think;
                    break;
                case "*akiss*":
                    stickerResId = R.drawable.stick_akiss;
                    break;
                case "*swear*":
                    stickerResId = R.drawable.stick_swear;
                    break;
                case "*style*":
                    stickerResId = R.drawable.stick_style;
                    break;
                case "*smile*":
                    stickerResId = R.drawable.stick_smile;
                    break;
                case "*small*":
                    stickerResId = R.drawable.stick_small;
                    break;
                case "*relax*":
                    stickerResId = R.drawable.stick_relax;
                    break;
                case "*photo*":
                    if (stat.trim().equalsIgnoreCase("1"))
                        stickerResId = R.drawable.icon_photo_gr;
                    else stickerResId = R.drawable.icon_photo;
                    break;
                case "*noway*":
                    stickerResId = R.drawable.stick_noway;
                    break;
                case "*nohit*":
                    stickerResId = R.drawable.stick_nohit;
                    break;
                case "*money*":
                    stickerResId = R.drawable.stick_money;
                    break;
                case "*maybe*":
                    stickerResId = R.drawable.stick_maybe;
                    break;
                case "*laugh*":
                    stickerResId = R.drawable.stick_laugh;
                    break;
                case "*juice*":
                    stickerResId = R.drawable.stick_juice;
                    break;
                case "*indif*":
                    stickerResId = R.drawable.stick_indif;
                    break;
                case "*heart*":
                    stickerResId = R.drawable.stick_heart;
                    break;
                case "*fogot*":
                    stickerResId = R.drawable.stick_fogot;
                    break;
                case "*facep*":
                    stickerResId = R.drawable.stick_facep;
                    break;
                case "*drink*":
                    stickerResId = R.drawable.stick_drink;
                    break;
                case "*dream*":
                    stickerResId = R.drawable.stick_dream;
                    break;
                case "*donut*":
                    stickerResId = R.drawable.stick_donut;
                    break;
                case "*dknow*":
                    stickerResId = R.drawable.stick_dknow;
                    break;
                case "*devil*":
                    stickerResId = R.drawable.stick_devil;
                    break;
                case "*dance*":
                    stickerResId = R.drawable.stick_dance;
                    break;
                case "*clear*":
                    stickerResId = R.drawable.stick_clear;
                    break;
                case "*broke*":
                    stickerResId = R.drawable.stick_broke;
                    break;
                case "*blaze*":
                    stickerResId = R.drawable.stick_blaze;
                    break;
                case "*balls*":
                    stickerResId = R.drawable.stick_balls;
                    break;
                case "*angry*":
                    stickerResId = R.drawable.stick_angry;
                    break;
                case "*andso*":
                    stickerResId = R.drawable.stick_andso;
                    break;
                case "*amaze*":
                    stickerResId = R.drawable.stick_amaze;
                    break;
                // Any other text, including a starred word not in this list, is shown as plain
                // text.
                default:
                    hasSticker = false;
            }
            if (hasSticker) {
                holder.messageText.setVisibility(View.INVISIBLE);
                // A status of "1" dims the sticker to 60% opacity. This compare trims and ignores
                // case, while the text branch below compares exactly.
                if (((String) statuses.get(position)).trim().equalsIgnoreCase("1"))
                    holder.stickerView.setAlpha(0.6f);
                else holder.stickerView.setAlpha(1.0f);
                holder.stickerView.setVisibility(View.VISIBLE);
                // Loads the local drawable through Glide with the same center crop and a 1 px
                // corner radius; stick_smile shows while it loads.
                Glide.with(context).load(stickerResId)
                        .transform(new MultiTransformation<>(Arrays.asList(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(1))))
                        .placeholder(R.drawable.stick_smile).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .into(holder.stickerView);
            } else {
                holder.stickerView.setVisibility(View.INVISIBLE);
                holder.messageText.setText((CharSequence) lastMessages.get(position));
                holder.messageText.setVisibility(View.VISIBLE);
                // A status of exactly "1" gives white text; any other value gives yellow.
                if (statuses.get(position).equals("1"))
                    holder.messageText.setTextColor(act.getResources().getColor(R.color.color_white));
                else
                    holder.messageText.setTextColor(act.getResources().getColor(R.color.color_yellow));
            }
            // Shows only the city, truncated to city_limit_dig and wrapped in parentheses. The
            // country list is not shown in the row.
            holder.locationText.setText('(' + truncateText((String) cities.get(position),
                    act.getResources().getInteger(R.integer.city_limit_dig)) + ')');
            holder.locationText.setOnClickListener(new ListClickListener(this, position, 1));
            holder.nameText.setOnClickListener(new ListItemClickListener2(position, 2, this));
            holder.messageText.setOnClickListener(new ItemActionClickListener(position, 1, this));
            holder.stickerView.setOnClickListener(new ListItemClickListener3(position, 0, this));
            holder.locationText.setOnClickListener(new DialogsActionClickListener(this, position, 1));
            return view;
        }

        /**
         * Caches one row's child views so getView can skip findViewById when a row is reused.
         */
        public final class ViewHolder {
            public TextView messageText;
            public TextView nameText;
            public TextView locationText;
            public ImageView stickerView;
            public CircleImageView photoView;
            public CircleImageView deleteButton;
            public ImageView onlineIcon;
            public ProgressBar contourProgress;
        }
    }
}
