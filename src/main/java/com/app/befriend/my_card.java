/*
 * Shows card data from the server in a swipeable three-slot card stack. Slot 0 is the card itself
 * with its counters and status, and slots 1 and 2 each hold an extra photo. onCreate checks
 * connectivity and the user_add_card preference, then either shows the empty state, with a create
 * button where needed, or calls showLoading, which schedules a delayed task. loadCards parses a
 * JSON response into static parallel lists that the inner adapter reads by position, and the
 * toolbar items appear only while cardsLoaded is true. Photo handling is spread over
 * openPhotoPicker, the photoPickerLauncher result callback, processSelectedPhoto with its
 * moderation check, decodeSampledBitmap and updateCardPhoto's change_my_card POST request.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.DeferredScreenAction;
import androidx.activity.TextHelpers;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.DeferredOpen;
import androidx.fragment.app.RequestHelpers;

import b4.RequestStamp;

import com.wenchao.cardstack.CardStack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

import app.callbacks.DispatchCallback;
import app.callbacks.ServerResponseHandler;
import app.callbacks.DismissClickListener;
import app.callbacks.ActionClickListener3;
import app.callbacks.MultiActionClickListener;
import app.callbacks.ViewClickDispatcher;
import app.callbacks.ItemClickListener;
import app.callbacks.DialogChoiceListener3;
import app.callbacks.MyCardLaunchTask;
import app.callbacks.MyCardClickTask;
import app.callbacks.MultiActionClickListener2;
import app.callbacks.MyCardResultCallback;
import app.callbacks.MyCardOptionClickListener;
import app.callbacks.DismissDialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Acts as its own card stack listener and as the click listener for the five side menu items. All
 * card data and flags are static fields, so every instance shares them, and onCreate resets them.
 */
@SuppressWarnings("ALL")
public class my_card extends androidx.appcompat.app.AppCompatActivity implements com.wenchao.cardstack.CardStack.d, View.OnClickListener
{
    public Toolbar toolbar;
    public com.wenchao.cardstack.CardStack cardStack;
    public ImageView emptyImage;
    public TextView emptyText;
    public ProgressBar progressBar;
    public menu.SideMenu floatingMenu;
    /**
     * onClick tells these entries apart by reference, so each must be the same object that was
     * added to floatingMenu.
     */
    public menu.SideMenuItem guestsItem, giftsItem, favoritesItem, blocklistItem, checkItem;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Animation clickAnimation;
    public int launches = 1;
    /**
     * Set only after loadCards has filled the lists from a non-empty array. showEmptyState and
     * showLoading clear it, and the options menu and the edit item check it.
     */
    public static boolean cardsLoaded;
    /**
     * Set by loadCards when any card has status "2". While it is set, q turns down every swipe.
     * onCreate and onResume clear it.
     */
    public static boolean hasBlockedCard;
    /**
     * Stops new_card from being started twice. The edit item sets it, and onResume clears it, so
     * the item works again once this screen is back in front.
     */
    public static boolean editOpened;

    /**
     * onCreate overwrites these from the dislikes_block and reports_block preferences, whose
     * defaults match these starting values.
     */
    public static int dislikesBlock = 3;
    public static int reportsBlock = 25;
    public static int loadCount = 0;

    /**
     * Parallel lists indexed by card stack position. Entry i of every list describes the same
     * slot, so loadCards must add to all of them in step. The adapter reads these static fields
     * directly, not a copy.
     */
    public static ArrayList ids;
    public static ArrayList names;
    public static ArrayList ages;
    public static ArrayList genders;
    public static ArrayList cities;
    public static ArrayList goals;
    public static ArrayList orientations;
    public static ArrayList needs;
    public static ArrayList countries;
    /**
     * getView reads photoTwos and photoTwoStatuses only at index 1, and photoThrees and
     * photoThreeStatuses only at index 2. Every other index holds an empty string.
     */
    public static ArrayList photos, photoTwos, photoThrees, photoTwoStatuses, photoThreeStatuses;
    public static ArrayList likes;
    public static ArrayList views;
    public static ArrayList reports;
    public static ArrayList dislikes;
    public static ArrayList statuses;
    public static ArrayList blockReasons;

