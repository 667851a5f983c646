/*
 * Displays records from a JSON array as a swipeable card stack, with a progress bar while waiting
 * and an image and text when there is nothing to show. Each record is split field by field into
 * parallel static lists that share one index. loadCardsFromJson fills them, CardAdapter reads them
 * to draw cards, and f copies the entry at currentIndex into an Intent for the contact screen.
 * refreshCards checks connectivity first and, on first opening, hands further work to a posted
 * action. The static flags contactOpening and swipeBackPending keep repeated taps and back-swipes
 * from acting twice.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.DeferredScreenAction;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.wenchao.cardstack.CardStack;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionClickListener3;
import app.callbacks.ClickDispatcher;
import app.callbacks.ResetFavoritesFlagRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Acts both as the screen and as the listener of its own CardStack, so the card callbacks below
 * read and move the same static index that the adapter and loader use.
 */
public class favorites extends AppCompatActivity implements CardStack.d {

    public CardStack cardStack;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Preferences file named by R.string.app_settings; onResume reads the action_finish key from
     * it.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Animation clickAnimation;

    /**
     * Set when f starts the contact activity and cleared in onResume, so at most one contact
     * screen is launched per return to this screen even if f fires again.
     */
    public static boolean contactOpening;
    /**
     * While true, back-swipes handled by cases 0 and 1 of q do nothing; q sets it and then posts a
     * runnable to the main looper one second later.
     */
    public static boolean swipeBackPending;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = (Toolbar) findViewById(R.id.toolbar_favorites);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(4, this));
        // The subtitle shows the search text until cards are shown, when it becomes the card
        // count, or until the empty state clears it.
        toolbar.setSubtitle(getString(R.string.search_));

        prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);

        // Every list is allocated anew before the adapter is attached, because getCount reads
        // cardIds.size() and would throw on a null list; this also drops cards left in the static
        // lists by an earlier instance.
        cardIds = new ArrayList<>();
        cardInterests = new ArrayList<>();
        cardGoals = new ArrayList<>();
        cardNames = new ArrayList<>();
        cardAges = new ArrayList<>();
        cardGenders = new ArrayList<>();
        cardCountryCodes = new ArrayList<>();
        cardCityCodes = new ArrayList<>();
        cardPhotos = new ArrayList<>();
        cardPhotosTwo = new ArrayList<>();
        cardPhotosTwoStatus = new ArrayList<>();
        cardPhotosThree = new ArrayList<>();
        cardPhotosThreeStatus = new ArrayList<>();
        cardLikes = new ArrayList<>();
        cardOrientations = new ArrayList<>();
        cardNeeds = new ArrayList<>();
        cardUserIds = new ArrayList<>();
        cardContactMain = new ArrayList<>();
        cardContactExtra = new ArrayList<>();
        cardCountryNames = new ArrayList<>();
        cardCityNames = new ArrayList<>();
        cardGmt = new ArrayList<>();
        cardOnline = new ArrayList<>();
        cardAccess = new ArrayList<>();
        cardEnterDates = new ArrayList<>();
        cardEnterTimes = new ArrayList<>();

        String[] countries = getResources().getStringArray(R.array.country_list);

        // Country names indexed by the numeric country code of each card; getView looks them up
        // with Integer.parseInt on cardCountryCodes.
        countryList = countries;

        emptyImage = (ImageView) findViewById(R.id.image_favorites_nothing);
        emptyText = (TextView) findViewById(R.id.text_favorites_nothing);

        progressBar = (ProgressBar) findViewById(R.id.progress_favorites);

        cardStack = (CardStack) findViewById(R.id.swipe_favorites);
        cardStack.setStackMargin(30);

        CardAdapter cardAdapter = new CardAdapter(this);
        cardStack.setAdapter(cardAdapter);
        cardStack.setListener(this);

        progressBar.setVisibility(View.VISIBLE);

        // true marks the first opening, which takes the delayed path in refreshCards.
        refreshCards(true);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Clearing the flag on return lets the next call to f open a contact again.
        contactOpening = false;

        // When action_finish is stored as true the activity finishes as soon as it resumes; a
        // missing key or false leaves it open.
        if (prefs.contains("action_finish")) {
            if (prefs.getBoolean("action_finish", false)) {
                finish();
            }
        }
    }

    /**
     * Chooses between the empty state, the first delayed load and a rewind of cards already held.
     * With no active network, or one that is neither connected nor connecting, it shows the empty
     * state and returns at once. Otherwise it hides the stack and empty views and shows the
     * progress bar first, so both later paths start from the same visible state.
     */
    public final void refreshCards(boolean isWindowOpening) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isDisconnected = activeNetwork == null || !activeNetwork.isConnectedOrConnecting();

        if (isDisconnected) {
            showEmptyState();
            return;
        }

        cardStack.setVisibility(View.INVISIBLE);
        emptyImage.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
        toolbar.setSubtitle(getString(R.string.search_));

        progressBar.setVisibility(View.VISIBLE);

        // On first opening the remaining work is left to DeferredScreenAction, posted to the main
        // looper.
        if (isWindowOpening) {
            // The 1500 ms delay keeps the progress bar visible before DeferredScreenAction runs.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new DeferredScreenAction(4, this),
                    1500);
        } else {
            // Cards already loaded: show them again from the start
            int cardsSize = cardIds.size();

            // The subtitle is the R.string.my_cards_all label, a colon and the count, so 3 cards
            // give the label followed by ": 3"; with no cards it is cleared.
            toolbar.setSubtitle(cardsSize > 0 ? (getString(R.string.my_cards_all) + ": " + cardsSize) : "");

            if (cardsSize > 0) {
                // Called with the same arguments as after a fresh load; currentIndex then returns
                // to 0, so f opens the first card again.
                cardStack.d(true, false);
                progressBar.setVisibility(View.INVISIBLE);
                cardStack.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.INVISIBLE);
                emptyText.setVisibility(View.INVISIBLE);

                currentIndex = 0;
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Replaces all card data with the records in json. Malformed text throws from the JSONArray
     * constructor before anything is cleared. After that every list is cleared, so they stay
     * index-aligned. Each object must carry every key read below, because getString throws
     * JSONException on a missing key, and that leaves this method with the lists only partly
     * refilled.
     */
    public final void loadCardsFromJson(String json) throws JSONException {
        JSONArray cardsArray = new JSONArray(json);

        cardIds.clear();
        cardUserIds.clear();
        cardInterests.clear();
        cardGoals.clear();
        cardNames.clear();
        cardAges.clear();
        cardGenders.clear();
        cardCountryCodes.clear();
        cardCountryNames.clear();
        cardCityCodes.clear();
        cardCityNames.clear();
        cardContactMain.clear();
        cardContactExtra.clear();
        cardPhotos.clear();
        cardPhotosTwo.clear();
        cardPhotosThree.clear();
        cardPhotosTwoStatus.clear();
        cardPhotosThreeStatus.clear();
        cardLikes.clear();
        cardOrientations.clear();
        cardNeeds.clear();
        cardGmt.clear();
        cardOnline.clear();
        cardAccess.clear();
        cardEnterDates.clear();
        cardEnterTimes.clear();

        // Records are appended in array order, so card position i is element i of the JSON array.
        for (int i = 0; i < cardsArray.length(); i++) {
            JSONObject json_data = (JSONObject) cardsArray.get(i);

            cardIds.add(json_data.getString("id"));
            cardUserIds.add(json_data.getString("userid"));
            cardInterests.add(json_data.getString("interests"));
            cardNames.add(json_data.getString("name"));
            cardAges.add(json_data.getString("age"));
            cardGenders.add(json_data.getString("gender"));
            cardOrientations.add(json_data.getString("orientation_disp"));
            cardGoals.add(json_data.getString("goal_disp"));
            cardNeeds.add(json_data.getString("need_disp"));
            cardCountryCodes.add(json_data.getString("country"));
            cardCountryNames.add(json_data.getString("country_disp"));
            cardCityCodes.add(json_data.getString("city"));
            cardCityNames.add(json_data.getString("city_disp"));
            cardContactMain.add(json_data.getString("contact_main"));
            cardContactExtra.add(json_data.getString("contact_extra"));
            cardPhotos.add(json_data.getString("photo"));
            cardPhotosTwo.add(json_data.getString("photo_two"));
            cardPhotosTwoStatus.add(json_data.getString("photo_two_st"));
            cardPhotosThree.add(json_data.getString("photo_three"));
            cardPhotosThreeStatus.add(json_data.getString("photo_three_st"));
            cardLikes.add(json_data.getString("likes"));
            cardGmt.add(json_data.getString("gmt"));
            cardOnline.add(json_data.getString("online"));
            cardAccess.add(json_data.getString("access"));
            cardEnterDates.add(json_data.getString("enterdate"));
            // entertime is read with get and toString, so the stored text is the string form of
            // whatever JSON value it holds.
            cardEnterTimes.add(json_data.get("entertime").toString());
        }

        // cardCount is set only here; the rewind path of refreshCards leaves it unchanged.
        cardCount = cardsArray.length();
        cardStack.d(true, false);

        toolbar.setSubtitle(cardCount > 0 ? (getString(R.string.my_cards_all) + ": " + cardCount) : "");

        // An empty array such as [] leaves every list empty and falls through to the empty state.
        if (cardsArray.length() > 0) {
            cardStack.d(true, false);
            progressBar.setVisibility(View.INVISIBLE);
            cardStack.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.INVISIBLE);

            currentIndex = 0;
        } else {
            showEmptyState();
        }
    }

    /**
     * Hides the stack and progress bar, shows the nothing-found image and text, and clears the
     * subtitle; used both when offline and when there are zero cards.
     */
    public final void showEmptyState() {
        cardStack.setVisibility(View.INVISIBLE);
        emptyImage.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        toolbar.setSubtitle("");
    }

    /**
     * Feeds CardStack from the static lists. The ArrayAdapter's own item storage stays empty, so
     * getCount and getItem are overridden to read cardIds instead.
     */
    public final class CardAdapter extends ArrayAdapter {
        public final favorites outer = favorites.this;

        public CardAdapter(Context context) {
            super(context, R.layout.favorites_view);
        }

        @Override
        public int getCount() {
            return cardIds.size();
        }

        /**
         * Builds the card view for a position by reading that index from each parallel list. A
         * fresh view is inflated, and its child views are cached in a ViewHolder stored as the
         * view's tag; a recycled view takes its holder back from the tag.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.favorites_view, parent, false);

                holder.nameText = (TextView) convertView.findViewById(R.id.text_card_name_favorites);
                holder.interestsText = (TextView) convertView.findViewById(R.id.text_card_sugg_favorites);
                holder.goalText = (TextView) convertView.findViewById(R.id.text_card_cond_favorites);
                holder.locationText = (TextView) convertView.findViewById(R.id.text_card_location_favorites);
                holder.photoImage = (ImageView) convertView.findViewById(R.id.image_card_favorites);
                holder.likesText = (TextView) convertView.findViewById(R.id.text_card_likes_favorites);
                holder.removeButton = (CircleImageView) convertView.findViewById(R.id.cimage_remove_favorites);
                holder.genderImage = (ImageView) convertView.findViewById(R.id.image_card_gender_favorites);
                holder.onlineImage = (ImageView) convertView.findViewById(R.id.image_card_online_favorites);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Screen diagonal in inches; smaller screens get smaller text
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int deviceWidth = metrics.widthPixels;
            int deviceHeight = metrics.heightPixels;
            double deviceWidthPhys = (double) deviceWidth / metrics.xdpi;
            double deviceHeightPhys = (double) deviceHeight / metrics.ydpi;
            // Width and height in inches are pixels divided by dpi on each axis, combined by
            // Pythagoras and rounded. For 480 x 800 px at 240 dpi that is 2.0 and 3.33 in, about
            // 3.89, which rounds to 4 and takes the smaller sizes below. For 720 x 1280 at 320 dpi
            // it is about 4.59, which rounds to 5 and keeps the layout's sizes.
            int deviceSize = (int) Math.round(Math.sqrt(
                    Math.pow(deviceWidthPhys, 2) + Math.pow(deviceHeightPhys, 2))
            );

            if (deviceSize < 5) {
                holder.nameText.setTextSize(18);
                holder.interestsText.setTextSize(14);
                holder.goalText.setTextSize(14);
                holder.locationText.setTextSize(9);
            }

            // The name is cut to the R.integer.name_limit_dig length before the age is appended; a
            // limit of 5 turns Alexandra aged 30 into Alexa..., 30.
            holder.nameText.setText(truncateText(
                    cardNames.get(position),
                    getResources().getInteger(R.integer.name_limit_dig)) + ", " + cardAges.get(position));

            holder.interestsText.setText(cardInterests.get(position));
            // Shows the orientation label and value on one line and the need text on the next.
            holder.interestsText.setText(getString(R.string.orientation) + " " +
                    cardOrientations.get(position) + "\n" + cardNeeds.get(position));

            holder.goalText.setText(cardGoals.get(position));

            holder.likesText.setText(cardLikes.get(position));

            // Gender codes 1 to 4 pick one of four icons; any other value sets none, so the image
            // keeps whatever it showed before.
            if (cardGenders.get(position).equals("1")) {
                holder.genderImage.setImageResource(R.drawable.g_male);
            }

            if (cardGenders.get(position).equals("2")) {
                holder.genderImage.setImageResource(R.drawable.g_female);
            }

            if (cardGenders.get(position).equals("3")) {
                holder.genderImage.setImageResource(R.drawable.g_couple);
            }

            if (cardGenders.get(position).equals("4")) {
                holder.genderImage.setImageResource(R.drawable.g_trans);
            }

            // The online icon is shown only for the exact string 1; any other value removes it
            // from the layout with GONE.
            if (cardOnline.get(position).equals("1")) {
                holder.onlineImage.setVisibility(View.VISIBLE);
            } else {
                holder.onlineImage.setVisibility(View.GONE);
            }

            // The remove button's listener is given the adapter, this holder and this position.
            holder.removeButton.setOnClickListener(new ActionClickListener3(this, holder, position, 0));

            String[] cities = getResources().getStringArray(R.array.city_list);

            // Country and city codes index the country_list and city_list arrays, so each must be
            // a numeric string within range, or parseInt or the array lookup throws. Only the city
            // is truncated: with a limit of 6, Springfield gives the country name, two spaces and
            // (Spring...).
            String cardLocation = (countryList[Integer.parseInt(cardCountryCodes.get(position))] + "  " + "(" +
                    truncateText(cities[Integer.parseInt(cardCityCodes.get(position))], getResources().
                            getInteger(R.integer.city_limit_dig)) + ")");

            holder.locationText.setText(cardLocation);

            // The image is center-cropped first and then has its corners rounded with radius 24,
            // in list order.
            List transformations = new ArrayList<>();
            transformations.add(new CenterCrop());
            transformations.add(new RoundedCorners(24));

            MultiTransformation<Bitmap> multi = new MultiTransformation<>(transformations);

            // The photo URL is the var_app_site string, then /app/, then the stored photo path.
            // The placeholder shows until loading ends, and results are cached both on disk and in
            // memory.
            Glide.with(getApplicationContext())
                    .load(getString(R.string.var_app_site) + "/app/" + cardPhotos.get(position))
                    .transform(multi)
                    .placeholder(R.drawable.un_back)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(holder.photoImage);

            return convertView;
        }

        @Override
        public Object getItem(int position) {
            // Returns the card's id string rather than a whole record.
            return cardIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the child views of one inflated card, so a recycled view skips the findViewById
         * lookups.
         */
        public final class ViewHolder {
            public TextView nameText, interestsText, goalText, locationText, likesText;
            public ImageView photoImage, onlineImage, genderImage;
            public CircleImageView removeButton;
        }
    }

    /**
     * Records the index that CardStack reports. Once it reaches or passes the card count, for
     * example index 3 with 3 cards, refreshCards(false) restarts at the first card, or shows the
     * empty state if offline.
     */
    @Override
    public final void d(int index, int payload) {
        currentIndex = index;

        if (index >= cardIds.size()) {
            refreshCards(false);
        }
    }

    /**
     * Cases 0 and 1 always return false. Any other index returns true only when distance exceeds
     * 400, so 450 gives true and 350 gives false.
     */
    @Override
    public final boolean q(int index, float distance) {
        switch (index) {
            // Sections 0 and 1 bring the previous card back instead of discarding
            case 0:
            case 1:
                // Acts only when no earlier back-swipe is pending. The stack's o field is lowered
                // by one only when it is not already 0, so it never goes negative, and then
                // d(false, true) is called on the stack. currentIndex is lowered either way, so
                // from 0 it becomes -1, which the lower-bound check in f rejects.
                if (!swipeBackPending) {
                    CardStack stack = cardStack;
                    int stackIndex = stack.o;
                    if (stackIndex != 0) {
                        stack.o = stackIndex - 1;
                        stack.d(false, true);
                    }

                    currentIndex = currentIndex - 1;
                    swipeBackPending = true;

                    // The flag is set before the one-second runnable is posted; until it is
                    // cleared, later calls to these cases go straight to return false.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new ResetFavoritesFlagRunnable(),
                            1000);
                }

                return false;
            default:
                return distance > 400.0f;
        }
    }

    @Override
    public final void k(float animationProgress, float currentDistance, int dragDirection) {
    }

    /**
     * Returns true for every index and distance.
     */
    @Override
    public final boolean l(int cardIndex, float distance) {
        return true;
    }

    /**
     * Opens the contact screen for the card at currentIndex. Nothing happens when the index lies
     * outside 0 to size minus 1, as after a back-swipe from 0, or while the activity is finishing.
     * Every field of the record is copied into extras under contact_ keys.
     */
    @Override
    public final void f() {
        if (currentIndex < cardIds.size() && currentIndex >= 0 && currentIndex < cardIds.size()) {
            if (isFinishing()) {
                return;
            }

            Intent intent = new Intent(this, contact.class);

            intent.putExtra("contact_id", cardIds.get(currentIndex));
            intent.putExtra("contact_userid", cardUserIds.get(currentIndex));
            intent.putExtra("contact_name", cardNames.get(currentIndex));
            intent.putExtra("contact_age", cardAges.get(currentIndex));
            intent.putExtra("contact_gender", cardGenders.get(currentIndex));
            intent.putExtra("contact_interests", cardInterests.get(currentIndex));
            intent.putExtra("contact_orientation", cardOrientations.get(currentIndex));
            intent.putExtra("contact_goal", cardGoals.get(currentIndex));
            intent.putExtra("contact_need", cardNeeds.get(currentIndex));
            intent.putExtra("contact_country_disp", cardCountryNames.get(currentIndex));
            intent.putExtra("contact_city_disp", cardCityNames.get(currentIndex));
            intent.putExtra("contact_main", cardContactMain.get(currentIndex));
            intent.putExtra("contact_extra", cardContactExtra.get(currentIndex));
            intent.putExtra("contact_photo", cardPhotos.get(currentIndex));
            intent.putExtra("contact_photo_two", cardPhotosTwo.get(currentIndex));
            intent.putExtra("contact_photo_two_st", cardPhotosTwoStatus.get(currentIndex));
            intent.putExtra("contact_photo_three", cardPhotosThree.get(currentIndex));
            intent.putExtra("contact_photo_three_st", cardPhotosThreeStatus.get(currentIndex));
            intent.putExtra("contact_gmt", cardGmt.get(currentIndex));
            intent.putExtra("contact_online", cardOnline.get(currentIndex));
            intent.putExtra("contact_access", cardAccess.get(currentIndex));
            intent.putExtra("contact_enterdate", cardEnterDates.get(currentIndex));
            intent.putExtra("contact_entertime", cardEnterTimes.get(currentIndex));

            // Only the first call since the last onResume starts the activity; the flag is set
            // before startActivity, so a second call in the meantime finds it already true.
            if (!contactOpening) {
                contactOpening = true;

                startActivity(intent);
            }
        }
    }

    /**
     * Returns the first chars characters of value with three dots appended when value is longer,
     * and otherwise returns value unchanged. For example, (Springfield, 6) gives Spring..., and
     * (Paris, 6) gives Paris. A value exactly chars long is not cut. A null value throws, and a
     * negative chars makes substring throw.
     */
    public static String truncateText(String value, int chars) {
        String text;

        if (value.length() > chars) {
            text = value.substring(0, chars);
            text += "...";
        } else {
            text = value;
        }

        return text;
    }

    /**
     * Position of the card that CardStack last reported. The callbacks, refreshCards and
     * loadCardsFromJson move or reset it, and f reads it.
     */
    public static int currentIndex;
    /**
     * Number of records in the last JSON load.
     */
    public static int cardCount;
    public static String[] countryList;

    /**
     * One list per record field, kept the same length by loadCardsFromJson; element i of each list
     * belongs to card i. They are static, so they outlive a single activity instance until
     * onCreate replaces them.
     */
    public static ArrayList<String> cardIds;
    public static ArrayList<String> cardInterests;
    public static ArrayList<String> cardGoals;
    public static ArrayList<String> cardNames;
    public static ArrayList<String> cardAges;
    public static ArrayList<String> cardGenders;
    public static ArrayList<String> cardCountryCodes;
    public static ArrayList<String> cardCityCodes;
    public static ArrayList<String> cardPhotos;
    public static ArrayList<String> cardPhotosTwo;
    public static ArrayList<String> cardPhotosTwoStatus;
    public static ArrayList<String> cardPhotosThree;
    public static ArrayList<String> cardPhotosThreeStatus;
    public static ArrayList<String> cardLikes;
    public static ArrayList<String> cardOrientations;
    public static ArrayList<String> cardNeeds;
    public static ArrayList<String> cardUserIds;
    public static ArrayList<String> cardContactMain;
    public static ArrayList<String> cardContactExtra;
    public static ArrayList<String> cardCountryNames;
    public static ArrayList<String> cardCityNames;
    public static ArrayList<String> cardGmt;
    public static ArrayList<String> cardOnline;
    public static ArrayList<String> cardAccess;
    public static ArrayList<String> cardEnterDates;
    public static ArrayList<String> cardEnterTimes;
}
