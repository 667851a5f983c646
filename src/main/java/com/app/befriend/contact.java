/*
 * Shows one member's profile from the Intent extras it is started with, and lets the viewer like
 * the member, send gifts, report, block or add to favorites. onCreate fills the views from the
 * extras and from SharedPreferences, starts the main photo load with Glide, records a guest visit
 * and requests the member's received gifts; parseGifts then turns the reply into the horizontal
 * GiftAdapter strip. Per-member state such as blocked, liked, favorite and reported ids is kept as
 * string sets in preferences, read by containsId and written by addToIdSet. Network calls go
 * through Volley with handler objects from app.callbacks. The static navigating and likeSending
 * flags stop double screen launches and double likes until onResume clears them.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.TextHelpers;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.RequestHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b4.RequestStamp;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.search.ChoiceItem;
import app.search.ItemPickListener;
import app.search.SearchDialog;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.input.ResultDispatcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import androidx.exifinterface.media.ExifInterface;

import app.callbacks.ServerResponseHandler;
import app.callbacks.ResultHandler;
import app.callbacks.ServerResponseRouter;
import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.ContactClickListener;
import app.callbacks.AdminDialogClickListener;
import app.callbacks.ActionRunnable;
import app.callbacks.ResultHandler2;
import app.callbacks.CardStepClickListener;
import app.callbacks.CardAddClickListener;
import app.callbacks.OpenDetailsClickListener;
import app.callbacks.AddGuestRequest;
import app.callbacks.SendLikeRequest;
import app.callbacks.ContactClickListener2;
import app.callbacks.SendGiftRequest2;
import app.callbacks.GiftSendListener;
import app.callbacks.ContactGiftListener;
import app.callbacks.ContactGiftClickListener;
import app.callbacks.ContactMoreGiftClickListener;
import app.callbacks.ContactGiftClickListener2;
import app.callbacks.MultiActionClickListener3;
import app.callbacks.ContactDialogClickListener;
import app.callbacks.ContactClickListener3;
import app.callbacks.CardLoadHandler;
import app.callbacks.ResponseHandler;
import app.callbacks.DismissOnResponse;
import app.callbacks.CountResponseCallback;
import app.callbacks.DispatchCallback;
import app.callbacks.UiCallbackRouter;
import app.callbacks.ViewAnimations;

import app.listeners.MultiActionListener;
import app.listeners.RetryActionListener;
import app.listeners.ShortcutActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Implements ItemPickListener: onItemPicked receives a ChoiceItem and writes it into whichever of
 * the five SearchDialog and TextView pairs counterIndex selects.
 */
public class contact extends AppCompatActivity implements ItemPickListener {

    /**
     * Profile values copied from the start Intent in onCreate. The photo names feed Glide and the
     * full-screen photo screen, and userId is the key checked against the block, like, favorite
     * and report id sets and against the viewer's own user_email.
     */
    public String genderText = "", contactId = "", userId = "", interests = "", contactName = "";
    public String photo = "", photoTwo = "", photoTwoState = "", photoThree = "", photoThreeState = "";
    /**
     * Static, so one copy is shared by every instance of this activity for the life of the
     * process. messagesAllowed is only ever switched off in this class, from the can_send_mess
     * preference; ownContact, favorited and blocked are recomputed for each profile shown.
     */
    public static boolean messagesAllowed = true, ownContact = false, favorited = false, blocked = false;
    /**
     * navigating guards startActivity calls against a second launch and is cleared in onResume.
     * likeSending blocks a second like while one is in flight and is also cleared in onResume.
     */
    public static boolean navigating = false, likeShown = false, giftShown = false, likeSending = false;

    /**
     * counterIndex, expected in the range 0 to 4, picks the dialog and text pair onItemPicked
     * updates; count0 to count3 keep the id of the item picked for indexes 0 to 3.
     */
    public static int counterIndex = 0, count0, count1, count2, count3, count4, count5;

    /**
     * Static slot for a photo in progress; sendAdminAction tests it before adding the photo field
     * to the form.
     */
    public static String pendingPhoto = "";

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Defaults that hold until onCreate reads launches, like_cost and gift_cost from preferences.
     * likeCost is shown in the first-like prompt and giftCost in the gift dialog header.
     */
    public static int launches = 1, likeCost = 10, giftCost = 50;

    /**
     * Paired by position: updaterOne goes with textOne, updaterTwo with textTwo, and so on,
     * matching counterIndex 0 to 4 in onItemPicked. Both must be assigned before a pick for that
     * index arrives.
     */
    public SearchDialog updaterOne, updaterTwo, updaterThree, updaterFour, updaterFive;
    public TextView textOne, textTwo, textThree, textFour, textFive;

    /**
     * clickAnimation is loaded once here so listeners can reuse it; animEffect is the overlay that
     * ViewAnimations.animatePop draws the heart on when a like is sent.
     */
    public Animation clickAnimation;
    public EditText firstEdit, secondEdit;
    public ImageView animEffect;
    public ImageView likeButton;
    public ImageView giftButton;