    /**
     * Builds the views and menus, resets the shared state, then picks the first screen state from
     * connectivity and the stored preferences.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_card);
        // Locks the screen to portrait, so the card layout is only ever measured in that
        // orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.toolbar = findViewById(R.id.toolbar_my_cards);
        this.toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new MultiActionClickListener2(7, this));
        this.prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
        this.launches = this.prefs.getInt("launches", 1);
        // Reset on every creation because the static flags may still hold values left by an
        // earlier instance of this screen.
        cardsLoaded = false;
        hasBlockedCard = false;
        // New empty lists rather than clear(), so the adapter built below starts with a count of
        // zero.
        ids = new ArrayList();
        goals = new ArrayList();
        names = new ArrayList();
        ages = new ArrayList();
        genders = new ArrayList();
        countries = new ArrayList();
        cities = new ArrayList();
        photos = new ArrayList();
        likes = new ArrayList();
        views = new ArrayList();
        statuses = new ArrayList();
        blockReasons = new ArrayList();
        reports = new ArrayList();
        orientations = new ArrayList();
        needs = new ArrayList();
        dislikes = new ArrayList();
        photoTwos = new ArrayList();
        photoThrees = new ArrayList();
        photoTwoStatuses = new ArrayList();
        photoThreeStatuses = new ArrayList();
        // Hidden by default. Only the branch for a missing user_add_card preference makes it
        // visible.
        Button button = findViewById(R.id.button_my_cards_create);
        button.setVisibility(View.INVISIBLE);
        button.setOnClickListener(new MultiActionClickListener(5, this));
        this.emptyImage = findViewById(R.id.image_my_cards_nothing);
        this.emptyText = findViewById(R.id.text_my_cards_nothing);
        this.progressBar = findViewById(R.id.progress_my_cards);
        this.cardStack = findViewById(R.id.swipe_my_cards);
        this.cardStack.setStackMargin(30);
        // The adapter takes its count and data from the static lists, not from ArrayAdapter's own
        // storage. It can therefore be attached while the lists are still empty and pick up
        // whatever loadCards later fills in.
        adapter adapter = new adapter(this);
        this.cardStack.setAdapter(adapter);
        this.cardStack.setListener(this);
        dislikesBlock = this.prefs.getInt("dislikes_block", 3);
        reportsBlock = this.prefs.getInt("reports_block", 25);
        // The side menu is scaled to 0.6 and attached to the whole activity. Both swipe directions
        // passed below, 0 and 1, are disabled, and the toolbar's menu item opens it with
        // openMenu(0).
        floatingMenu = new menu.SideMenu(this);
        floatingMenu.setBackgroundResource(R.color.color_black);
        floatingMenu.setScaleValue((float) 0.6);
        floatingMenu.setShadowVisible(true);
        floatingMenu.attachToActivity(this);
        guestsItem = new menu.SideMenuItem(R.drawable.icon_profile, this, getString(R.string.item_myguests));
        giftsItem = new menu.SideMenuItem(R.drawable.icon_gifts, this, getString(R.string.item_mygifts));
        favoritesItem = new menu.SideMenuItem(R.drawable.icon_favorites, this, getString(R.string.favorites));
        blocklistItem = new menu.SideMenuItem(R.drawable.icon_profile, this, getString(R.string.blocklist));
        checkItem = new menu.SideMenuItem(R.drawable.icon_check, this, getString(R.string.item_check));
        this.blocklistItem.setOnClickListener(this);
        this.favoritesItem.setOnClickListener(this);
        this.checkItem.setOnClickListener(this);
        this.giftsItem.setOnClickListener(this);
        this.guestsItem.setOnClickListener(this);
        floatingMenu.addMenuItem(guestsItem);
        floatingMenu.addMenuItem(giftsItem);
        floatingMenu.addMenuItem(favoritesItem);
        floatingMenu.addMenuItem(blocklistItem);
        floatingMenu.addMenuItem(checkItem);
        floatingMenu.setSwipeDirectionDisable(0);
        floatingMenu.setSwipeDirectionDisable(1);
        // No active network, or one that is neither connected nor connecting, counts as offline.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // Three outcomes. Offline shows the empty state only. Online without the user_add_card
        // preference shows the empty state plus the create button. Otherwise showLoading shows the
        // spinner and schedules its delayed task.
        if (!isConnected)
        {
            showEmptyState();
        }
        else if (!this.prefs.contains("user_add_card"))
        {
            showEmptyState();
            button.setVisibility(View.VISIBLE);
        }
        else
        {
            showLoading();
        }
    }

    /**
     * Both items start hidden and are shown only while cardsLoaded is true. Every
     * invalidateOptionsMenu call in this class rebuilds the menu, so the items track that flag.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_mycard, menu);
        MenuItem item1 = menu.findItem(R.id.action_mycard_edit);
        MenuItem item2 = menu.findItem(R.id.action_mycard_menu);
        item1.setVisible(false);
        item2.setVisible(false);
        if (cardsLoaded)
        {
            item1.setVisible(true);
            item2.setVisible(true);
        }
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Requests a menu rebuild before handling the item, so item visibility is worked out again
        // from the current cardsLoaded value.
        invalidateOptionsMenu();
        if (id == R.id.action_mycard_menu)
        {
            // The side menu opens only when a network is connected or connecting. When offline, a
            // notice dialog with index 0 is shown instead, unless the activity is finishing.
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (!isConnected)
            {
                if (!isFinishing())
                {
                    showMessage(getString(R.string.notification), getString(R.string.error_no_internet), 0);
                }
            }
            else
            {
                floatingMenu.openMenu(0);
            }
            return true;
        }

        if (id == R.id.action_mycard_edit)
        {
            if (cardsLoaded)
            {
                // editOpened blocks a second start of new_card, for example after a quick double
                // tap, until onResume clears it.
                if (!isFinishing() && !editOpened)
                {
                    this.editOpened = true;
                    Intent i = new Intent(this, new_card.class);
                    startActivity(i);
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws one of three layouts from the static lists: position 0 is the card itself, and
     * positions 1 and 2 are the extra photo slots. Any later position gets only the reset defaults
     * applied at the top of getView.
     */
    public final class adapter extends ArrayAdapter
    {
        public final my_card outer = my_card.this;

        public adapter(Context context)
        {
            super(context, R.layout.my_card_view);
        }

        @Override
        public final int getCount()
        {
            // A card that is not blocked adds three entries to ids, and a blocked card adds one
            // (see loadCards). One unblocked card therefore gives a count of 3.
            return ids.size();
        }

        @Override
        public final Object getItem(int position)
        {
            return my_card.ids.get(position);
        }

        @Override
        public final long getItemId(int position)
        {
            return position;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View v;
            // A fresh holder is built on each call but kept only when a new view is inflated.
            // Otherwise the holder stored in the recycled view's tag replaces it.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null)
            {
                LayoutInflater inflater = getLayoutInflater();
                v = inflater.inflate(R.layout.my_card_view, parent, false);
                viewHolder.nameView = v.findViewById(R.id.text_card_name_my_cards);
                viewHolder.suggestionView = v.findViewById(R.id.text_card_sugg_my_cards);
                viewHolder.conditionView = v.findViewById(R.id.text_card_cond_my_cards);
                viewHolder.locationView = v.findViewById(R.id.text_card_location_my_cards);
                viewHolder.photoView = v.findViewById(R.id.image_card_my_cards);
                viewHolder.likesView = v.findViewById(R.id.text_card_likes_my_cards);
                viewHolder.likesIcon = v.findViewById(R.id.image_card_likes_my_cards);
                viewHolder.locationIcon = v.findViewById(R.id.image_card_location_my_cards);
                viewHolder.activeBadge = v.findViewById(R.id.cimage_active_my_cards);
                viewHolder.invisBadge = v.findViewById(R.id.cimage_invis_my_cards);
                viewHolder.addPhotoButton = v.findViewById(R.id.cimage_my_cards_photo_add);
                viewHolder.viewsView = v.findViewById(R.id.text_card_views_my_cards);
                viewHolder.dislikesView = v.findViewById(R.id.text_card_dislikes_my_cards);
                viewHolder.statusIcon = v.findViewById(R.id.image_card_status_my_cards);
                viewHolder.descriptionView = v.findViewById(R.id.text_card_desc_my_cards);
                viewHolder.reportsView = v.findViewById(R.id.text_card_reports_my_cards);
                viewHolder.genderIcon = v.findViewById(R.id.image_card_gender_my_cards);
                viewHolder.cardLayout = v.findViewById(R.id.linear_card_main_my_cards);
                v.setTag(viewHolder);
            }
            else
            {
                v = convertView;
                viewHolder = (ViewHolder)v.getTag();
            }


            // Estimates the screen diagonal in inches from the pixel size and dpi. Example:
            // 480x800 px at 240 dpi gives 2.0 by 3.33 inches, a diagonal of about 3.89, which
            // rounds to 4, so the smaller text sizes apply. 1080x1920 at 440 dpi gives about 5.01,
            // which rounds to 5, so the layout sizes are kept.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            double wi = (double)width / dm.xdpi;
            double hi = (double)height / dm.ydpi;
            double x = Math.pow(wi, 2);
            double y = Math.pow(hi, 2);
            double screenInches = Math.sqrt(x + y);
            long screenDiagonal = Math.round(screenInches);

            if (screenDiagonal < 5)
            {
                viewHolder.nameView.setTextSize(18);
                viewHolder.suggestionView.setTextSize(14);
                viewHolder.conditionView.setTextSize(14);
                viewHolder.locationView.setTextSize(9);
            }

            // Resets every part to the look of an empty photo slot before the position branches. A
            // recycled view may still show another position's values, so this reset must come
            // first.
            viewHolder.nameView.setVisibility(View.GONE);
            viewHolder.locationIcon.setVisibility(View.GONE);
            viewHolder.locationView.setVisibility(View.GONE);
            viewHolder.likesIcon.setVisibility(View.GONE);
            viewHolder.likesView.setVisibility(View.GONE);
            viewHolder.activeBadge.setVisibility(View.GONE);
            viewHolder.invisBadge.setVisibility(View.GONE);
            viewHolder.addPhotoButton.setVisibility(View.VISIBLE);
            viewHolder.genderIcon.setVisibility(View.GONE);
            viewHolder.reportsView.setVisibility(View.GONE);
            viewHolder.dislikesView.setVisibility(View.GONE);
            viewHolder.viewsView.setVisibility(View.GONE);
            viewHolder.cardLayout.setVisibility(View.GONE);

            // Slot 0 shows the card itself: name and age, orientation and needs, goal, counters,
            // gender icon, status badges and the main photo.
            if (position == 0)
            {
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.locationIcon.setVisibility(View.VISIBLE);
                viewHolder.locationView.setVisibility(View.VISIBLE);
                viewHolder.likesIcon.setVisibility(View.VISIBLE);
                viewHolder.likesView.setVisibility(View.VISIBLE);
                viewHolder.activeBadge.setVisibility(View.VISIBLE);
                viewHolder.invisBadge.setVisibility(View.VISIBLE);
                viewHolder.addPhotoButton.setVisibility(View.GONE);
                viewHolder.genderIcon.setVisibility(View.VISIBLE);
                viewHolder.reportsView.setVisibility(View.VISIBLE);
                viewHolder.dislikesView.setVisibility(View.VISIBLE);
                viewHolder.viewsView.setVisibility(View.VISIBLE);
                viewHolder.cardLayout.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                // The name is cut to the name_limit_dig resource length by ellipsize before the
                // age is appended after a comma.
                viewHolder.nameView.setText(ellipsize(my_card.names.get(position).toString(),
                        getResources().getInteger(R.integer.name_limit_dig)) + ", " + my_card.ages.get(position).toString());
                viewHolder.suggestionView.setText(getString(R.string.orientation) + " " + my_card.orientations.get(position)
                        .toString() + "\n" + my_card.needs.get(position).toString());
                viewHolder.conditionView.setText(my_card.goals.get(position).toString());
                viewHolder.likesView.setText(my_card.likes.get(position).toString());
                viewHolder.viewsView.setText(my_card.views.get(position).toString());

                // Gender codes "1" to "4" each pick an icon. Any other value leaves whatever image
                // the view already had.
                if (TextHelpers.trimmedEquals((String) my_card.genders.get(position), "1"))
                    viewHolder.genderIcon.setImageResource(R.drawable.g_male);
                if (TextHelpers.trimmedEquals((String) my_card.genders.get(position), "2"))
                    viewHolder.genderIcon.setImageResource(R.drawable.g_female);
                if (TextHelpers.trimmedEquals((String) my_card.genders.get(position), "3"))
                    viewHolder.genderIcon.setImageResource(R.drawable.g_couple);
                if (TextHelpers.trimmedEquals((String) my_card.genders.get(position), "4"))
                    viewHolder.genderIcon.setImageResource(R.drawable.g_trans);

                // Status controls the two badges: "1" shows both, "0" only the active badge, "2"
                // neither, and "3" only the invisible badge. Any other value keeps both visible,
                // as set above.
                if (my_card.statuses.get(position).toString().trim().equalsIgnoreCase("1"))
                {
                    viewHolder.activeBadge.setVisibility(View.VISIBLE);
                    viewHolder.invisBadge.setVisibility(View.VISIBLE);
                }

                if (my_card.statuses.get(position).toString().trim().equalsIgnoreCase("0"))
                {
                    viewHolder.activeBadge.setVisibility(View.VISIBLE);
                    viewHolder.invisBadge.setVisibility(View.GONE);
                }

                if (my_card.statuses.get(position).toString().trim().equalsIgnoreCase("2"))
                {
                    viewHolder.activeBadge.setVisibility(View.GONE);
                    viewHolder.invisBadge.setVisibility(View.GONE);
                }

                if (my_card.statuses.get(position).toString().trim().equalsIgnoreCase("3"))
                {
                    viewHolder.activeBadge.setVisibility(View.GONE);
                    viewHolder.invisBadge.setVisibility(View.VISIBLE);
                }

                // Listeners are set on every bind, so a recycled view never keeps the listener of
                // a position it showed before.
                viewHolder.activeBadge.setOnClickListener(new ActionClickListener3(this, viewHolder, position, 2));
                viewHolder.invisBadge.setOnClickListener(new ItemClickListener(position, 1, this, viewHolder));
                // The location text is the country followed by the city in parentheses, with the
                // city cut to city_limit_dig characters. With a limit of 6, a city named
                // Alexandria shows as Alexan...
                String countryCity = my_card.countries.get(position).toString() + "  (" +
                        ellipsize(my_card.cities.get(position).toString(), getResources().getInteger(R.integer.city_limit_dig)) + ")";
                viewHolder.locationView.setText(countryCity);

                // Status also picks the dot and caption: "0" grey inactive, "1" green active, "2"
                // red blocked with the trimmed block reason on a new line, and "3" orange
                // invisible.
                if (my_card.statuses.get(position).toString().trim().equalsIgnoreCase("0"))
                {
                    viewHolder.statusIcon.setImageResource(R.drawable.dot_grey);
                    viewHolder.descriptionView.setText(getString(R.string.my_cards_inactive));
                }

                if (my_card.statuses.get(position).toString().trim().equalsIgnoreCase("1"))
                {
                    viewHolder.statusIcon.setImageResource(R.drawable.dot_green);
                    viewHolder.descriptionView.setText(getString(R.string.my_cards_active));
                }

                if (my_card.statuses.get(position).toString().trim().equalsIgnoreCase("2"))
                {
                    viewHolder.statusIcon.setImageResource(R.drawable.dot_red);
                    viewHolder.descriptionView.setText(getString(R.string.my_cards_blocked) + "\n" +
                            my_card.blockReasons.get(position).toString().trim());
                }

                if (my_card.statuses.get(position).toString().trim().equalsIgnoreCase("3"))
                {
                    viewHolder.statusIcon.setImageResource(R.drawable.dot_orange);
                    viewHolder.descriptionView.setText(getString(R.string.my_cards_invis));
                }

                // The views counter set a few lines earlier is overwritten below with its labelled
                // form, so the labelled text is what stays on screen.
                viewHolder.reportsView.setText(getString(R.string.my_cards_reports) + ": " + my_card.reports.get(position));
                viewHolder.dislikesView.setText(getString(R.string.my_cards_dislikes) + ": " + my_card.dislikes.get(position));
                viewHolder.viewsView.setText(getString(R.string.my_cards_views) + ": " + my_card.views.get(position));
                viewHolder.reportsView.setOnClickListener(new app.callbacks.ClickDispatcher(7, this));
                viewHolder.dislikesView.setOnClickListener(new ViewClickDispatcher(6, this));
                // The image address is var_app_site plus /app/ plus the photo entry,
                // centre-cropped and given 24 px rounded corners. Disk caching is off and the
                // memory cache is skipped, so each bind fetches the image again, and a photo
                // replaced under the same path is not served from cache. un_back shows until it
                // loads.
                com.bumptech.glide.Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" +
                        my_card.photos.get(position).toString()).transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners(24)}))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.un_back).into(viewHolder.photoView);
            }

            // Slot 1 offers a second photo. With an empty photo_two entry it keeps the add prompt
            // and hides the status dot. With a photo, the button switches to the refresh image,
            // and photoTwoStatuses picks the dot and texts with the same 0 to 3 codes as the main
            // card, minus a block reason.
            if (position == 1)
            {
                viewHolder.suggestionView.setText(getString(R.string.my_cards_second));
                viewHolder.conditionView.setText(getString(R.string.my_cards_second_desc_add));
                viewHolder.conditionView.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                viewHolder.descriptionView.setText("");

                if (!my_card.photoTwos.get(position).toString().trim().equalsIgnoreCase(""))
                {
                    viewHolder.addPhotoButton.setImageResource(R.drawable.button_refresh);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    if (my_card.photoTwoStatuses.get(position).toString().trim().equalsIgnoreCase("0"))
                    {
                        viewHolder.statusIcon.setImageResource(R.drawable.dot_grey);
                        viewHolder.descriptionView.setText(getString(R.string.my_cards_inactive));
                        viewHolder.conditionView.setText(getString(R.string.my_cards_sc_th_inactive));
                    }

                    if (my_card.photoTwoStatuses.get(position).toString().trim().equalsIgnoreCase("1"))
                    {
                        viewHolder.statusIcon.setImageResource(R.drawable.dot_green);
                        viewHolder.descriptionView.setText(getString(R.string.my_cards_active));
                        viewHolder.conditionView.setText(getString(R.string.my_cards_sc_th_active));
                    }

                    if (my_card.photoTwoStatuses.get(position).toString().trim().equalsIgnoreCase("2"))
                    {
                        viewHolder.statusIcon.setImageResource(R.drawable.dot_red);
                        viewHolder.descriptionView.setText(getString(R.string.my_cards_blocked));
                        viewHolder.conditionView.setText(getString(R.string.my_cards_sc_th_blocked));
                    }

                    if (my_card.photoTwoStatuses.get(position).toString().trim().equalsIgnoreCase("3"))
                    {
                        viewHolder.statusIcon.setImageResource(R.drawable.dot_orange);
                        viewHolder.descriptionView.setText(getString(R.string.my_cards_invis));
                        viewHolder.conditionView.setText(getString(R.string.my_cards_sc_th_invis));
                    }

                    com.bumptech.glide.Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" + my_card.photoTwos
                            .get(position).toString()).transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners(24)}))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.photoView);
                }

                viewHolder.addPhotoButton.setOnClickListener(new app.listeners.MultiActionListener(8, this, viewHolder));
            }

            // Slot 2 mirrors slot 1 for the third photo, reading photoThrees and
            // photoThreeStatuses at index 2.
            if (position == 2)
            {
                viewHolder.suggestionView.setText(getString(R.string.my_cards_third));
                viewHolder.conditionView.setText(getString(R.string.my_cards_third_desc_add));
                viewHolder.conditionView.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                viewHolder.descriptionView.setText("");

                if (!my_card.photoThrees.get(position).toString().trim().equalsIgnoreCase(""))
                {
                    viewHolder.addPhotoButton.setImageResource(R.drawable.button_refresh);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    if (my_card.photoThreeStatuses.get(position).toString().trim().equalsIgnoreCase("0"))
                    {
                        viewHolder.statusIcon.setImageResource(R.drawable.dot_grey);
                        viewHolder.descriptionView.setText(getString(R.string.my_cards_inactive));
                        viewHolder.conditionView.setText(getString(R.string.my_cards_sc_th_inactive));
                    }

                    if (my_card.photoThreeStatuses.get(position).toString().trim().equalsIgnoreCase("1"))
                    {
                        viewHolder.statusIcon.setImageResource(R.drawable.dot_green);
                        viewHolder.descriptionView.setText(getString(R.string.my_cards_active));
                        viewHolder.conditionView.setText(getString(R.string.my_cards_sc_th_active));
                    }

                    if (my_card.photoThreeStatuses.get(position).toString().trim().equalsIgnoreCase("2"))
                    {
                        viewHolder.statusIcon.setImageResource(R.drawable.dot_red);
                        viewHolder.descriptionView.setText(getString(R.string.my_cards_blocked));
                        viewHolder.conditionView.setText(getString(R.string.my_cards_sc_th_blocked));
                    }

                    if (my_card.photoThreeStatuses.get(position).toString().trim().equalsIgnoreCase("3"))
                    {
                        viewHolder.statusIcon.setImageResource(R.drawable.dot_orange);
                        viewHolder.descriptionView.setText(getString(R.string.my_cards_invis));
                        viewHolder.conditionView.setText(getString(R.string.my_cards_sc_th_invis));
                    }

                    com.bumptech.glide.Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" + my_card.photoThrees
                            .get(position).toString()).transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners(24)}))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.photoView);
                }

                viewHolder.addPhotoButton.setOnClickListener(new app.listeners.RetryActionListener(7, this, viewHolder));
            }

            return v;
        }

        /**
         * Holds the looked-up child views, stored as the row's tag, so a recycled card view skips
         * the findViewById calls.
         */
        public final class ViewHolder
        {
            public TextView nameView;
            public TextView likesView;
            public TextView viewsView;
            public TextView dislikesView;
            public TextView suggestionView;
            public TextView conditionView;
            public TextView locationView;
            public TextView descriptionView;
            public TextView reportsView;
            public ImageView photoView;
            public ImageView likesIcon;
            public ImageView locationIcon;
            public ImageView statusIcon;
            public ImageView genderIcon;
            public CircleImageView activeBadge;
            public CircleImageView invisBadge;
            public CircleImageView addPhotoButton;
            public LinearLayout cardLayout;
        }
    }

    /**
     * Returns true only when no blocked card was loaded and the vertical velocity is above 400.
     * For example, 350 gives false and 450 gives true. Once any blocked card is loaded, it returns
     * false for every position and speed.
     */
    @Override
    public final boolean q(int position, float velocityY)
    {
        if (hasBlockedCard)
        {
            return false;
        }
        else
        {
            if (velocityY > 400)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * When the position reaches or passes the end of ids, this calls cardStack.d(true, false), the
     * same call loadCards makes after filling the lists. With one unblocked card, position 3 is
     * the first to trigger it.
     */
    @Override
    public final void d(int position, int direction)
    {
        if (position >= ids.size())
        {
            this.cardStack.d(true, false);
        }
    }

    @Override
    public final void f()
    {

    }

    /**
     * Returns true for every position and velocity.
     */
    @Override
    public final boolean l(int position, float velocityX)
    {
        return true;
    }

    @Override
    public final void k(float value, float factor, int id)
    {

    }

    /**
     * Returns the input unchanged when it fits; otherwise returns its first maxLength characters
     * plus three dots, so the result can be up to maxLength + 3 long. For example, ("Alexandria",
     * 6) gives "Alexan..." and ("Rome", 6) gives "Rome". input must not be null, and a negative
     * maxLength makes substring throw for any input.
     */
    public static String ellipsize(String input, int maxLength)
    {
        String ellip = "...";
        if (input.length() <= maxLength)
        {
            return input;
        }
        else
        {
            return input.substring(0, maxLength) + ellip;
        }
    }

    /**
     * Rebuilds all parallel lists from a JSON array. Each card that is not blocked is followed by
     * two empty entries in every list, so positions 1 and 2 exist as photo slots. A card with
     * status "2" gets only its own entry and sets hasBlockedCard. A missing dislikes or status key
     * throws JSONException partway through, leaving the lists partly filled.
     */
    public final void loadCards(String response) throws JSONException
    {
        JSONArray array = new JSONArray(response);
        // Each list is emptied before refilling, so a second response replaces the previous cards
        // instead of adding to them.
        ids.clear();
        goals.clear();
        names.clear();
        photos.clear();
        likes.clear();
        views.clear();
        ages.clear();
        countries.clear();
        cities.clear();
        orientations.clear();
        needs.clear();
        statuses.clear();
        blockReasons.clear();
        reports.clear();
        genders.clear();
        dislikes.clear();
        photoTwos.clear();
        photoThrees.clear();
        photoTwoStatuses.clear();
        photoThreeStatuses.clear();

        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = (JSONObject)array.get(i);
            TextHelpers.addString(jsonObject, "id", ids);
            TextHelpers.addString(jsonObject, "name", names);
            TextHelpers.addString(jsonObject, "age", ages);
            TextHelpers.addString(jsonObject, "gender", genders);
            TextHelpers.addString(jsonObject, "orientation_disp", orientations);
            TextHelpers.addString(jsonObject, "goal_disp", goals);
            TextHelpers.addString(jsonObject, "need_disp", needs);
            TextHelpers.addString(jsonObject, "country_disp", countries);
            TextHelpers.addString(jsonObject, "city_disp", cities);
            TextHelpers.addString(jsonObject, "photo", photos);
            // The photo slot lists get an empty entry at the card's own index, keeping them
            // aligned with ids.
            photoTwos.add("");
            photoThrees.add("");
            photoTwoStatuses.add("");
            photoThreeStatuses.add("");
            TextHelpers.addString(jsonObject, "likes", likes);
            TextHelpers.addString(jsonObject, "views", views);
            TextHelpers.addString(jsonObject, "status", statuses);
            TextHelpers.addString(jsonObject, "block_reason", blockReasons);
            TextHelpers.addString(jsonObject, "reports", reports);
            // dislikes is read with JSONObject.get, so a missing key throws JSONException here
            // instead of being skipped.
            dislikes.add(jsonObject.get("dislikes").toString());

            // Worked example for one card with status "1", with one entry per add or addString
            // call. Each field list becomes [value, "", ""], photoTwos becomes ["", photo_two,
            // ""], photoThrees becomes ["", "", photo_three], and the two status lists follow the
            // same pattern. getView then finds the extra photos at positions 1 and 2.
            if (!(jsonObject.get("status").toString().trim().equalsIgnoreCase("2")))
            {
                ids.add("");
                ids.add("");
                names.add("");
                names.add("");
                ages.add("");
                ages.add("");
                genders.add("");
                genders.add("");
                orientations.add("");
                orientations.add("");
                goals.add("");
                goals.add("");
                needs.add("");
                needs.add("");
                countries.add("");
                countries.add("");
                cities.add("");
                cities.add("");
                photos.add("");
                photos.add("");
                likes.add("");
                likes.add("");
                views.add("");
                views.add("");
                statuses.add("");
                statuses.add("");
                blockReasons.add("");
                blockReasons.add("");
                reports.add("");
                reports.add("");
                dislikes.add("");
                dislikes.add("");

                String second = "";
                String third = "";
                String secondStatus = "";
                String thirdStatus = "";
                // The call order matters. photo_two must be appended before its empty entry and
                // photo_three after one, or the slots would read the wrong index.
                TextHelpers.addString(jsonObject, "photo_two", photoTwos);
                photoTwos.add(second);
                photoThrees.add(third);
                TextHelpers.addString(jsonObject, "photo_three", photoThrees);
                TextHelpers.addString(jsonObject, "photo_two_st", photoTwoStatuses);
                photoTwoStatuses.add(secondStatus);
                photoThreeStatuses.add(thirdStatus);
                TextHelpers.addString(jsonObject, "photo_three_st", photoThreeStatuses);
            }
            else
            {
                // A blocked card adds no photo slots, so a single blocked card gives a count of 1
                // and only the main card is shown.
                hasBlockedCard = true;
            }
        }

        // Clears the search_ subtitle that showLoading set.
        this.toolbar.setSubtitle("");

        // An empty array shows the empty state. Otherwise the stack is shown, cardsLoaded is set,
        // the menu is rebuilt so the toolbar items appear, and MyCardLaunchTask with code 1 is
        // posted to run 1500 ms later.
        if (array.length() <= 0)
        {
            showEmptyState();
        }
        else
        {
            this.cardStack.d(true, false);
            this.progressBar.setVisibility(View.INVISIBLE);
            cardsLoaded = true;
            invalidateOptionsMenu();
            this.cardStack.setVisibility(View.VISIBLE);
            this.emptyImage.setVisibility(View.INVISIBLE);
            this.emptyText.setVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new MyCardLaunchTask(this, 1), 1500);
        }
    }

    /**
     * Hides the stack and spinner, shows the empty image and text, and clears cardsLoaded so the
     * toolbar items disappear when the menu is rebuilt. The create button is left as it is; only
     * onCreate changes it.
     */
    public final void showEmptyState()
    {
        cardsLoaded = false;
        invalidateOptionsMenu();
        this.cardStack.setVisibility(View.INVISIBLE);
        this.emptyImage.setVisibility(View.VISIBLE);
        this.emptyText.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.toolbar.setSubtitle("");
    }

    /**
     * Shows the spinner and the search_ subtitle, hides all other content, and posts
     * MyCardClickTask with code 1 to run on the main thread after 1500 ms. The subtitle stays
     * until loadCards or showEmptyState clears it.
     */
    public final void showLoading()
    {
        this.progressBar.setVisibility(View.VISIBLE);
        this.toolbar.setSubtitle(getString(R.string.search_));
        cardsLoaded = false;
        invalidateOptionsMenu();
        this.cardStack.setVisibility(View.INVISIBLE);
        this.emptyImage.setVisibility(View.INVISIBLE);
        this.emptyText.setVisibility(View.INVISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new MyCardClickTask(this, 1), 1500);
    }

    /**
     * Sends a POST request (Volley method 1) with action change_my_card, the given type and card
     * photo, plus stored account and device values. A new RequestQueue is created for each call
     * and handed to both response handlers; the success handler also gets type.
     */
    public final void updateCardPhoto(final String type, final String cardPhoto)
    {
        final RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        final String link = getString(R.string.var_app_site) + getString(R.string.app_php_my_card);

        StringRequest sr = new StringRequest(1, link,
                new ServerResponseHandler(this, type, requestQueue, 3), new MyCardResultCallback(this, requestQueue, 1))
        {
            @Override
            public final Map<String, String> getParams()
            {
                // getParams runs when Volley builds the request body, so preferences are read at
                // send time, not when updateCardPhoto is called. Each preference-based key is sent
                // only when that preference exists.
                Map<String, String> params = RequestHelpers.paramsOf("action", "change_my_card");
                if (my_card.this.prefs.contains("user_email"))
                {
                    params.put("email", my_card.this.prefs.getString("user_email", ""));
                }
                if (my_card.this.prefs.contains("app_userid"))
                {
                    params.put("userid", my_card.this.prefs.getString("app_userid", ""));
                }
                if (my_card.this.prefs.contains("app_userhash"))
                {
                    params.put("userhash", my_card.this.prefs.getString("app_userhash", ""));
                }
                if (my_card.this.prefs.contains("app_os_model"))
                {
                    params.put("osmodel", my_card.this.prefs.getString("app_os_model", ""));
                }
                if (my_card.this.prefs.contains("app_phone_model"))
                {
                    params.put("phonemodel", my_card.this.prefs.getString("app_phone_model", ""));
                }
                if (my_card.this.prefs.contains("app_gmt"))
                {
                    params.put("gmt", my_card.this.prefs.getString("app_gmt", "+00"));
                }
                params.put("type", type);
                params.put("card_photo", cardPhoto);
                RequestStamp.putLocaleAndTime(getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
                params.put("lang", getString(R.string.app_lang));
                params.put("store", getString(R.string.var_app_store));
                params.put("version", getString(R.string.var_app_version));
                params.put("mod", getString(R.string.var_app_mod));
                return params;
            }
        };
        requestQueue.add(sr);
    }

    /**
     * Opens the system document picker for any openable image, with read and persistable grant
     * flags. These flags let processSelectedPhoto keep access through
     * takePersistableUriPermission. Any exception while building or launching is logged and shown
     * as the dialog_err_load_photo toast.
     */
    public final void openPhotoPicker()
    {
        try
        {
            Intent openImages = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            openImages.addCategory(Intent.CATEGORY_OPENABLE);
            openImages.setType("image/*");
            openImages.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            this.photoPickerLauncher.launch(openImages);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the URI three times: to read the EXIF orientation, to measure the image without
     * decoding pixels, and to decode it with a power-of-two sample size. Returns null when the
     * size cannot be read or decoding fails; otherwise returns the bitmap turned upright per EXIF.
     * reqSize must not be null, since it is unboxed below.
     */
    public final Bitmap decodeSampledBitmap(Context context, Uri uri, Double reqSize) throws IOException
    {
        Bitmap decodedBitmap;
        int orientation = 0;

        // If the resolver returns no stream, orientation stays 0, which equals
        // ORIENTATION_UNDEFINED, so no rotation is applied later.
        InputStream inputStream = context.getContentResolver().openInputStream(uri);

        if (inputStream != null)
        {
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(inputStream);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            inputStream.close();
        }

        inputStream = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        // Bounds-only pass: the decoder fills outWidth and outHeight without allocating pixels,
        // and both stay -1 when the data cannot be decoded.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(inputStream, null, options);
        try
        {
            inputStream.close();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        if ((options.outWidth == -1) || (options.outHeight == -1)) return null;

        // Example: a 4000x3000 image with reqSize 1024 gives originalSize 4000 and a ratio of
        // about 3.91. The floor is 3 and highestOneBit(3) is 2, so it decodes at 2000x1500.
        // Because the sample size rounds down to a power of two, the longer side can stay up to
        // nearly twice reqSize. A 900 px image gives ratio 1.0 and sample size 1.
        int originalSize = (options.outHeight > options.outWidth) ? options.outHeight : options.outWidth;
        double ratio = (originalSize > reqSize) ? (originalSize / reqSize) : 1.0;

        options = new BitmapFactory.Options();
        int sampleSize = Integer.highestOneBit((int)Math.floor(ratio));
        options.inSampleSize = (sampleSize == 0) ? 1 : sampleSize;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        inputStream = context.getContentResolver().openInputStream(uri);
        decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        try
        {
            inputStream.close();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        // Only the three rotation tags produce an angle; normal and mirrored orientations map to
        // 0. The constants come from android.media.ExifInterface while the tag was read with the
        // androidx class, and both use the same numeric values.
        float rotationAngle;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
        {
            rotationAngle = 90;
        }
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
        {
            rotationAngle = 180;
        }
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
        {
            rotationAngle = 270;
        }
        else
        {
            rotationAngle = 0;
        }

        Matrix matrix = new Matrix();
        if (orientation != ExifInterface.ORIENTATION_UNDEFINED)
        {
            matrix.preRotate(rotationAngle);
        }

        int decodedBitmapWidth = 0;
        try
        {
            decodedBitmapWidth = decodedBitmap.getWidth();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        // createBitmap with the matrix returns a rotated, filtered copy. A null or zero-width
        // decode is returned as it is.
        return (decodedBitmapWidth > 0) ? Bitmap.createBitmap(decodedBitmap, 0, 0,
                decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true) : decodedBitmap;
    }

    /**
     * Keeps read access to the picked URI, decodes it, and hands the bitmap, the adult threshold
     * and a DispatchCallback carrying the URI to moderation.AdultContentCheck. If decoding yields
     * null, no check is made.
     */
    public final void processSelectedPhoto(Uri uri)
    {
        int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;

        try
        {
            // If keeping the persistable grant throws SecurityException, the user sees the
            // dialog_err_secure_photo toast and the photo is dropped before any decoding.
            getContentResolver().takePersistableUriPermission(uri, takeFlags);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_err_secure_photo), Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap photoBitmap = null;
        try
        {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            // Decodes at full resolution, without the sampling and EXIF rotation done by
            // decodeSampledBitmap.
            photoBitmap = BitmapFactory.decodeStream(inputStream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
        }

        if (photoBitmap != null)
        {
            // The threshold defaults to 0.6 and is replaced by the stored adult_ratio preference
            // when that key exists.
            float adultThreshold = 0.6f;
            if (prefs.contains("adult_ratio"))
            {
                adultThreshold = prefs.getFloat("adult_ratio", 0.6f);
            }
            moderation.AdultContentCheck.check(photoBitmap, adultThreshold, new DispatchCallback(4, this, uri));
        }
    }

    /**
     * Shows a dialog that back presses and outside taps cannot dismiss, so its single OK button is
     * the only way to close it. index is passed to that button's listener along with code 2.
     */
    public final void showMessage(String title, String message, int index)
    {
        //noinspection SpellCheckingInspection
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(my_card.this, R.style.DialogThemeWhite);
        myAlertDialog.setTitle(title);
        myAlertDialog.setMessage(message);
        myAlertDialog.setCancelable(false);
        myAlertDialog.setIcon(R.drawable.app_icon_small_dlg);
        myAlertDialog.setPositiveButton(getString(R.string.ok), new DialogChoiceListener3(this, index, 2));
        myAlertDialog.show();
    }

    /**
     * Builds a yes/no dialog for a card action. Actions 0, 1, 3 and 4 set both caption and
     * description, with 3 and 4 sharing a caption and differing in description. Any other action
     * keeps the layout's own texts. Only the yes button receives action and cardId; the no and ok
     * buttons receive only the dialog.
     */
    public static void showConfirmDialog(final my_card context, final int action, final String cardId)
    {
        AlertDialog.Builder myDialog = new AlertDialog.Builder(context, R.style.DialogThemeBlack);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout._dialog_yesno, null);
        final TextView dialogDesc, dialogCap;
        final Button yesButton = dialogView.findViewById(R.id.button_cap_action_yes);
        final Button noButton = dialogView.findViewById(R.id.button_cap_action_no);
        final Button okButton = dialogView.findViewById(R.id.button_sugg_action_ok);
        dialogDesc = dialogView.findViewById(R.id.text_cap_action_desc);
        dialogCap = dialogView.findViewById(R.id.text_cap_action_caption);
        if (action == 0)
            dialogCap.setText(context.getString(R.string.my_cards_activate));
        if (action == 1)
            dialogCap.setText(context.getString(R.string.my_cards_deactivate));
        if (action == 3)
            dialogCap.setText(context.getString(R.string.my_cards_invis));
        if (action == 4)
            dialogCap.setText(context.getString(R.string.my_cards_invis));
        if (action == 0)
            dialogDesc.setText(context.getString(R.string.my_cards_deactive_txt));
        if (action == 1)
            dialogDesc.setText(context.getString(R.string.my_cards_active_txt));
        if (action == 3)
            dialogDesc.setText(context.getString(R.string.my_cards_invis_on_txt));
        if (action == 4)
            dialogDesc.setText(context.getString(R.string.my_cards_invis_off_txt));
        myDialog.setView(dialogView);
        myDialog.setCancelable(false);
        // Listeners are attached after show(). This still works because clicks are delivered on
        // the main thread, which reaches them only after this method returns.
        final AlertDialog myAlertDialog = myDialog.create();
        myAlertDialog.show();
        //noinspection DuplicateExpressions
        noButton.setOnClickListener(new DismissClickListener(myAlertDialog, 2));
        okButton.setOnClickListener(new DismissDialogClickListener(myAlertDialog, 2));
        yesButton.setOnClickListener(new MyCardOptionClickListener(context, myAlertDialog, action, cardId));
    }

    /**
     * Matches the clicked view against the five side menu items by identity, closes the menu, then
     * posts the matching task to run 250 ms later on the main thread, so closeMenu is issued
     * before that work starts. Any other view is ignored.
     */
    @Override
    public void onClick(View view)
    {

        if (view == guestsItem)
        {
            floatingMenu.closeMenu();
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredOpen(3, this), 250);
        }
        else if (view == giftsItem)
        {
            floatingMenu.closeMenu();
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredScreenAction(6, this), 250);
        }
        else if (view == favoritesItem)
        {
            floatingMenu.closeMenu();
            new Handler(Looper.getMainLooper()).postDelayed(new MyCardLaunchTask(this, 0), 250);
        }
        else if (view == blocklistItem)
        {
            floatingMenu.closeMenu();
            new Handler(Looper.getMainLooper())
                    .postDelayed(new androidx.activity.DeferredLaunch(2, this), 250);
        }
        else if (view == checkItem)
        {
            floatingMenu.closeMenu();
            new Handler(Looper.getMainLooper()).postDelayed(new MyCardClickTask(this, 0), 250);
        }
    }


    /**
     * Runs on every return to this screen. It clears editOpened so the edit item works again, and
     * clears hasBlockedCard so q judges swipes by velocity alone until loadCards finds a blocked
     * card. It closes the screen when the action_finish preference is true.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        editOpened = false;
        hasBlockedCard = false;
        if (this.prefs.contains("action_finish"))
        {
            if (this.prefs.getBoolean("action_finish", false))
                finish();
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            // Only request code 3 is handled. When permission is granted and the activity is not
            // finishing, the picker opens; a denial does nothing.
            case 3:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    if (!isFinishing())
                    {
                        openPhotoPicker();
                    }
                }
        }
    }

    /**
     * Registered in a field initializer, which runs during construction and so before the activity
     * starts, as registerForActivityResult requires. Picker results go to ResultDispatcher with
     * code 2.
     */
    public final ActivityResultLauncher<Intent> photoPickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new app.input.ResultDispatcher(2, this));
}