    /**
     * @noinspection deprecation
     */
    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact);
        // Portrait is forced at runtime, which is why the SourceLockedOrientationActivity lint
        // warning is suppressed on this method.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every preference read and write in this class goes through this one file, opened in
        // private mode; prefsEditor is kept and reused by addToIdSet and the block menu action.
        prefs = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Toolbar t = findViewById(R.id.toolbar_contact);
        t.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(t);
        t.setNavigationOnClickListener(new ContactClickListener2(this, 0));

        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
        Animation pulsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puls);

        // launches decides newcomer behavior: at or below R.integer.newby_launches the like button
        // pulses on open, an intro alert precedes the first like, and a toast follows a like.
        launches = prefs.getInt("launches", 1);

        // Reset here because the flag is static and may still be true from the viewer's own
        // profile shown earlier; the own-profile check further down sets it again.
        ownContact = false;
        TextView textName = findViewById(R.id.text_contact_name);
        TextView textLocation = findViewById(R.id.text_contact_location);
        TextView textInterests = findViewById(R.id.text_contact_interests);
        TextView textGender = findViewById(R.id.text_contact_gender);
        TextView textOrientation = findViewById(R.id.text_contact_orientation);
        TextView textNeed = findViewById(R.id.text_contact_need);
        TextView textGoal = findViewById(R.id.text_contact_goal);
        CircleImageView imageLogo = findViewById(R.id.cimage_contact_logo);
        EditText editTextOne = findViewById(R.id.text_contact_1);
        EditText editTextTwo = findViewById(R.id.text_contact_2);
        ImageView lockImageOne = findViewById(R.id.image_contact_lock_1);
        ImageView lockImageTwo = findViewById(R.id.image_contact_lock_2);
        ProgressBar accessProgress = findViewById(R.id.contour_contact_logo);
        // The access ring starts hidden and becomes visible only when contact_access is "1".
        accessProgress.setVisibility(ProgressBar.INVISIBLE);
        animEffect = findViewById(R.id.img_contact_anim_effect);
        likeButton = findViewById(R.id.img_contact_like);
        // Hidden until the main photo finishes loading; the Glide listener makes it visible unless
        // the member is blocked or the profile is the viewer's own.
        likeButton.setVisibility(View.INVISIBLE);
        messageButton = findViewById(R.id.button_contact_mess);
        giftButton = findViewById(R.id.img_contact_gift);
        ImageView onlineImage = findViewById(R.id.img_contact_online);
        ImageView photosImage = findViewById(R.id.img_contact_photos);
        // The photo counter icon stays hidden and unclickable until the photo load succeeds.
        photosImage.setVisibility(View.INVISIBLE);
        ImageView copyOneImage = findViewById(R.id.img_contact_copy_1);
        ImageView copyTwoImage = findViewById(R.id.img_contact_copy_2);
        ImageView genderImage = findViewById(R.id.img_contact_gender);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels, width = displayMetrics.widthPixels;
        // Screen diagonal in inches, rounded to a whole number: sqrt((heightPx / ydpi)^2 +
        // (widthPx / xdpi)^2). A 480x800 screen at 240 dpi gives sqrt(3.33^2 + 2^2) = 3.89, which
        // rounds to 4 and takes the smaller text sizes below; 1080x1920 at 440 dpi gives 5.01,
        // which rounds to 5 and keeps the layout sizes.
        float scaleFactor = displayMetrics.xdpi, diagonalInch = (float) Math.round(Math.sqrt(Math.pow(((double) height / displayMetrics.ydpi), 2.0) + Math.pow(((double) width / scaleFactor), 2.0)));
        if (diagonalInch < 5) {
            textName.setTextSize(16);
            textLocation.setTextSize(12);
            textInterests.setTextSize(14);
            textGender.setTextSize(14);
            textOrientation.setTextSize(14);
            textNeed.setTextSize(14);
            textGoal.setTextSize(14);
            editTextOne.setTextSize(14);
            editTextTwo.setTextSize(14);
        }

        // Costs come from preferences with 10 and 50 as fallbacks when the keys are missing.
        likeCost = prefs.getInt("like_cost", 10);
        giftCost = prefs.getInt("gift_cost", 50);

        // Only an explicit false stored under can_send_mess turns messaging off; a missing key or
        // a stored true leaves messagesAllowed as it already is.
        if (prefs.contains("can_send_mess"))
            if (!prefs.getBoolean("can_send_mess", true))
                messagesAllowed = false;

        // The message and gift buttons are removed from the layout, while the like button is only
        // made invisible and so keeps its space in the row.
        if (!messagesAllowed) {
            messageButton.setVisibility(View.GONE);
            giftButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.INVISIBLE);
        }

        // All profile data comes from the start Intent; when there are no extras the activity
        // finishes at once and none of the views below are filled or wired.
        Bundle sessionBundle = getIntent().getExtras();
        if (sessionBundle != null) {
            contactId = sessionBundle.getString("contact_id");
            userId = sessionBundle.getString("contact_userid");
            String ageString, orientationString, goalString, needString, mainText, extraText, gmtString, onlineString, accessString, enterDateString, enterTimeString;
            String countryString, cityString;
            interests = sessionBundle.getString("contact_interests");
            contactName = sessionBundle.getString("contact_name");
            photo = sessionBundle.getString("contact_photo");
            photoTwo = sessionBundle.getString("contact_photo_two");
            photoTwoState = sessionBundle.getString("contact_photo_two_st");
            photoThree = sessionBundle.getString("contact_photo_three");
            photoThreeState = sessionBundle.getString("contact_photo_three_st");
            ageString = sessionBundle.getString("contact_age");
            String genderString = sessionBundle.getString("contact_gender");
            orientationString = sessionBundle.getString("contact_orientation");
            goalString = sessionBundle.getString("contact_goal");
            needString = sessionBundle.getString("contact_need");
            countryString = sessionBundle.getString("contact_country_disp");
            cityString = sessionBundle.getString("contact_city_disp");
            mainText = sessionBundle.getString("contact_main");
            extraText = sessionBundle.getString("contact_extra");
            gmtString = sessionBundle.getString("contact_gmt");
            onlineString = sessionBundle.getString("contact_online");
            accessString = sessionBundle.getString("contact_access");
            enterDateString = sessionBundle.getString("contact_enterdate");
            enterTimeString = sessionBundle.getString("contact_entertime");

            // Gender codes "1" to "4" each select a label and an icon. Any other value leaves
            // genderText empty and the gender icon as the layout set it.
            if (TextHelpers.trimmedEquals(genderString, "1")) {
                genderText = getString(R.string.gender_male);
                genderImage.setImageResource(R.drawable.g_male);
            }
            if (TextHelpers.trimmedEquals(genderString, "2")) {
                genderText = getString(R.string.gender_female);
                genderImage.setImageResource(R.drawable.g_female);
            }
            if (TextHelpers.trimmedEquals(genderString, "3")) {
                genderText = getString(R.string.gender_couple);
                genderImage.setImageResource(R.drawable.g_couple);
            }
            if (TextHelpers.trimmedEquals(genderString, "4")) {
                genderText = getString(R.string.gender_trans);
                genderImage.setImageResource(R.drawable.g_trans);
            }

            // Online members get the online subtitle and dot. Otherwise the subtitle is built from
            // the last-seen date and time, with the literal words today and yesterday first
            // replaced by localized strings, for example was_online + online_today + was_online_in
            // + the time.
            if (TextHelpers.trimmedEquals(onlineString, "1")) {
                t.setSubtitle(getString(R.string.online));
                onlineImage.setVisibility(View.VISIBLE);
            } else {
                if (TextHelpers.trimmedEquals(enterDateString, "today"))
                    enterDateString = getString(R.string.online_today);
                if (TextHelpers.trimmedEquals(enterDateString, "yesterday"))
                    enterDateString = getString(R.string.online_yesterday);
                t.setSubtitle(getString(R.string.was_online) + " " + enterDateString + " " + getString(R.string.was_online_in) + " " + enterTimeString);
                onlineImage.setVisibility(View.GONE);
            }

            // The ring around the logo is shown only when contact_access is "1", any other value
            // keeps it hidden.
            int set = (TextHelpers.trimmedEquals(accessString, "1")) ? ProgressBar.VISIBLE : ProgressBar.INVISIBLE;
            accessProgress.setVisibility(set);

            // Display lines are plain concatenations: name and age joined by a comma, and the
            // country followed by the city in parentheses.
            textName.setText(contactName + ", " + ageString);
            textLocation.setText(countryString + " (" + cityString + ")");
            textInterests.setText(interests);
            textGender.setText("   - " + getString(R.string.gender) + " " + genderText);
            textOrientation.setText("   - " + getString(R.string.orientation) + " " + orientationString);
            textNeed.setText("   - " + needString);
            textGoal.setText("   - " + goalString);

            // With an empty or all-space extra text the second field, its copy icon and its lock
            // are removed together.
            if (extraText.trim().equals("") || extraText.isEmpty()) {
                copyTwoImage.setVisibility(View.GONE);
                editTextTwo.setVisibility(View.GONE);
                lockImageTwo.setVisibility(View.GONE);
            }

            // Only the presence of user_add_card and user_full_access is checked, not their
            // values. The two conditions are complementary, so either both fields show the lock
            // caption with their locks, or the locks are removed and the real main and extra texts
            // appear.
            if (!prefs.contains("user_add_card") || !prefs.contains("user_full_access")) {
                editTextOne.setText(getString(R.string.contact_lock_cap));
                editTextTwo.setText(getString(R.string.contact_lock_cap));
            }
            if (prefs.contains("user_add_card") && prefs.contains("user_full_access")) {
                lockImageOne.setVisibility(View.GONE);
                lockImageTwo.setVisibility(View.GONE);
                editTextOne.setText(mainText);
                editTextTwo.setText(extraText);
            }

            // A blocked member loses the message and gift buttons and the like button is hidden;
            // the Glide listener and the newcomer pulse both check blocked, so neither brings the
            // like button back.
            blocked = containsId(userId, "block_ids");
            if (blocked) {
                messageButton.setVisibility(View.GONE);
                giftButton.setVisibility(View.GONE);
                likeButton.setVisibility(View.INVISIBLE);
            }

            // favorited drives the favorites menu item and the favorites action; it is read again
            // in onResume.
            favorited = containsId(userId, "favorites_ids");
            // Members already in liked_ids get the red heart. Otherwise the heart is grey, and for
            // a newcomer viewing a member not blocked, ActionRunnable with the pulse animation is
            // posted to the main looper to run 750 ms later.
            if (containsId(userId, "liked_ids")) {
                likeButton.setImageResource(R.drawable.icon_heart_red);
            } else {
                likeButton.setImageResource(R.drawable.icon_heart_grey);
                if ((launches <= getResources().getInteger(R.integer.newby_launches)) && !blocked) {
                    Runnable runnable = new ActionRunnable(0, this, pulsAnimation);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(runnable, 750);
                }
            }

            // The lock icons route to listener objects given the activity, an index and the icon
            // itself.
            lockImageOne.setOnClickListener(new MultiActionListener(2, this, lockImageOne));
            lockImageTwo.setOnClickListener(new RetryActionListener(3, this, lockImageTwo));

            // The text fields and the copy icons receive the real mainText and extraText, not the
            // lock caption that may be on screen, so their listeners always hold the actual
            // values.
            editTextOne.setOnClickListener(new CardStepClickListener(this, editTextOne, mainText));
            editTextTwo.setOnClickListener(new CardAddClickListener(this, editTextTwo, extraText));

            copyOneImage.setOnClickListener(new CardStepClickListener(this, copyOneImage, mainText));
            copyTwoImage.setOnClickListener(new CardAddClickListener(this, copyTwoImage, extraText));

            // Like and gift buttons share ContactClickListener3 and differ only by the index
            // passed; the message button is given the profile values that are not kept as activity
            // fields.
            likeButton.setOnClickListener(new ContactClickListener3(this, 1));
            messageButton.setOnClickListener(new OpenDetailsClickListener(this, ageString, countryString, cityString, gmtString, onlineString, enterDateString, enterTimeString));
            giftButton.setOnClickListener(new ContactClickListener3(this, 0));

            // Loads the main photo from the site address plus "/app/" plus the photo name,
            // center-cropped with 24 px rounded corners. The result is cached on disk but not in
            // memory, and the placeholder shows until the load completes.
            com.bumptech.glide.Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" + photo)
                .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new CenterCrop(), new RoundedCorners(24)})))
                .placeholder(R.drawable.un_back)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Drawable dr = (Drawable) resource;
                        // blocked and ownContact are read when the photo arrives, not when the
                        // load was started.
                        if (!blocked && !ownContact)
                            likeButton.setVisibility(View.VISIBLE);
                        photosImage.setVisibility(View.VISIBLE);
                        photosImage.setImageResource(R.drawable.photo_one);
                        // Counts visible photos: the main one when its name is not blank, the
                        // second and third only when their name is not blank and their state is
                        // "1". For example photo "a", photoTwo "b" with state "0" and photoThree
                        // "c" with state "1" give 2, so the two-photo icon shows; a count of 0 or
                        // 1 keeps the one-photo icon.
                        int photosCount = 0;
                        if (!photo.trim().equalsIgnoreCase(""))
                            photosCount++;
                        if (!photoTwo.trim().equalsIgnoreCase(""))
                            if (photoTwoState.trim().equalsIgnoreCase("1"))
                                photosCount++;
                        if (!photoThree.trim().equalsIgnoreCase(""))
                            if (photoThreeState.trim().equalsIgnoreCase("1"))
                                photosCount++;
                        if (photosCount == 2)
                            photosImage.setImageResource(R.drawable.photo_two);
                        if (photosCount >= 3)
                            photosImage.setImageResource(R.drawable.photo_three);
                        // The counter opens its listener only after a successful load. Returning
                        // false lets Glide still put the drawable into imageLogo.
                        photosImage.setOnClickListener(new ShortcutActionListener(5, contact.this));
                        return false;
                    }

                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling; the like
                        // button and the photo counter then stay hidden.
                        return false;
                    }
                }).into(imageLogo);
            imageLogo.setOnClickListener(new ContactClickListener(this, 0));

            // The profile is the viewer's own when userId equals the stored user_email, ignoring
            // case and surrounding spaces; like, message and gift are then removed from the
            // layout.
            if (userId.trim().equalsIgnoreCase(prefs.getString("user_email", "").trim())) {
                ownContact = true;
                likeButton.setVisibility(View.GONE);
                messageButton.setVisibility(View.GONE);
                giftButton.setVisibility(View.GONE);
            } else {
                ownContact = false;
                // Viewing someone else's profile with user_add_card present records a visit:
                // AddGuestRequest carries the member's user id and gmt value, and its queue is
                // handed to both response handlers.
                if (prefs.contains("user_add_card")) {
                    final String myId = userId;
                    String url = getString(R.string.var_app_site) + getString(R.string.app_php_my_guests);
                    RequestQueue guestsQueue = Volley.newRequestQueue(this);
                    guestsQueue.add(new AddGuestRequest(this, url, new DismissOnResponse(guestsQueue, 1), new CountResponseCallback(guestsQueue, 2), myId, gmtString));
                }
            }

            // Only a stored user_admin of true makes the name tappable for the admin dialog; a
            // missing key or false leaves it inert.
            if (prefs.contains("user_admin"))
                if (prefs.getBoolean("user_admin", false))
                    textName.setOnClickListener(new AdminDialogClickListener(this, 0));

            // The gift strip is horizontal, since orientation 0 is LinearLayoutManager.HORIZONTAL,
            // and stays hidden until parseGifts finds at least one gift. The static lists are
            // created here, before loadGifts, so parseGifts has lists to clear and fill.
            giftList = findViewById(R.id.rlist_contact_gifts);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(0);
            giftList.setLayoutManager(layoutManager);
            giftList.setVisibility(View.GONE);
            giftIds = new ArrayList<>();
            giftNames = new ArrayList<>();
            loadGifts();

        } else this.finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        // Report, block and favorites are hidden for a blocked member or for the viewer's own
        // profile, using the same case-insensitive email test as onCreate.
        if (blocked || userId.trim().equalsIgnoreCase(prefs.getString("user_email", "").trim())) {
            menu.findItem(R.id.action_contact_report).setVisible(false);
            menu.findItem(R.id.action_contact_blockuser).setVisible(false);
            menu.findItem(R.id.action_contact_favorites).setVisible(false);
        }
        // An existing favorite hides only the favorites item; report and block stay available.
        if (favorited) {
            menu.findItem(R.id.action_contact_favorites).setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // Marks the menu for rebuilding, so the next display reruns onCreateOptionsMenu with any
        // favorite change made below.
        invalidateOptionsMenu();

        if (itemId == R.id.action_contact_report) {
            // These locals shadow the fields: userId is the member's user id and idUser is
            // contactId. A member already in report_ids only gets a toast; otherwise the report
            // screen opens with an empty report_mess, once, guarded by navigating.
            final String userId = this.userId, idUser = this.contactId;
            if (!containsId(userId, "report_ids")) {
                if (!isFinishing()) {
                    Intent reportIntent = new Intent(this, report.class);
                    reportIntent.putExtra("report_id", idUser);
                    reportIntent.putExtra("report_userid", userId);
                    reportIntent.putExtra("report_mess", "");
                    if (!navigating) {
                        navigating = true;
                        startActivity(reportIntent);
                    }
                }
            } else
                Toast.makeText(getApplicationContext(), getString(R.string.already_send_report), Toast.LENGTH_SHORT).show();
            return true;
        }

        if (itemId == R.id.action_contact_blockuser) {
            // Adds the member to block_ids, stores reload_cards as true and leaves the screen. For
            // a member already blocked nothing happens, but the item still counts as handled.
            if (!blocked) {
                addToIdSet(userId, "block_ids");
                prefsEditor.putBoolean("reload_cards", true);
                prefsEditor.apply();
                finish();
            }
            return true;
        }

        if (itemId == R.id.action_contact_favorites) {
            // The first tap adds the member to favorites_ids and sets favorited; later taps only
            // show the already-added toast.
            if (!favorited) {
                addToIdSet(userId, "favorites_ids");
                Toast.makeText(getApplicationContext(), getString(R.string.favorites_added), Toast.LENGTH_SHORT).show();
                favorited = true;
            } else
                Toast.makeText(getApplicationContext(), getString(R.string.favorites_already_add), Toast.LENGTH_SHORT).show();
            return true;
        }

        // Items not handled here, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 99 is handled. The picker opens when the first result is granted and
        // the activity is not finishing; an empty result array, which can come from a cancelled
        // request, opens nothing.
        if (requestCode == 99) {
            if (grantResults.length > 0) {
                boolean reading = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (reading) {
                    if (!isFinishing()) openPhotoPicker();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both guards are cleared whenever the screen returns, so the screens it launched can be
        // opened again and a fresh like can be sent.
        navigating = false;
        likeSending = false;
        // blocked and favorited are read again because another screen may have changed the id sets
        // while this one was paused.
        blocked = containsId(userId, "block_ids");
        if (blocked) {
            messageButton.setVisibility(View.GONE);
            giftButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.INVISIBLE);
        }
        favorited = containsId(userId, "favorites_ids");
        // A stored action_finish of true closes this screen as soon as it resumes.
        if (prefs.contains("action_finish"))
            if (prefs.getBoolean("action_finish", false))
                finish();
    }

    public final void addToIdSet(String id, String key) {
        // Builds a new set instead of adding to the one returned, since the set returned by
        // getStringSet must not be modified and a new instance is what makes the change stick.
        // Adding an id already present leaves the set unchanged; apply writes in the background.
        Set<String> ids = prefs.getStringSet(key, new HashSet<>());
        Set<String> newIds = new HashSet<>();
        newIds.add(id);
        newIds.addAll(ids);
        prefsEditor.putStringSet(key, newIds);
        prefsEditor.apply();
    }

    // Matches when any stored entry equals the id
    public final boolean containsId(String id, String key) {
        // A blank id, or a key never stored, returns false without scanning. The match is exact
        // and case-sensitive, unlike the email comparison used for the own-profile test. id must
        // not be null, since trim is called on it.
        if (!id.trim().equalsIgnoreCase("") && prefs.contains(key)) {
            Set<String> ids = prefs.getStringSet(key, new HashSet<>());
            for (String s : ids) {
                if (s.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when there is no active network or it is neither connected nor connecting; a
     * network still connecting counts as online.
     */
    public static boolean isOffline(Context cntx) {
        ConnectivityManager cm = (ConnectivityManager) cntx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork == null || !activeNetwork.isConnectedOrConnecting();
    }

    public final void openFullScreenPhoto() {
        // Passes the member id and all three photo names with their states, so the full-screen
        // screen can apply the same state "1" rule as the photo counter; the launch is skipped
        // while finishing or already navigating.
        Intent photoIntent = new Intent(this, photo_full_screen.class);
        photoIntent.putExtra("userid", userId);
        photoIntent.putExtra("photo", photo);
        photoIntent.putExtra("photo_two", photoTwo);
        photoIntent.putExtra("photo_two_st", photoTwoState);
        photoIntent.putExtra("photo_three", photoThree);
        photoIntent.putExtra("photo_three_st", photoThreeState);
        if (!isFinishing() && !navigating) {
            navigating = true;
            startActivity(photoIntent);
        }
    }

    public final void openAccess() {
        // Three cases: without user_add_card an alert with action 1 is shown, with full access
        // nothing happens, and otherwise the access screen opens with blink_func 1, once per
        // navigating cycle.
        if (!prefs.contains("user_add_card")) {
            if (!isFinishing()) showAlert(getString(R.string.contact_lock_cap), getString(R.string.alert_contact), 1);
            return;
        }
        if (prefs.contains("user_full_access")) return;
        if (!isFinishing()) {
            Intent needIntent = new Intent(this, access.class);
            needIntent.putExtra("blink_func", 1);
            if (!navigating) {
                navigating = true;
                startActivity(needIntent);
            }
        }
    }

    public final void copyToClipboard(String dataString) {
        // Puts the text on the clipboard as plain text labelled contact_main, replacing the
        // previous primary clip, and confirms with a long toast.
        ClipboardManager clipboard = (ClipboardManager) super.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("contact_main", dataString);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), getString(R.string.copied_to_clip), Toast.LENGTH_LONG).show();
    }

    public final void loadGifts() {
        // Gifts are requested only when user_add_card is present; otherwise the strip stays
        // hidden.
        if (!prefs.contains("user_add_card")) return;
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_gifts);
        RequestQueue giftsQueue = Volley.newRequestQueue(this);
        // Method 1 is Volley's POST, so getParams below supplies the form body. CardLoadHandler
        // receives the response and ResponseHandler the error, each holding the queue.
        StringRequest giftsRequest = new StringRequest(1, url,
                new CardLoadHandler(1, this, giftsQueue), new ResponseHandler(giftsQueue, 1)) {
            @Override
            public final Map<String, String> getParams() {
                // email carries the viewed member's userId, but only when the viewer has a stored
                // user_email. The session and device fields are added only when their keys exist,
                // with gmt falling back to "+00"; lang, store, version and mod are always sent.
                Map<String, String> map = RequestHelpers.paramsOf("action", "get_mygifts");
                if (prefs.contains("user_email")) map.put("email", userId);
                if (prefs.contains("app_userid")) map.put("userid", prefs.getString("app_userid", ""));
                if (prefs.contains("app_userhash")) map.put("userhash", prefs.getString("app_userhash", ""));
                if (prefs.contains("app_os_model")) map.put("osmodel", prefs.getString("app_os_model", ""));
                if (prefs.contains("app_phone_model")) map.put("phonemodel", prefs.getString("app_phone_model", ""));
                if (prefs.contains("app_gmt")) map.put("gmt", prefs.getString("app_gmt", "+00"));
                // RequestStamp.putLocaleAndTime receives the current locale, this map and the key
                // names locale and unix_time.
                RequestStamp.putLocaleAndTime(getResources().getConfiguration().locale, map, "locale", 1000L, "unix_time");
                map.put("lang", getString(R.string.app_lang));
                map.put("store", getString(R.string.var_app_store));
                map.put("version", getString(R.string.var_app_version));
                map.put("mod", getString(R.string.var_app_mod));
                return map;
            }
        };
        giftsQueue.add(giftsRequest);
    }

    public final void sendAdminAction(String action, String targetId, String targetUserId, String targetPhoto, String photoData,
            int gender, int orientation, String orientationDisp, int need, String needDisp, int goal, String goalDisp,
            int nameChanged, String name, int interestsChanged, String interestsText, String blockReason) {
        // Builds a POST to the admin endpoint; DispatchCallback gets the response and
        // UiCallbackRouter the error, both with index 2 and the queue.
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_admn);
        RequestQueue adminQueue = Volley.newRequestQueue(this);
        StringRequest adminRequest = new StringRequest(1, url,
                new DispatchCallback(2, this, adminQueue), new UiCallbackRouter(2, this, adminQueue)) {
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // The viewer's own email, user id and hash go in when stored, then every target
                // field as given; numeric codes are sent as decimal strings, so gender 2 becomes
                // "2".
                map.put("action", action);
                if (prefs.contains("user_email")) map.put("email", prefs.getString("user_email", ""));
                if (prefs.contains("app_userid")) map.put("userid", prefs.getString("app_userid", ""));
                if (prefs.contains("app_userhash")) map.put("userhash", prefs.getString("app_userhash", ""));
                map.put("target_id", targetId);
                map.put("target_userid", targetUserId);
                map.put("target_photo", targetPhoto);
                map.put("gender", String.valueOf(gender));
                map.put("orientation", String.valueOf(orientation));
                map.put("orientation_disp", orientationDisp);
                map.put("goal", String.valueOf(goal));
                map.put("goal_disp", goalDisp);
                map.put("need", String.valueOf(need));
                map.put("need_disp", needDisp);
                map.put("name_ch", String.valueOf(nameChanged));
                map.put("name", name);
                map.put("interests_ch", String.valueOf(interestsChanged));
                map.put("interests", interestsText);
                map.put("block_reason", blockReason);
                if (pendingPhoto != null) map.put("photo", photoData);
                return map;
            }
        };
        adminQueue.add(adminRequest);
    }

    @Override
    public final void onItemPicked(ChoiceItem item) {
        // Each branch stores the picked id where a slot exists, shows the name in the matching
        // text view and dismisses the matching dialog. A counterIndex outside 0 to 4 changes
        // nothing.
        if (counterIndex == 0) {
            count0 = item.id;
            textOne.setText(item.name);
            updaterOne.dismiss();
        }
        if (counterIndex == 1) {
            count1 = item.id;
            textTwo.setText(item.name);
            updaterTwo.dismiss();
        }
        if (counterIndex == 2) {
            count2 = item.id;
            textThree.setText(item.name);
            updaterThree.dismiss();
        }
        if (counterIndex == 3) {
            count3 = item.id;
            textFour.setText(item.name);
            updaterFour.dismiss();
        }
        if (counterIndex == 4) {
            textFive.setText(item.name);
            updaterFive.dismiss();
        }
    }

    public final void showGiftDialog() {
        // Builds the gift picker with a transparent style on a freshly inflated layout, passing
        // null as parent since the AlertDialog supplies the window.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Transparent);

        LayoutInflater inflater = LayoutInflater.from(this);
        View formView = inflater.inflate(R.layout._dialog_gifts, null);

        TextView giftCapTxt = formView.findViewById(R.id.txt_gift_badges);
        // The header shows giftCost, e.g. "50" when gift_cost is not stored.
        giftCapTxt.setText(String.valueOf(giftCost));

        ImageView gift_boxg = formView.findViewById(R.id.img_gift_boxg);
        ImageView gift_boxb = formView.findViewById(R.id.img_gift_boxb);
        ImageView gift_boxw = formView.findViewById(R.id.img_gift_boxw);
        ImageView gift_rose = formView.findViewById(R.id.img_gift_rose);
        ImageView gift_roses = formView.findViewById(R.id.img_gift_roses);
        ImageView gift_tulips = formView.findViewById(R.id.img_gift_tulips);
        ImageView gift_icecream = formView.findViewById(R.id.img_gift_icecream);
        ImageView gift_straw = formView.findViewById(R.id.img_gift_straw);
        ImageView gift_cake = formView.findViewById(R.id.img_gift_cake);
        ImageView gift_coffee = formView.findViewById(R.id.img_gift_coffee);
        ImageView gift_beer = formView.findViewById(R.id.img_gift_beer);
        ImageView gift_juice = formView.findViewById(R.id.img_gift_juice);
        ImageView gift_money = formView.findViewById(R.id.img_gift_money);
        ImageView gift_watches = formView.findViewById(R.id.img_gift_watches);
        ImageView gift_car = formView.findViewById(R.id.img_gift_car);
        ImageView gift_rings = formView.findViewById(R.id.img_gift_rings);
        ImageView gift_hring = formView.findViewById(R.id.img_gift_hring);
        ImageView gift_mring = formView.findViewById(R.id.img_gift_mring);
        ImageView gift_bow = formView.findViewById(R.id.img_gift_bow);
        ImageView gift_hearts = formView.findViewById(R.id.img_gift_hearts);
        ImageView gift_crown = formView.findViewById(R.id.img_gift_crown);
        ImageView gift_cat = formView.findViewById(R.id.img_gift_cat);
        ImageView gift_dog = formView.findViewById(R.id.img_gift_dog);
        ImageView gift_bear = formView.findViewById(R.id.img_gift_bear);
        ImageView gift_snowm = formView.findViewById(R.id.img_gift_snowm);
        ImageView gift_bells = formView.findViewById(R.id.img_gift_bells);
        ImageView gift_crtree = formView.findViewById(R.id.img_gift_crtree);
        ImageView gift_glasses = formView.findViewById(R.id.img_gift_glasses);
        ImageView gift_shales = formView.findViewById(R.id.img_gift_shales);
        ImageView gift_bfish = formView.findViewById(R.id.img_gift_bfish);
        ImageView gift_candle = formView.findViewById(R.id.img_gift_candle);
        ImageView gift_bat = formView.findViewById(R.id.img_gift_bat);
        ImageView gift_pumkin = formView.findViewById(R.id.img_gift_pumkin);
        ImageView gift_map = formView.findViewById(R.id.img_gift_map);
        ImageView gift_treasure = formView.findViewById(R.id.img_gift_treasure);
        ImageView gift_pship = formView.findViewById(R.id.img_gift_pship);
        ImageView gift_banana = formView.findViewById(R.id.img_gift_banana);
        ImageView gift_apricot = formView.findViewById(R.id.img_gift_apricot);
        ImageView gift_donut = formView.findViewById(R.id.img_gift_donut);
        ImageView gift_scake = formView.findViewById(R.id.img_gift_scake);
        ImageView gift_hamb = formView.findViewById(R.id.img_gift_hamb);
        ImageView gift_cognac = formView.findViewById(R.id.img_gift_cognac);
        ImageView gift_cards = formView.findViewById(R.id.img_gift_cards);
        ImageView gift_game = formView.findViewById(R.id.img_gift_game);
        ImageView gift_ball = formView.findViewById(R.id.img_gift_ball);
        ImageView gift_gun = formView.findViewById(R.id.img_gift_gun);
        ImageView gift_bike = formView.findViewById(R.id.img_gift_bike);
        ImageView gift_yaht = formView.findViewById(R.id.img_gift_yaht);
        ImageView gift_bheart = formView.findViewById(R.id.img_gift_bheart);
        ImageView gift_wheart = formView.findViewById(R.id.img_gift_wheart);
        ImageView gift_aheart = formView.findViewById(R.id.img_gift_aheart);
        ImageView gift_dragon = formView.findViewById(R.id.img_gift_dragon);
        ImageView gift_fox = formView.findViewById(R.id.img_gift_fox);
        ImageView gift_panda = formView.findViewById(R.id.img_gift_panda);
        ImageView gift_hsanta = formView.findViewById(R.id.img_gift_hsanta);
        ImageView gift_chball = formView.findViewById(R.id.img_gift_chball);
        ImageView gift_antler = formView.findViewById(R.id.img_gift_antler);
        ImageView gift_flippers = formView.findViewById(R.id.img_gift_flippers);
        ImageView gift_umbrella = formView.findViewById(R.id.img_gift_umbrella);
        ImageView gift_starfish = formView.findViewById(R.id.img_gift_starfish);
        ImageView gift_shoes = formView.findViewById(R.id.img_gift_shoes);
        ImageView gift_binoc = formView.findViewById(R.id.img_gift_binoc);
        ImageView gift_phones = formView.findViewById(R.id.img_gift_phones);
        ImageView gift_compass = formView.findViewById(R.id.img_gift_compass);
        ImageView gift_sglass = formView.findViewById(R.id.img_gift_sglass);
        ImageView gift_pparty = formView.findViewById(R.id.img_gift_pparty);

        // The dialog can be cancelled by back or outside touch, and it is created and shown before
        // the listeners are attached. The gift images are wired to five listener classes, each
        // given the activity, this dialog and an integer.
        dialogBuilder.setView(formView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        gift_boxg.setOnClickListener(new GiftSendListener(this, dialog, 0));
        gift_boxb.setOnClickListener(new ContactGiftListener(this, dialog, 2));
        gift_boxw.setOnClickListener(new ContactGiftClickListener(this, dialog, 4));
        gift_rose.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 6));
        gift_roses.setOnClickListener(new ContactGiftClickListener2(this, dialog, 8));
        gift_tulips.setOnClickListener(new GiftSendListener(this, dialog, 11));
        gift_icecream.setOnClickListener(new ContactGiftClickListener(this, dialog, 12));
        gift_straw.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 12));
        gift_cake.setOnClickListener(new ContactGiftClickListener2(this, dialog, 12));
        gift_coffee.setOnClickListener(new GiftSendListener(this, dialog, 13));
        gift_beer.setOnClickListener(new ContactGiftListener(this, dialog, 0));
        gift_juice.setOnClickListener(new ContactGiftClickListener(this, dialog, 0));
        gift_money.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 0));
        gift_watches.setOnClickListener(new ContactGiftClickListener2(this, dialog, 0));
        gift_car.setOnClickListener(new GiftSendListener(this, dialog, 1));
        gift_rings.setOnClickListener(new ContactGiftListener(this, dialog, 1));
        gift_hring.setOnClickListener(new ContactGiftClickListener(this, dialog, 1));
        gift_mring.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 1));
        gift_bow.setOnClickListener(new ContactGiftClickListener2(this, dialog, 1));
        gift_hearts.setOnClickListener(new GiftSendListener(this, dialog, 2));
        gift_crown.setOnClickListener(new ContactGiftClickListener(this, dialog, 2));
        gift_cat.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 2));
        gift_dog.setOnClickListener(new ContactGiftClickListener2(this, dialog, 2));
        gift_bear.setOnClickListener(new GiftSendListener(this, dialog, 3));
        gift_snowm.setOnClickListener(new ContactGiftListener(this, dialog, 3));
        gift_bells.setOnClickListener(new ContactGiftClickListener(this, dialog, 3));
        gift_crtree.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 3));
        gift_glasses.setOnClickListener(new ContactGiftClickListener2(this, dialog, 3));
        gift_shales.setOnClickListener(new GiftSendListener(this, dialog, 4));
        gift_bfish.setOnClickListener(new ContactGiftListener(this, dialog, 4));
        gift_candle.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 4));
        gift_bat.setOnClickListener(new ContactGiftClickListener2(this, dialog, 4));
        gift_pumkin.setOnClickListener(new GiftSendListener(this, dialog, 5));
        gift_map.setOnClickListener(new ContactGiftListener(this, dialog, 5));
        gift_treasure.setOnClickListener(new ContactGiftClickListener(this, dialog, 5));
        gift_pship.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 5));
        gift_banana.setOnClickListener(new ContactGiftClickListener2(this, dialog, 5));
        gift_apricot.setOnClickListener(new GiftSendListener(this, dialog, 6));
        gift_donut.setOnClickListener(new ContactGiftListener(this, dialog, 6));
        gift_scake.setOnClickListener(new ContactGiftClickListener(this, dialog, 6));
        gift_hamb.setOnClickListener(new ContactGiftClickListener2(this, dialog, 6));
        gift_cognac.setOnClickListener(new GiftSendListener(this, dialog, 7));
        gift_cards.setOnClickListener(new ContactGiftListener(this, dialog, 7));
        gift_game.setOnClickListener(new ContactGiftClickListener(this, dialog, 7));
        gift_ball.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 7));
        gift_gun.setOnClickListener(new ContactGiftClickListener2(this, dialog, 7));
        gift_bike.setOnClickListener(new GiftSendListener(this, dialog, 8));
        gift_yaht.setOnClickListener(new ContactGiftListener(this, dialog, 8));
        gift_bheart.setOnClickListener(new ContactGiftClickListener(this, dialog, 8));
        gift_wheart.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 8));
        gift_aheart.setOnClickListener(new GiftSendListener(this, dialog, 9));
        gift_dragon.setOnClickListener(new ContactGiftListener(this, dialog, 9));
        gift_fox.setOnClickListener(new ContactGiftClickListener(this, dialog, 9));
        gift_panda.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 9));
        gift_hsanta.setOnClickListener(new ContactGiftClickListener2(this, dialog, 9));
        gift_chball.setOnClickListener(new GiftSendListener(this, dialog, 10));
        gift_antler.setOnClickListener(new ContactGiftListener(this, dialog, 10));
        gift_flippers.setOnClickListener(new ContactGiftClickListener(this, dialog, 10));
        gift_umbrella.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 10));
        gift_starfish.setOnClickListener(new ContactGiftClickListener2(this, dialog, 10));
        gift_shoes.setOnClickListener(new ContactGiftListener(this, dialog, 11));
        gift_binoc.setOnClickListener(new ContactGiftClickListener(this, dialog, 11));
        gift_phones.setOnClickListener(new ContactMoreGiftClickListener(this, dialog, 11));
        gift_compass.setOnClickListener(new ContactGiftClickListener2(this, dialog, 11));
        gift_sglass.setOnClickListener(new GiftSendListener(this, dialog, 12));
        gift_pparty.setOnClickListener(new ContactGiftListener(this, dialog, 12));
    }

    public final void showAlert(String title, String message, int whatDo) {
        // Modal alert: it cannot be cancelled, so the only way out is OK, which hands whatDo to
        // ContactDialogClickListener. likeContact uses codes 0 to 3 and openAccess uses 1.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(R.drawable.app_icon_small_dlg);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new ContactDialogClickListener(this, whatDo));
        dialogBuilder.show();
    }

    public final void showAlertWithPurchase(String title, String message) {
        // Same modal alert, but OK goes to DialogDismissListener. The buy button is added only
        // when user_add_card is present and short_app is absent.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(R.drawable.app_icon_small_dlg);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogDismissListener(1));
        boolean set = prefs.contains("user_add_card") && !prefs.contains("short_app");
        if (set)
            dialogBuilder.setNegativeButton(getString(R.string.shop_title_buy), new DialogButtonClickListener(this, 0));
        dialogBuilder.show();
    }

    public final void openPhotoPicker(){
        // Asks the system document picker for one openable image, requesting read and persistable
        // read grants. Any exception, such as having no app to handle the intent, is printed and
        // reported with a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            photoPicker.launch(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
        }
    }

    public contact() {
        // registerForActivityResult must run before the activity is started, and field
        // initialization time satisfies that; the picker's result is delivered to ResultDispatcher
        // with index 1.
        StartActivityForResult cf = new StartActivityForResult();
        this.photoPicker = registerForActivityResult(cf, new ResultDispatcher(1, this));
    }

    /**
     * Launcher used by openPhotoPicker; assigned once in the constructor.
     */
    public final ActivityResultLauncher<Intent> photoPicker;

    // Decodes the image downsampled to at most reqSize and rotated by its EXIF orientation
    public final Bitmap loadScaledBitmap(Context context, Uri uri, final Double reqSize) throws IOException {
        // The Uri is opened three times, once each for the EXIF tag, the bounds pass and the real
        // decode, because each pass reads a stream to its end. A null first stream skips EXIF and
        // leaves orientation at 0.
        Bitmap tempBM;
        double heightRatio = 1.0;
        InputStream exifStream = context.getContentResolver().openInputStream(uri);
        int orientation = 0;
        if (exifStream != null) {
            ExifInterface exif = new ExifInterface(exifStream);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            exifStream.close();
        }
        InputStream sizeStream = context.getContentResolver().openInputStream(uri);
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds the first decode fills only outWidth and outHeight and allocates
        // no pixels. A null stream makes close throw NullPointerException, which is caught and
        // printed.
        BitmapFactory.decodeStream(sizeStream, null, opt);
        try {
            sizeStream.close();
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
        // Sizes of -1 mean the bounds pass could not read the image, so the method returns null.
        if ((opt.outWidth == -1) || (opt.outHeight == -1)) return null;
        // The longer side sets the ratio. A 4000x3000 image with reqSize 1000 gives 4.0, so
        // inSampleSize 4 and a 1000x750 bitmap; 3000 gives 3.0, which highestOneBit rounds down to
        // 2 for a 1500-pixel result. When the longer side is already at most reqSize the ratio
        // stays 1.
        int originalSize = (opt.outHeight > opt.outWidth) ? opt.outHeight : opt.outWidth;
        if (originalSize > reqSize) heightRatio = (double) originalSize / reqSize;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        int intHeight = (int) Math.floor(heightRatio);
        // highestOneBit keeps the sample a power of two, so the decoded size never drops below
        // reqSize by more than half.
        intHeight = Integer.highestOneBit(intHeight);
        opts.inSampleSize = (intHeight == 0) ? 1 : intHeight;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream sis = context.getContentResolver().openInputStream(uri);
        tempBM = BitmapFactory.decodeStream(sis, null, opts);
        try {
            sis.close();
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
        Matrix mat = new Matrix();
        int angle = 0;
        // EXIF orientations 6, 3 and 8 map to 90, 180 and 270 degrees; any other value, including
        // normal, leaves angle 0 so the matrix changes nothing.
        if (orientation == 6) angle = 90;
        else if (orientation == 3) angle = 180;
        else if (orientation == 8) angle = 270;
        if (orientation != 0) mat.preRotate(angle);
        int width = 0;
        // A failed decode leaves tempBM null; the width lookup then throws, is caught, and width
        // stays 0.
        try {
            width = tempBM.getWidth();
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
        // Only a decoded bitmap is redrawn through the rotation matrix, with filtering on;
        // otherwise the null bitmap is returned.
        if (width > 0) tempBM = Bitmap.createBitmap(tempBM, 0, 0, tempBM.getWidth(), tempBM.getHeight(), mat, true);
        return tempBM;
    }

    public RecyclerView giftList;
    public Button messageButton;

    /**
     * Static lists shared by the adapter: giftIds sets the item count, and giftNames holds the
     * name at the same position that picks the picture.
     */
    public static ArrayList giftIds;
    public static ArrayList giftNames;

    public final void sendGift(String giftId) {
        // Returns silently, with no alert, when offline or when user_add_card or user_have_card is
        // missing.
        if (isOffline(this)) return;
        if (!prefs.contains("user_add_card")) return;
        if (!prefs.contains("user_have_card")) return;

        String userToId = userId;
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_gifts);
        RequestQueue giftQueue = Volley.newRequestQueue(this);
        // SendGiftRequest2 carries the member's user id and the gift id; ServerResponseRouter also
        // receives the gift id, and ResultHandler gets index 0 with the queue.
        giftQueue.add(new SendGiftRequest2(this, url,
            new ServerResponseRouter(giftQueue, this, giftId),
            new ResultHandler(0, this, giftQueue),
            userToId, giftId
        ));
    }

    public final void parseGifts(String result) throws JSONException {
        // Expects a JSON array of objects. Both lists are cleared first, so each call replaces the
        // strip's contents. A missing "gift" entry throws JSONException, and a non-object element
        // throws ClassCastException. For [{"id":"7","gift":"*gift_rose*"}] one rose is shown.
        JSONArray jsonArray = new JSONArray(result);
        giftIds.clear();
        giftNames.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            TextHelpers.addString(jsonObject, "id", giftIds);
            giftNames.add(jsonObject.get("gift").toString());
        }
        // An empty array hides the strip. Otherwise the old adapter is detached and a fresh
        // GiftAdapter over the refilled static lists is attached before the strip becomes visible.
        if (giftIds == null || giftIds.isEmpty()) giftList.setVisibility(View.GONE);
        else {
            if (jsonArray.length() <= 0) giftList.setVisibility(View.GONE);
            else {
                giftList.setAdapter(null);
                GiftAdapter adapter = new GiftAdapter();
                giftList.setAdapter(adapter);
                giftList.setVisibility(View.VISIBLE);
            }

        }
    }

    public final void likeContact() {
        // The gates run in order, each showing an alert unless finishing: offline (action 0), no
        // user_add_card (action 1), no user_have_card (action 2), then for a newcomer who has not
        // yet seen it, the intro with the cost, e.g. "10" badges (action 3).
        if (isOffline(this)) {
            if (!isFinishing()) showAlert(getString(R.string.notification), getString(R.string.error_no_internet), 0);
            return;
        }
        if (!prefs.contains("user_add_card")) {
            if (!isFinishing()) showAlert(getString(R.string.notification), getString(R.string.alert_like), 1);
            return;
        }
        if (!prefs.contains("user_have_card")) {
            if (!isFinishing()) showAlert(getString(R.string.notification), getString(R.string.alert_no_have_card), 2);
            return;
        }
        if ((launches <= getResources().getInteger(R.integer.newby_launches)) && !likeShown) {
            if (!isFinishing())
                showAlert(getString(R.string.like), getString(R.string.dialog_start_like_1) + " " + likeCost + " " + getString(R.string.badges_caption_)
                        + ", " + getString(R.string.dialog_start_like_2), 3);
            return;
        }
        // Nothing happens when the member is already liked or a like is in flight.
        if (containsId(userId, "liked_ids") || likeSending) return;

        // The heart turns red and the animation plays before the server replies; the button stays
        // disabled and likeSending stays true until onResume runs.
        likeSending = true;
        likeButton.setImageResource(R.drawable.icon_heart_red);
        ViewAnimations.animatePop(R.drawable.red_heart, animEffect);
        if ((launches <= getResources().getInteger(R.integer.newby_launches)))
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_like_you), Toast.LENGTH_SHORT).show();
        likeButton.setEnabled(false);
        String userToId = userId;
        if (!prefs.contains("user_add_card") || !prefs.contains("user_have_card")) return;
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_likes);
        RequestQueue likeQueue = Volley.newRequestQueue(this);
        // SendLikeRequest carries the member's user id; ServerResponseHandler also gets it with
        // index 0, and ResultHandler2 gets index 3.
        likeQueue.add(new SendLikeRequest(this, url,
                new ServerResponseHandler(this, likeQueue, userToId, 0),
                new ResultHandler2(this, likeQueue, 3),
                userToId));
    }

    /**
     * Adapter over the static gift lists; it keeps no data of its own, so parseGifts must refill
     * the lists before attaching a new instance.
     */
    public final class GiftAdapter extends RecyclerView.Adapter {

        @Override
        public final int getItemCount() {
            // Size follows giftIds, so giftNames must hold at least as many entries for binding to
            // find a name at every position.
            return giftIds.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            GiftViewHolder holder = (GiftViewHolder) viewHolder;
            // Positions outside the list are ignored, which covers a bind arriving after the lists
            // were cleared.
            if (position >= giftIds.size() || position < 0) return;
            // The stored name, trimmed and matched ignoring case, picks the drawable, for example
            // "*gift_rose*" shows gift_rose. A name matching none of the entries sets no image.
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_boxg*")) holder.giftImage.setImageResource(R.drawable.gift_boxg);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_boxb*")) holder.giftImage.setImageResource(R.drawable.gift_boxb);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_boxw*")) holder.giftImage.setImageResource(R.drawable.gift_boxw);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_rose*")) holder.giftImage.setImageResource(R.drawable.gift_rose);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_roses*")) holder.giftImage.setImageResource(R.drawable.gift_roses);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_tulips*")) holder.giftImage.setImageResource(R.drawable.gift_tulips);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_icecream*")) holder.giftImage.setImageResource(R.drawable.gift_icecream);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_straw*")) holder.giftImage.setImageResource(R.drawable.gift_straw);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_cake*")) holder.giftImage.setImageResource(R.drawable.gift_cake);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_coffee*")) holder.giftImage.setImageResource(R.drawable.gift_coffee);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_beer*")) holder.giftImage.setImageResource(R.drawable.gift_beer);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_juice*")) holder.giftImage.setImageResource(R.drawable.gift_juice);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_money*")) holder.giftImage.setImageResource(R.drawable.gift_money);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_watches*")) holder.giftImage.setImageResource(R.drawable.gift_watches);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_car*")) holder.giftImage.setImageResource(R.drawable.gift_car);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_rings*")) holder.giftImage.setImageResource(R.drawable.gift_rings);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_hring*")) holder.giftImage.setImageResource(R.drawable.gift_hring);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_mring*")) holder.giftImage.setImageResource(R.drawable.gift_mring);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_bow*")) holder.giftImage.setImageResource(R.drawable.gift_bow);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_hearts*")) holder.giftImage.setImageResource(R.drawable.gift_hearts);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_crown*")) holder.giftImage.setImageResource(R.drawable.gift_crown);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_cat*")) holder.giftImage.setImageResource(R.drawable.gift_cat);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_dog*")) holder.giftImage.setImageResource(R.drawable.gift_dog);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_bear*")) holder.giftImage.setImageResource(R.drawable.gift_bear);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_snowm*")) holder.giftImage.setImageResource(R.drawable.gift_snowm);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_bells*")) holder.giftImage.setImageResource(R.drawable.gift_bells);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_crtree*")) holder.giftImage.setImageResource(R.drawable.gift_crtree);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_glasses*")) holder.giftImage.setImageResource(R.drawable.gift_glasses);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_shales*")) holder.giftImage.setImageResource(R.drawable.gift_shales);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_bfish*")) holder.giftImage.setImageResource(R.drawable.gift_bfish);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_candle*")) holder.giftImage.setImageResource(R.drawable.gift_candle);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_bat*")) holder.giftImage.setImageResource(R.drawable.gift_bat);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_pumkin*")) holder.giftImage.setImageResource(R.drawable.gift_pumkin);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_map*")) holder.giftImage.setImageResource(R.drawable.gift_map);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_treasure*")) holder.giftImage.setImageResource(R.drawable.gift_treasure);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_pship*")) holder.giftImage.setImageResource(R.drawable.gift_pship);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_banana*")) holder.giftImage.setImageResource(R.drawable.gift_banana);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_apricot*")) holder.giftImage.setImageResource(R.drawable.gift_apricot);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_donut*")) holder.giftImage.setImageResource(R.drawable.gift_donut);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_scake*")) holder.giftImage.setImageResource(R.drawable.gift_scake);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_hamb*")) holder.giftImage.setImageResource(R.drawable.gift_hamb);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_cognac*")) holder.giftImage.setImageResource(R.drawable.gift_cognac);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_cards*")) holder.giftImage.setImageResource(R.drawable.gift_cards);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_game*")) holder.giftImage.setImageResource(R.drawable.gift_game);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_ball*")) holder.giftImage.setImageResource(R.drawable.gift_ball);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_gun*")) holder.giftImage.setImageResource(R.drawable.gift_gun);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_bike*")) holder.giftImage.setImageResource(R.drawable.gift_bike);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_yaht*")) holder.giftImage.setImageResource(R.drawable.gift_yaht);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_bheart*")) holder.giftImage.setImageResource(R.drawable.gift_bheart);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_wheart*")) holder.giftImage.setImageResource(R.drawable.gift_wheart);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_aheart*")) holder.giftImage.setImageResource(R.drawable.gift_aheart);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_dragon*")) holder.giftImage.setImageResource(R.drawable.gift_dragon);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_fox*")) holder.giftImage.setImageResource(R.drawable.gift_fox);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_panda*")) holder.giftImage.setImageResource(R.drawable.gift_panda);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_hsanta*")) holder.giftImage.setImageResource(R.drawable.gift_hsanta);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_chball*")) holder.giftImage.setImageResource(R.drawable.gift_chball);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_antler*")) holder.giftImage.setImageResource(R.drawable.gift_antler);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_flippers*")) holder.giftImage.setImageResource(R.drawable.gift_flippers);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_umbrella*")) holder.giftImage.setImageResource(R.drawable.gift_umbrella);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_starfish*")) holder.giftImage.setImageResource(R.drawable.gift_starfish);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_shoes*")) holder.giftImage.setImageResource(R.drawable.gift_shoes);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_binoc*")) holder.giftImage.setImageResource(R.drawable.gift_binoc);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_phones*")) holder.giftImage.setImageResource(R.drawable.gift_phones);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_compass*")) holder.giftImage.setImageResource(R.drawable.gift_compass);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_sglass*")) holder.giftImage.setImageResource(R.drawable.gift_sglass);
            if (((String) giftNames.get(position)).trim().equalsIgnoreCase("*gift_pparty*")) holder.giftImage.setImageResource(R.drawable.gift_pparty);
            // A new listener is attached on every bind, holding the adapter and this holder, with
            // index 1.
            holder.giftImage.setOnClickListener(new MultiActionClickListener3(1, this, holder));
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_gift_view, parent, false);
            return new GiftViewHolder(contactView);
        }

        /**
         * Holds the single image view of a gift row, looked up once when the holder is created so
         * binding can reuse it.
         */
        public final class GiftViewHolder extends RecyclerView.ViewHolder {
            public final ImageView giftImage;

            public GiftViewHolder(View itemView) {
                super(itemView);
                giftImage = itemView.findViewById(R.id.img_contact_gift_view_photo);
            }
        }
    }

}
