/*
 * Runs the main screen: a stack of profile cards, a horizontal friends feed and a slide-up chat
 * panel, each filled from a server reply into sets of parallel static lists. The request methods
 * post form fields through Volley to handlers in other classes, and applyCards, applyChats and
 * applyFriendsFeed clear and refill the lists that the adapters then read by position. Shared
 * preferences hold the filters, user identity and one-shot flags that onCreate and onResume check.
 * The static actionInProgress flag blocks a second activity start until onResume clears it.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.TextHelpers;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.DeferredOpen;
import androidx.fragment.app.RequestHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.callbacks.ActionClickListener2;
import app.callbacks.ActionClickListener3;
import app.callbacks.ClickDispatcher;
import app.callbacks.DeferredStartAction;
import app.callbacks.DialogCancelListener;
import app.callbacks.DialogChoiceListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.ErrorHandler;
import app.callbacks.ItemActionClickListener;
import app.callbacks.ItemClickListener;
import app.callbacks.ListClickListener;
import app.callbacks.ListItemClickListener;
import app.callbacks.ListItemClickListener2;
import app.callbacks.ListItemClickListener3;
import app.callbacks.MainActionRunnable;
import app.callbacks.MainClickListener;
import app.callbacks.MainDialogClickListener;
import app.callbacks.MainResponseListener;
import app.callbacks.MultiActionClickListener;
import app.callbacks.MultiActionClickListener2;
import app.callbacks.RequestResultHandler;
import app.callbacks.ResetFlagTask;
import app.callbacks.ResetMainFlagRunnable2;
import app.callbacks.ResultHandler;
import app.callbacks.ServerResponseHandler2;
import app.callbacks.ViewClickDispatcher;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wenchao.cardstack.CardStack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.listeners.MultiActionListener;
import app.listeners.ShortcutActionListener;

import menu.SideMenu;
import menu.SideMenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import b4.RequestStamp;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import tasks.DeferredRunnable;

import com.bumptech.glide.load.MultiTransformation;

/**
 * The activity listens to the card stack and also handles clicks for the side-menu items and the
 * empty-state button; onClick tells these apart by comparing the clicked view with each stored
 * field.
 */
public class main extends AppCompatActivity implements CardStack.d, View.OnClickListener
{
/**
 * Parallel lists: entry i of every card list describes the same card, because f and CardAdapter
 * read all of them at one index. applyCards must therefore clear and fill them together. They are
 * static, so they outlive a single activity instance.
 */
public static ArrayList<String> cardIds, cardGmts, cardUserIds, cardInterests, cardGoals, cardNames, cardPhotos, cardPhotosTwo, cardLikes, cardAges, cardOrientations, cardNeeds;  
public static ArrayList<String> cardGenders, cardCountries, cardCountryNames, cardCities, cardCityNames, cardContactsMain, cardContactsExtra;
public static ArrayList<String> cardOnline, cardAccess, cardPhotosTwoStatuses, photoThreeUrls, photoThreeStatuses, cardEnterDates, cardEnterTimes;

/**
 * The chat and feed lists follow the same one-index-per-row rule. applyChats and applyFriendsFeed
 * fill them, and ChatAdapter and FriendsFeedAdapter read them.
 */
public static ArrayList<String> chatIds, chatUserIds, chatNames, chatAges, chatDates, chatCityNames, chatPhotos, chatMessages, chatOnline;
public static ArrayList<String> feedIds, feedUserIds, feedNames, feedAges, feedCityNames, feedPhotos, feedOnline;
/**
 * viewedCardIds is a comma-joined list of the card ids seen since the last card load. countryNames
 * is indexed by each card's numeric country code.
 */
public static String viewedCardIds, countryNames[];
/**
 * actionInProgress guards every activity start and is cleared in onResume. ownCardInFeed is set
 * while the feed binds and is read by promptFriendsFeed. undoUsed limits the step back in q to
 * once while it is set.
 */
public static boolean actionInProgress, chatPanelOpened, swipeTipShown, ownCardInFeed, undoUsed;
/**
 * The defaults of 30 and 60 are replaced in onCreate by the chat_mess_cost and friends_feed_cost
 * preferences when those are stored. friendsFeedCost is printed in the friends-feed offer dialog.
 */
public static int currentCardIndex, viewedCardCount, chatMessCost = 30, friendsFeedCost = 60;

public Toolbar toolbar;
public TextView alarmsCountText, nothingText;
public ImageView nothingImage, likeEffectImage;
public Button nothingButton;
public CircleImageView chatBackImage;

public Animation fadeAnimation, shakeAnimation, clickAnimation;
public ProgressBar progressBar;
public SideMenu sideMenu;
public SideMenuItem myCardItem, dialogsItem, onlineItem, eventsItem, settingsItem;
public CardStack cardStack;
public CardAdapter cardAdapter;
public RecyclerView feedList;
public EditText chatEdit;
public SharedPreferences prefs;
public SharedPreferences.Editor prefsEditor;
public SlidingUpPanelLayout chatPanel;
public ListView chatList;
/**
 * Launch counter, read and incremented in onCreate and compared with the rate_launches and
 * newby_launches integer resources.
 */
public int launchCount = 1;

@Override
@SuppressLint("SourceLockedOrientationActivity")
public final void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 
    toolbar = findViewById(R.id.toolbar_main);
    setSupportActionBar(toolbar);
 
    // All preferences live in the file named by app_settings. One editor is kept and reused, so
    // every apply() commits whatever has been put since the previous apply, including edits made
    // by other methods.
    prefs = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    // Viewing stats and three per-session keys start fresh on every creation, before anything
    // reads them.
    viewedCardIds = "";
    viewedCardCount = 0;
    prefsEditor.remove("last_card_id");
    prefsEditor.remove("online_feed_cnt");
    prefsEditor.remove("last_chat_id");
    // With no stored value the count starts at 1 and is then incremented, so the first launch
    // stores 2, the second 3, and so on.
    launchCount = prefs.getInt("launches", 1);
    launchCount++;
    prefsEditor.putInt("launches", launchCount);
    prefsEditor.apply();
 
    // The card lists must exist before the adapter is attached below, because CardAdapter.getCount
    // reads cardIds.size().
    cardIds        = new ArrayList<>();
    cardGmts       = new ArrayList<>();
    cardUserIds    = new ArrayList<>();
    cardInterests  = new ArrayList<>();
    cardGoals      = new ArrayList<>();
    cardNames      = new ArrayList<>();
    cardAges       = new ArrayList<>();
    cardGenders    = new ArrayList<>();
    cardNeeds      = new ArrayList<>();
    cardOrientations = new ArrayList<>();
    cardCountries    = new ArrayList<>();
    cardCountryNames = new ArrayList<>();
    cardCities       = new ArrayList<>();
    cardCityNames    = new ArrayList<>();
    cardContactsMain = new ArrayList<>();
    cardContactsExtra = new ArrayList<>();
    cardPhotos        = new ArrayList<>();
    cardPhotosTwo     = new ArrayList<>();
    cardPhotosTwoStatuses = new ArrayList<>();
    photoThreeUrls        = new ArrayList<>();
    photoThreeStatuses    = new ArrayList<>();
    cardLikes             = new ArrayList<>();
    cardOnline            = new ArrayList<>();
    cardAccess            = new ArrayList<>();
    cardEnterDates        = new ArrayList<>();
    cardEnterTimes        = new ArrayList<>();
    // CardAdapter.getView indexes this array with each card's country code.
    countryNames = this.getResources().getStringArray(R.array.country_list);
 
    clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
    fadeAnimation  = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
    shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);
 
    chatBackImage  = findViewById(R.id.cimage_main_msg_back);
    alarmsCountText = findViewById(R.id.txt_main_alarms_count);
    chatBackImage.setVisibility(View.INVISIBLE);
    alarmsCountText.setVisibility(View.INVISIBLE);
    alarmsCountText.setOnClickListener(new MultiActionClickListener(4,this));
    chatBackImage.setOnClickListener(new ShortcutActionListener(8, this));
    progressBar  = findViewById(R.id.progress_main);
    cardStack    = findViewById(R.id.swipe_main_cards);
    cardStack.setStackMargin(30);
    likeEffectImage = findViewById(R.id.img_main_like_effect);
    nothingImage = findViewById(R.id.img_nothing);
    nothingText  = findViewById(R.id.txt_nothing);
    nothingButton = findViewById(R.id.button_nothing);
    nothingButton.setOnClickListener(this);
    feedList     = findViewById(R.id.rlist_friends_feed);
    // A horizontal layout manager makes the friends feed scroll sideways instead of down.
    LinearLayoutManager manager = new LinearLayoutManager(this); 
    manager.setOrientation(RecyclerView.HORIZONTAL);
    feedList.setLayoutManager(manager);
    feedIds      = new ArrayList<>();
    feedUserIds  = new ArrayList<>();
    feedNames    = new ArrayList<>();
    feedPhotos   = new ArrayList<>();
    feedAges     = new ArrayList<>();
    feedCityNames = new ArrayList<>();
    feedOnline    = new ArrayList<>();
    chatIds   = new ArrayList<>();
    chatUserIds = new ArrayList<>();
    chatNames = new ArrayList<>();
    chatAges  = new ArrayList<>();
    chatDates = new ArrayList<>();
    chatCityNames = new ArrayList<>();
    chatPhotos    = new ArrayList<>();
    chatMessages  = new ArrayList<>();
    chatOnline    = new ArrayList<>();
    chatPanel = findViewById(R.id.slide_lay_chat);
    chatEdit  = findViewById(R.id.edit_chat_mess);
    chatList  = findViewById(R.id.listview_chat);
    // These keys are read only here, so cost changes stored later take effect on the next
    // creation.
    chatMessCost = prefs.getInt("chat_mess_cost", 30);
    friendsFeedCost = prefs.getInt("friends_feed_cost", 60);
    ImageView chatHelpImage = findViewById(R.id.image_chat_help);
    chatHelpImage.setOnClickListener(new ClickDispatcher(6, this));
    // The watcher toggles chatHelpImage from the length of chatEdit's text.
    chatEdit.addTextChangedListener(new ChatInputWatcher(chatHelpImage));
    CircleImageView chatSendImage = findViewById(R.id.cimage_chat_send);
    chatSendImage.setOnClickListener(new ViewClickDispatcher(5, this));
    SlidingUpPanelLayout.PanelSlideListener panelListener = new SlidingUpPanelLayout.PanelSlideListener()
    {
        @Override
        public final void onPanelSlide(View panel, float slideOffset) {}
 
        @Override
        public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState state)
        {
            // The state is matched by its name, trimmed and compared case-insensitively, rather
            // than by enum identity.
            if(state.toString().trim().equalsIgnoreCase("EXPANDED"))
            {
                // Only an expansion seen while chatPanelOpened is false fetches data. The flag is
                // set first, so repeated EXPANDED events send no duplicate requests, and a
                // ResetMainFlagRunnable2 is posted to run 3000 ms later.
                if(!chatPanelOpened)
                {
                    chatPanelOpened = true;
 
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new ResetMainFlagRunnable2(), 3000);
 
                    requestOperData();
                }
            }
        }
    };
    // Registers the listener in the panel's listener list
    chatPanel.addPanelSlideListener(panelListener);
    chatPanel.setFadeOnClickListener(new MultiActionClickListener2(5,this));
    sideMenu = new SideMenu(this);
    sideMenu.setBackgroundResource(R.color.color_black);
    sideMenu.setScaleValue(0.6f);
    sideMenu.setShadowVisible(true);
    sideMenu.attachToActivity(this);
    myCardItem   = new SideMenuItem(R.drawable.icon_mysuggestions,this, this.getString(R.string.item_mycard));
    dialogsItem  = new SideMenuItem(R.drawable.icon_mess,this, this.getString(R.string.item_dialogs));
    onlineItem   = new SideMenuItem(R.drawable.icon_online,this, this.getString(R.string.item_online));
    eventsItem   = new SideMenuItem(R.drawable.icon_events,this, this.getString(R.string.item_events));
    settingsItem = new SideMenuItem(R.drawable.icon_settings,this, this.getString(R.string.item_settings));
    myCardItem.setOnClickListener(this);
    eventsItem.setOnClickListener(this);
    onlineItem.setOnClickListener(this);
    dialogsItem.setOnClickListener(this);
    settingsItem.setOnClickListener(this);
    sideMenu.addMenuItem(myCardItem);
    sideMenu.addMenuItem(dialogsItem);
    sideMenu.addMenuItem(onlineItem);
    sideMenu.addMenuItem(eventsItem);
    sideMenu.addMenuItem(settingsItem);
    sideMenu.setSwipeDirectionDisable(0);
    sideMenu.setSwipeDirectionDisable(1);
    // The adapter and listener are attached before loadCards, so later changes to the card lists
    // reach the stack.
    cardAdapter = new CardAdapter(this);
    cardStack.setAdapter(cardAdapter);
    cardStack.setListener(this);
    loadCards();
    // The update check runs only when need_update has been stored. A true value schedules a
    // DeferredRunnable 1500 ms later, and a false value may schedule the rate-app action instead,
    // so at most one of the two is scheduled per creation.
    if(prefs.contains("need_update"))
    {
        if(prefs.getBoolean("need_update", false))
        {
            if(!this.isFinishing())
            {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new DeferredRunnable(2,this),1500);
            }
        }
        else
        {
            // The rate action needs no rate_app key, no pending rate-app bonus and enough
            // launches. For example, with rate_launches at 5 it is first eligible on the fourth
            // creation, when the counter reaches 5.
            if((!prefs.contains("rate_app")) && (!prefs.contains("bonus_rateapp_dialog")) && (launchCount >= getResources().getInteger(R.integer.rate_launches)))
            {
                if(!this.isFinishing())
                {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new MainActionRunnable(this,1),1500);
                }
            }
        }
    }
}

/**
 * Shows the loading state and defers the remaining work by 1000 ms to a DeferredStartAction on the
 * main looper. With no network it shows the empty state and a notice dialog instead, and it
 * returns without scheduling anything.
 */
public final void loadCards()
{
    if(isOffline(this))
    {
        this.showError();
 
        // isFinishing is checked before each dialog, since Android cannot show a window for an
        // activity that is finishing.
        if(!this.isFinishing())
        {
            this.showMessageDialog(getString(R.string.notification), getString(R.string.error_no_internet), 0);
        }
 
        return;
    }
    // The progress bar stays up and the stack and empty-state views stay hidden until applyCards
    // or showError reverse this.
    progressBar.setVisibility(View.VISIBLE);
    cardStack.setVisibility(View.INVISIBLE);
    nothingImage.setVisibility(View.INVISIBLE);
    nothingText.setVisibility(View.INVISIBLE);
    nothingButton.setVisibility(View.INVISIBLE);
 
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new DeferredStartAction(this,1),1000);
}

@Override
public void onClick(View view)
{
    if(view == myCardItem)
    {
        if(!this.isFinishing())
        {
            // actionInProgress stops a double tap from starting my_card twice. onResume clears the
            // flag when this screen comes back.
            if(!actionInProgress)
            {
                actionInProgress = true;
                this.startActivity(new Intent(this, my_card.class));
            }
        }
 
        // The menu closes whether or not the activity was started.
        sideMenu.closeMenu();
    }
    else if(view == eventsItem)
    {
        // The remaining menu items close the menu first and run their action 250 ms later on the
        // main looper.
        sideMenu.closeMenu();
 
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new MainActionRunnable(this,0),250);
    }
    else if(view == dialogsItem)
    {
        sideMenu.closeMenu();
 
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DeferredStartAction(this,0),250);
    }
    else if(view == onlineItem)
    {
        sideMenu.closeMenu();
 
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DeferredOpen(2,this),250);
    }
    else if(view == settingsItem)
    {
        sideMenu.closeMenu();
 
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new androidx.activity.DeferredScreenAction(5,this),250);
    }
    else if(view == nothingButton)
    {
        // Retry reloads the cards and requests the feed and chats again with the saved filters.
        // Missing filters send 0 for the numbers and an empty string for interests and name.
        this.loadCards();
        this.requestFriendsFeed(prefs.getInt("filter_country",0),prefs.getInt("filter_city",0),prefs.getInt("filter_age",0),prefs.getInt("filter_gender",0),prefs.getInt("filter_orientation",0),prefs.getInt("filter_goal",0),prefs.getString("filter_interests",""),prefs.getString("filter_name",""));
        this.requestChats(prefs.getInt("filter_country",0),prefs.getInt("filter_city",0),prefs.getInt("filter_age",0),prefs.getInt("filter_gender",0),prefs.getInt("filter_orientation",0),prefs.getInt("filter_goal",0),prefs.getString("filter_interests",""),prefs.getString("filter_name",""));
    }
}

/**
 * Ignores its inputs and does nothing.
 */
@Override
public final void k(float x, float y, int direction){}

@Override
public final boolean l(int direction, float distance)
{
    return true;
}

@Override
public final boolean q(int direction, float distance)
{
    // Newer users, up to newby_launches launches, see the swipe tip once per process, because
    // swipeTipShown is static and is never cleared in this class.
    if(launchCount <= this.getResources().getInteger(R.integer.newby_launches))
    {
        if((!swipeTipShown) && (!this.isFinishing()))
        {
            this.showMessageDialog(this.getString(R.string.tip), this.getString(R.string.tip_how_swipe), 0);
            swipeTipShown = true;
        }
    }
 
    if(direction != 0 && direction != 1)
    {
        return distance > 400;
    }
 
    // Puts the swiped card back on the stack once until the flag is reset
    if(!undoUsed)
    {
        // cardStack.o is decremented only when it is nonzero, but currentCardIndex is decremented
        // every time. f checks the index range before it reads the lists. A ResetFlagTask is then
        // posted 1000 ms later.
        int index = cardStack.o;
 
        if(index != 0)
        {
            cardStack.o = index - 1;
            cardStack.d(false,true);
        }
        currentCardIndex--;
        undoUsed = true;
 
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ResetFlagTask(0),1000);
    }
 
    return false;
}

@Override
public final void onBackPressed()
{
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.startActivity(intent);
}

@Override
public final void f()
{
    if((currentCardIndex < cardIds.size() && currentCardIndex >= 0))
    {
        this.openContact(cardIds.get(currentCardIndex),
                         cardUserIds.get(currentCardIndex),
                         cardNames.get(currentCardIndex),
                         cardAges.get(currentCardIndex),
                         cardGenders.get(currentCardIndex),
                         cardInterests.get(currentCardIndex),
                         cardOrientations.get(currentCardIndex),
                         cardGoals.get(currentCardIndex),
                         cardNeeds.get(currentCardIndex),
                         cardCountryNames.get(currentCardIndex),
                         cardCityNames.get(currentCardIndex),
                         cardContactsMain.get(currentCardIndex),
                         cardContactsExtra.get(currentCardIndex),
                         cardPhotos.get(currentCardIndex),
                         cardPhotosTwo.get(currentCardIndex),
                         cardPhotosTwoStatuses.get(currentCardIndex),
                         photoThreeUrls.get(currentCardIndex),
                         photoThreeStatuses.get(currentCardIndex),
                         cardGmts.get(currentCardIndex),
                         cardOnline.get(currentCardIndex),
                         cardAccess.get(currentCardIndex),
                         cardEnterDates.get(currentCardIndex),
                         cardEnterTimes.get(currentCardIndex));
    }
}

@Override
public final void d(int position, int direction)
{
    currentCardIndex = position;
 
    if(position >= cardIds.size())
    {
        prefsEditor.apply();
        this.loadCards();
        this.requestFriendsFeed(prefs.getInt("filter_country",0),prefs.getInt("filter_city",0),prefs.getInt("filter_age",0),prefs.getInt("filter_gender",0),prefs.getInt("filter_orientation",0),prefs.getInt("filter_goal",0),prefs.getString("filter_interests",""),prefs.getString("filter_name",""));
        this.requestChats(prefs.getInt("filter_country",0),prefs.getInt("filter_city",0),prefs.getInt("filter_age",0),prefs.getInt("filter_gender",0),prefs.getInt("filter_orientation",0),prefs.getInt("filter_goal",0),prefs.getString("filter_interests",""),prefs.getString("filter_name",""));
        this.requestOperData();
    }
 
    // The count grows on every call, even a call past the end. requestOperData sends it as
    // view_cards_count, and only onCreate resets it.
    viewedCardCount = viewedCardCount + 1;
 
    if(currentCardIndex < cardIds.size())
    {
        // Splitting an empty string gives one empty element, so the first id is never found in it
        // and is stored on its own.
        if(!Arrays.asList(viewedCardIds.trim().split(",")).contains(cardIds.get(currentCardIndex)))
        {
            // Comma-joined with no leading comma. Ids "5" then "7" give "5,7". The presence test
            // compares each joined id.
            viewedCardIds = (viewedCardIds.trim().equals("")) ? cardIds.get(currentCardIndex) : viewedCardIds.trim() + "," + cardIds.get(currentCardIndex);
        }
    }
}

@Override
public final boolean onCreateOptionsMenu(Menu menu)
{
    this.getMenuInflater().inflate(R.menu.menu_main,menu);
    return true;
}

@Override
public final boolean onOptionsItemSelected(MenuItem item)
{
    int id = item.getItemId();
    // Asks Android to rebuild the options menu on every selection.
    invalidateOptionsMenu();
 
    if(id == R.id.action_main_menu)
    {
        sideMenu.openMenu(0);
        return true;
    }
 
    if(id == R.id.action_main_badges)
    {
        if(!this.isFinishing())
        {
            if(!actionInProgress)
            {
                actionInProgress = true;
                this.startActivity(new Intent(main.this, badges.class));
            }
        }
 
        return true;
    }
 
    // Filters need the user_add_card key and then the user_have_card key. The first missing key
    // shows its notice, passing code 1 or 2 to showMessageDialog, and the filter screen does not
    // open.
    if(id == R.id.action_main_filter)
    {
        if(!prefs.contains("user_add_card"))
        {
            if(!this.isFinishing())
            {
                this.showMessageDialog(this.getString(R.string.notification), this.getString(R.string.alert_filter), 1);
            }
        }
        else
        {
            if(!prefs.contains("user_have_card"))
            {
                if(!this.isFinishing())
                {
                    this.showMessageDialog(this.getString(R.string.notification), this.getString(R.string.alert_no_have_card), 2);
                }
            }
            else
            {
                // The chat panel is collapsed before the filter screen starts.
                chatPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
 
                if(!this.isFinishing())
                {
                    if(!actionInProgress)
                    {
                        actionInProgress = true;
                        this.startActivity(new Intent(main.this, filter.class));
                    }
                }
            }
        }
        return true;
    }
 
    return super.onOptionsItemSelected(item);
}

@Override
public final void onResume()
{
    super.onResume();
    actionInProgress = false;
    // The subtitle reads "Country (City)", for example "Spain (Madrid)", only when both display
    // names are non-blank and the country differs from the filter_all_counties string; otherwise
    // it is cleared.
    String country_disp = "", city_disp = "";
 
    if(prefs.contains("filter_country_display")) country_disp = prefs.getString("filter_country_display","");
    if(prefs.contains("filter_city_display")) city_disp = prefs.getString("filter_city_display","");
 
    if(!country_disp.trim().equals("") && !city_disp.trim().equals(""))
    {
        if(!country_disp.trim().equals(this.getString(R.string.filter_all_counties)))
        {
            toolbar.setSubtitle(country_disp + " (" + city_disp + ")");
        }
        else
        {
            toolbar.setSubtitle("");
        }
    }
    else
    {
        toolbar.setSubtitle("");
    }
 
    if(isOffline(this))
    {
        this.showError();
 
        if(!this.isFinishing())
        {
            this.showMessageDialog(getString(R.string.notification), getString(R.string.error_no_internet), 0);
        }
 
        return;
    }
    // A true income_push_dialog opens the dialogs screen and removes the key. The key is removed
    // even when the start is skipped because the activity is finishing or another start is in
    // progress.
    if(prefs.contains("income_push_dialog"))
    {
        if(prefs.getBoolean("income_push_dialog", false))
        {
            if(!this.isFinishing())
            {
                if(!actionInProgress)
                {
                    actionInProgress = true;
                    this.startActivity(new Intent(main.this, dialogs.class));
                }
            }
 
            prefsEditor.remove("income_push_dialog");
            prefsEditor.apply();
        }
    }
 
    // reload_cards is set back to false before loadCards runs, so one stored request causes one
    // reload.
    if(prefs.contains("reload_cards"))
    {
        if(prefs.getBoolean("reload_cards", false))
        {
            prefsEditor.putBoolean("reload_cards", false);
            prefsEditor.apply();
            this.loadCards();
        }
    }
 
    // action_finish is only reset to false here; nothing else reacts to it in this method.
    if(prefs.contains("action_finish"))
    {
        if(prefs.getBoolean("action_finish", false))
        {
            prefsEditor.putBoolean("action_finish", false);
            prefsEditor.apply();
        }
    }
 
    // Each bonus flag, once stored and true, shows its dialog with the matching count and strings
    // and is then set to false. The default of true is never used, because contains is checked
    // first. If the activity is finishing, the flag stays true and the dialog appears on a later
    // resume. Several flags that are true together open several dialogs at once.
    if(prefs.contains("bonus_daily_dialog"))
    {
        if(prefs.getBoolean("bonus_daily_dialog", true))
        {
            if(!this.isFinishing())
            {
                this.showBonusDialog(prefs.getString("bonus_daily", ""), this.getString(R.string.badges_bonus_daily_cap), this.getString(R.string.badges_bonus_daily_desc));
                prefsEditor.putBoolean("bonus_daily_dialog", false);
                prefsEditor.apply();
            }
        }
    }
 
    if(prefs.contains("bonus_addcard_dialog"))
    {
        if(prefs.getBoolean("bonus_addcard_dialog", true))
        {
            if(!this.isFinishing())
            {
                this.showBonusDialog(prefs.getString("bonus_addcard", ""), this.getString(R.string.badges_bonus_addcard_cap), this.getString(R.string.badges_bonus_addcard_desc));
                prefsEditor.putBoolean("bonus_addcard_dialog", false);
                prefsEditor.apply();
            }
        }
    }
 
    if(prefs.contains("bonus_sendmess_dialog"))
    {
        if(prefs.getBoolean("bonus_sendmess_dialog", true))
        {
            if(!this.isFinishing())
            {
                this.showBonusDialog(prefs.getString("bonus_sendmess", ""), this.getString(R.string.badges_bonus_sendmess_cap), this.getString(R.string.badges_bonus_sendmess_desc));
                prefsEditor.putBoolean("bonus_sendmess_dialog", false);
                prefsEditor.apply();
            }
        }
    }
 
    if(prefs.contains("bonus_viewcards_dialog"))
    {
        if(prefs.getBoolean("bonus_viewcards_dialog", true))
        {
            if(!this.isFinishing())
            {
                this.showBonusDialog(prefs.getString("bonus_viewcards", ""), this.getString(R.string.badges_bonus_viewcards_cap), this.getString(R.string.badges_bonus_viewcards_desc));
                prefsEditor.putBoolean("bonus_viewcards_dialog", false);
                prefsEditor.apply();
            }
        }
    }
 
    if(prefs.contains("bonus_getaccess_dialog"))
    {
        if(prefs.getBoolean("bonus_getaccess_dialog", true))
        {
            if(!this.isFinishing())
            {
                this.showBonusDialog(prefs.getString("bonus_getaccess", ""), this.getString(R.string.badges_bonus_getaccess_cap), this.getString(R.string.badges_bonus_getaccess_desc));
                prefsEditor.putBoolean("bonus_getaccess_dialog", false);
                prefsEditor.apply();
            }
        }
    }
 
    if(prefs.contains("bonus_rateapp_dialog"))
    {
        if(prefs.getBoolean("bonus_rateapp_dialog", true))
        {
            if(!this.isFinishing())
            {
                // The rate-app bonus also stores rate_app as false. The rate check in onCreate
                // only tests whether that key exists, so it stops firing after this point.
                this.showBonusDialog(prefs.getString("bonus_rateapp", ""), this.getString(R.string.badges_bonus_rateapp_cap), this.getString(R.string.badges_bonus_rateapp_desc));
                prefsEditor.putBoolean("rate_app", false);
                prefsEditor.putBoolean("bonus_rateapp_dialog", false);
                prefsEditor.apply();
            }
        }
    }
 
    // Reached only when online, after all the flags have been handled.
    this.requestOperData();
}

/**
 * Posts the chat filters to the chat endpoint. Each call creates a new Volley queue and hands it
 * to both handlers. The parameters are built lazily in getParams, so the stored identity keys are
 * read when Volley builds the body, not when this method is called.
 */
public final void requestChats(final int country_id, final int city_id, final int age_id, final int gender_id, final int orientation_id, final int goal_id, final String interests, final String name)
{
    RequestQueue requestQueue = Volley.newRequestQueue(this);
 
    ServerResponseHandler2 server_response_handler = new ServerResponseHandler2(this, requestQueue,0);
 
    ErrorHandler error_handler = new ErrorHandler(requestQueue, 2);
 
    // Method 1 is Volley's Request.Method.POST. The URL is the site string followed by the chat
    // endpoint string.
    StringRequest api_request = new StringRequest(1, this.getString(R.string.var_app_site) + this.getString(R.string.app_php_chat), server_response_handler, error_handler)
    {
        @Override
        public final Map<String, String> getParams()
        {
            Map<String, String> parameters = RequestHelpers.paramsOf("action", "get_chat");  //-------- 0
 
            parameters.put("country_id", String.valueOf(country_id)); //-------------- 1
            parameters.put("city_id", String.valueOf(city_id));       //-------------- 2
            parameters.put("age_id", String.valueOf(age_id));         //-------------- 3
            parameters.put("gender_id", String.valueOf(gender_id));   //-------------- 4
            parameters.put("orientation_id", String.valueOf(orientation_id)); //------ 5
            parameters.put("goal_id", String.valueOf(goal_id));       //-------------- 6
            parameters.put("interests", interests);                   //-------------- 7
            parameters.put("name", name);                             //-------------- 8
 
            // Identity and device fields are sent only when their keys exist, so a fresh install
            // sends just the filters and the app fields.
            if(prefs.contains("user_email"))   parameters.put("email", prefs.getString("user_email",""));
            if(prefs.contains("app_userid"))   parameters.put("userid", prefs.getString("app_userid",""));
            if(prefs.contains("app_userhash")) parameters.put("userhash", prefs.getString("app_userhash",""));
            if(prefs.contains("app_os_model")) parameters.put("osmodel", prefs.getString("app_os_model",""));
            if(prefs.contains("app_phone_model")) parameters.put("phonemodel", prefs.getString("app_phone_model",""));
            if(prefs.contains("app_gmt")) parameters.put("gmt", prefs.getString("app_gmt","+00"));
 
            Locale locale = main.this.getResources().getConfiguration().locale;
            RequestStamp.putLocaleAndTime(locale, parameters, "locale", 1000L, "unix_time");
 
            // The language, store, version and mod strings come from resources, so they are fixed
            // for a build.
            parameters.put("lang", main.this.getString(R.string.app_lang));
            parameters.put("store", main.this.getString(R.string.var_app_store));
            parameters.put("version", main.this.getString(R.string.var_app_version));
            parameters.put("mod", main.this.getString(R.string.var_app_mod));
 
            return parameters;
        }
    };
 
    requestQueue.add(api_request);
}

/**
 * Builds the same form as requestChats, but with action get_friends_feed sent to the users
 * endpoint. Replies go to MainResponseListener and failures go to ResultHandler.
 */
public final void requestFriendsFeed(final int country_id, final int city_id, final int age_id, final int gender_id, final int orientation_id, final int goal_id, final String interests, final String name)
{
    RequestQueue requestQueue = Volley.newRequestQueue(this);
 
    MainResponseListener server_response_listener = new MainResponseListener(this,requestQueue);
 
    ResultHandler error_handler = new ResultHandler(4,this,requestQueue);
 
    StringRequest api_request = new StringRequest(1, this.getString(R.string.var_app_site) + this.getString(R.string.app_php_users), server_response_listener, error_handler)
    {
        @Override
        public final Map<String, String> getParams()
        {
            Map<String, String> parameters = RequestHelpers.paramsOf("action", "get_friends_feed");  //-------- 0
 
            parameters.put("country_id", String.valueOf(country_id)); //-------------- 1
            parameters.put("city_id", String.valueOf(city_id));       //-------------- 2
            parameters.put("age_id", String.valueOf(age_id));         //-------------- 3
            parameters.put("gender_id", String.valueOf(gender_id));   //-------------- 4
            parameters.put("orientation_id", String.valueOf(orientation_id)); //------ 5
            parameters.put("goal_id", String.valueOf(goal_id));       //-------------- 6
            parameters.put("interests", interests);                   //-------------- 7
            parameters.put("name", name);                             //-------------- 8
 
            if(prefs.contains("user_email"))   parameters.put("email", prefs.getString("user_email",""));
            if(prefs.contains("app_userid"))   parameters.put("userid", prefs.getString("app_userid",""));
            if(prefs.contains("app_userhash")) parameters.put("userhash", prefs.getString("app_userhash",""));
            if(prefs.contains("app_os_model")) parameters.put("osmodel", prefs.getString("app_os_model",""));
            if(prefs.contains("app_phone_model")) parameters.put("phonemodel", prefs.getString("app_phone_model",""));
            if(prefs.contains("app_gmt")) parameters.put("gmt", prefs.getString("app_gmt","+00"));
 
            Locale locale = main.this.getResources().getConfiguration().locale;
            RequestStamp.putLocaleAndTime(locale, parameters, "locale", 1000L, "unix_time");
 
            parameters.put("lang", main.this.getString(R.string.app_lang));
            parameters.put("store", main.this.getString(R.string.var_app_store));
            parameters.put("version", main.this.getString(R.string.var_app_version));
            parameters.put("mod", main.this.getString(R.string.var_app_mod));
 
            return parameters;
        }
    };
 
    requestQueue.add(api_request);
}

/**
 * Sends the identity keys, a one-shot rate flag and the viewed-card count to the support endpoint.
 * Unlike the other requests it adds no filters, device, locale or app-version fields.
 */
public final void requestOperData()
{
    RequestQueue requestQueue = Volley.newRequestQueue(this);
 
    ServerResponseHandler2 server_response_handler = new ServerResponseHandler2(this, requestQueue,1);
 
    ErrorHandler error_handler = new ErrorHandler(requestQueue, 3);
 
    StringRequest api_request = new StringRequest(1, this.getString(R.string.var_app_site) + this.getString(R.string.app_php_support), server_response_handler, error_handler)
    {
        @Override
        public final Map<String, String> getParams()
        {
            Map<String, String> parameters = RequestHelpers.paramsOf("action", "get_oper_data");  //-------- 0
 
            if(prefs.contains("user_email")) parameters.put("email", prefs.getString("user_email",""));
            if(prefs.contains("app_userid")) parameters.put("userid", prefs.getString("app_userid",""));
            if(prefs.contains("app_userhash")) parameters.put("userhash", prefs.getString("app_userhash",""));
            // A true rate_app is sent once as "1" and switched to false while the body is built,
            // so any later call to getParams leaves it out.
            if(prefs.contains("rate_app"))
            {
                if(prefs.getBoolean("rate_app", false))
                {
                    parameters.put("rate_app", "1");
 
                    prefsEditor.putBoolean("rate_app", false);
                    prefsEditor.apply();
                }
            }
            // The count is taken when the body is built, so cards viewed between the call and the
            // send are included.
            parameters.put("view_cards_count", String.valueOf(viewedCardCount));
 
            return parameters;
        }
    };
 
    requestQueue.add(api_request);
}

/**
 * Fetches one user's profile by touserid, with the same identity, device, locale and app fields as
 * the list requests.
 */
public final void requestUserInfo(final String userid)
{
    RequestQueue requestQueue = Volley.newRequestQueue(this);
 
    RequestResultHandler server_response_listener = new RequestResultHandler(this,requestQueue,2);
 
    MainResponseListener error_handler = new MainResponseListener(this,requestQueue);
 
    StringRequest api_request = new StringRequest(1, this.getString(R.string.var_app_site) + this.getString(R.string.app_php_users), server_response_listener, error_handler)
    {
        @Override
        public final Map<String, String> getParams()
        {
            Map<String, String> parameters = RequestHelpers.paramsOf("action", "get_user_info"); //-------- 0
 
            parameters.put("touserid", userid); //----------------------------------- 1
 
            if(prefs.contains("user_email"))   parameters.put("email", prefs.getString("user_email",""));
            if(prefs.contains("app_userid"))   parameters.put("userid", prefs.getString("app_userid",""));
            if(prefs.contains("app_userhash")) parameters.put("userhash", prefs.getString("app_userhash",""));
            if(prefs.contains("app_os_model")) parameters.put("osmodel", prefs.getString("app_os_model",""));
            if(prefs.contains("app_phone_model")) parameters.put("phonemodel", prefs.getString("app_phone_model",""));
            if(prefs.contains("app_gmt")) parameters.put("gmt", prefs.getString("app_gmt","+00"));
 
            Locale locale = main.this.getResources().getConfiguration().locale;
            RequestStamp.putLocaleAndTime(locale, parameters, "locale", 1000L, "unix_time");
 
            parameters.put("lang", main.this.getString(R.string.app_lang));
            parameters.put("store", main.this.getString(R.string.var_app_store));
            parameters.put("version", main.this.getString(R.string.var_app_version));
            parameters.put("mod", main.this.getString(R.string.var_app_mod));
 
            return parameters;
        }
    };
 
    requestQueue.add(api_request);
}

/**
 * Adds key to the string set stored under set_name. It writes a new HashSet holding key and every
 * existing entry and leaves the set returned by getStringSet unmodified, as the SharedPreferences
 * contract requires. Adding a key that is already present changes nothing in the content.
 */
public final void addToStringSet(String key, String set_name)
{
    Set<String> stringSet = prefs.getStringSet(set_name, new HashSet<String>());
 
    Set<String> additionSet = new HashSet<>();
    additionSet.add(key);
    additionSet.addAll(stringSet);
 
    prefsEditor.putStringSet(set_name, additionSet);
    prefsEditor.apply();
}

public final boolean setContainsEntry(String key, String set_name)
{
    // A blank key or a missing set returns false without reading the set. Only a stored entry equal
    // to key matches.
    if(key.trim().equalsIgnoreCase("") || (!prefs.contains(set_name)))
    {
        return false;
    }
 
    Iterator<String> iterator = prefs.getStringSet(set_name,new HashSet<String>()).iterator();
 
    while(iterator.hasNext())
    {
        if(iterator.next().equals(key))
        {
            return true;
        }
    }
 
    return false;
}

/**
 * Computes the physical diagonal from the pixel count and dpi of each axis, rounded to the nearest
 * whole inch. For example, 1080 x 1920 at 400 dpi gives 2.7 and 4.8 inches, and sqrt(30.33) = 5.51
 * is returned as 6.0, so the "<= 5" text shrinking does not apply.
 */
public static double screenDiagonalInches(main activity)
{
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
 
    int width = dm.widthPixels;
    int height = dm.heightPixels;
 
    double x = (double) width / (double) dm.xdpi;
    double y = (double) height / (double) dm.ydpi;
 
    return  Math.round(Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)));
}

/**
 * Offline means there is no active network, or the active network is neither connected nor
 * connecting; a network that is still connecting counts as online.
 */
public static boolean isOffline(Context context)
{
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    return networkInfo == null || !networkInfo.isConnectedOrConnecting();
}

/**
 * Cuts text to limit characters and can append "...", so the result can be limit + 3 long. For
 * example, "Alexandria" with limit 6 gives "Alexan", or "Alexan..." with dots. Text of length
 * limit or less comes back unchanged. text must not be null.
 */
public static String truncateText(String text, boolean dots, int limit)
{
    if(text.length() > limit)
    {
        if(!dots)
        {
            text = text.substring(0, limit);
        }
        else
        {
            text = text.substring(0, limit) + "...";
        }
    }
 
    return text;
}

/**
 * Opens a store page chosen by version, which is "google", "rus" or "nash". Each branch needs its
 * own package key in preferences and builds the URI from a trimmed store prefix string plus the
 * trimmed package. Any other version, or a missing key, does nothing.
 */
public final void openMarket(String version)
{
    if(TextHelpers.trimmedEquals(version, "google"))
    {
        if(prefs.contains("app_package"))
        {
            try
            {
                if(!this.isFinishing())
                {
                    if(!actionInProgress)
                    {
                        actionInProgress = true;
                        this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.var_app_market).trim() + prefs.getString("app_package", getPackageName()).trim())));
                    }
                }
            }
            catch (ActivityNotFoundException ex)
            {
                ex.printStackTrace();
 
                // If no app handles the first URI, the google branch tries the
                // var_app_gp_market_url prefix with the same package, under the same isFinishing
                // and actionInProgress checks.
                try
                {
                    if(!this.isFinishing())
                    {
                        if(!actionInProgress)
                        {
                            actionInProgress = true;
                            this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.var_app_gp_market_url).trim() + prefs.getString("app_package", getPackageName()).trim())));
                        }
                    }
                }
                catch (ActivityNotFoundException ex2)
                {
                    ex2.printStackTrace();
                }
            }
        }
    }
    else if(TextHelpers.trimmedEquals(version, "rus"))
    {
        if(prefs.contains("app_package_rus"))
        {
            try
            {
                if(!this.isFinishing())
                {
                    if(!actionInProgress)
                    {
                        actionInProgress = true;
                        this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.var_app_rus_market_url).trim() + prefs.getString("app_package_rus", getPackageName()).trim())));
                    }
                }
            }
            catch (ActivityNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }
    else if(TextHelpers.trimmedEquals(version, "nash"))
    {
        if(prefs.contains("app_package_nash"))
        {
            try
            {
                if(!this.isFinishing())
                {
                    if(!actionInProgress)
                    {
                        actionInProgress = true;
                        this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.var_app_nash_market_url).trim() + prefs.getString("app_package_nash", getPackageName()).trim())));
                    }
                }
            }
            catch (ActivityNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }
}

/**
 * Feeds card views to the card stack straight from the static card lists. getCount and getItem
 * read cardIds, so the ArrayAdapter's own item storage is not used.
 */
public final class CardAdapter extends ArrayAdapter
{
    public static final int defaultType = 0;
    public final main outer = main.this;

    public CardAdapter(Context context)
    {
        super(context, R.layout.main_view);
    }
 
    @Override
    public final int getCount()
    {
        return cardIds.size();
    }
 
    @Override
    public final Object getItem(int position)
    {
        // The item is the card id string at position.
        return cardIds.get(position);
    }
 
    @Override
    public final long getItemId(int position)
    {
        return (long) position;
    }
 
    /**
     * Builds or reuses a card view, keeping its child views in a CardHolder stored as the view's
     * tag, then fills it from the lists at position. A fresh holder is allocated on every call but
     * is replaced by the tagged one when a view is reused.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CardAdapter.CardHolder holder = new CardAdapter.CardHolder();
 
        if(convertView == null)
        {
            convertView = getLayoutInflater().inflate(R.layout.main_view, parent,false);
 
            holder.nameText = convertView.findViewById(R.id.text_card_name_main);
            holder.suggestionText = convertView.findViewById(R.id.text_card_sugg_main);
            holder.conditionText = convertView.findViewById(R.id.text_card_cond_main);
            holder.locationText = convertView.findViewById(R.id.text_card_location_main);
            holder.cardImage = convertView.findViewById(R.id.image_card_main);
            holder.shareButton = convertView.findViewById(R.id.cimage_card_share);
            holder.favoriteButton = convertView.findViewById(R.id.cimage_card_favorite);
            holder.likesImage = convertView.findViewById(R.id.image_card_likes_main);
            holder.likesText = convertView.findViewById(R.id.text_card_likes_main);
            holder.genderImage = convertView.findViewById(R.id.image_card_gender_main);
            holder.onlineImage = convertView.findViewById(R.id.image_card_online_main);
 
            convertView.setTag(holder);
        }
        else
        {
            holder = (CardAdapter.CardHolder) convertView.getTag();
        }
 
        // Text shrinks on screens whose rounded diagonal is 5 inches or less.
        if(screenDiagonalInches(main.this) <= 5)
        {
            holder.nameText.setTextSize(16.0f);
            holder.suggestionText.setTextSize(14.0f);
            holder.conditionText.setTextSize(14.0f);
            holder.locationText.setTextSize(9.0f);
        }
 
        // The name is cut to name_limit_dig characters plus "..." and is followed by ", " and the
        // age; the second line joins the orientation label, the orientation and the need.
        TextHelpers.appendAndShow(new StringBuilder().append(truncateText(cardNames.get(position),true,getResources().getInteger(R.integer.name_limit_dig))).append(", "), cardAges.get(position), holder.nameText);
        TextHelpers.appendAndShow(new StringBuilder().append(main.this.getString(R.string.orientation)).append(" ").append(cardOrientations.get(position)).append("\n"), cardNeeds.get(position), holder.suggestionText);
        holder.conditionText.setText(cardGoals.get(position));
        holder.likesText.setText(cardLikes.get(position));
 
        // Gender codes "1" to "4" each choose an icon; any other value leaves the image as it was.
        if(TextHelpers.trimmedEquals(cardGenders.get(position), "1")) holder.genderImage.setImageResource(R.drawable.g_male);
        if(TextHelpers.trimmedEquals(cardGenders.get(position), "2")) holder.genderImage.setImageResource(R.drawable.g_female);
        if(TextHelpers.trimmedEquals(cardGenders.get(position), "3")) holder.genderImage.setImageResource(R.drawable.g_couple);
        if(TextHelpers.trimmedEquals(cardGenders.get(position), "4")) holder.genderImage.setImageResource(R.drawable.g_trans);
 
        // GONE takes the online badge out of the layout, while the chat and feed rows use
        // INVISIBLE and keep the space.
        if(TextHelpers.trimmedEquals(cardOnline.get(position), "1"))
        {
            holder.onlineImage.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.onlineImage.setVisibility(View.GONE);
        }
 
        // cardCountries and cardCities must hold decimal indexes into country_list and city_list.
        // A non-numeric value throws NumberFormatException, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException. The city name is truncated with dots to city_limit_dig.
        String[] cities_array = main.this.getResources().getStringArray(R.array.city_list);
        String location_string = countryNames[Integer.parseInt(cardCountries.get(position))] + " (" + truncateText(cities_array[Integer.parseInt(cardCities.get(position))], true, getResources().getInteger(R.integer.city_limit_dig)) + ")";
        holder.locationText.setText(location_string);
 
        // The photo is loaded from the site string + "/app/" + the stored path, center-cropped and
        // rounded with a 24-pixel radius, with full disk caching and the un_back placeholder shown
        // while it loads.
        int radius = 24;
 
        List transformations_list = Arrays.asList(new BitmapTransformation[]{new CenterCrop(), new RoundedCorners(radius)});
 
        MultiTransformation<Bitmap> multi_transformation = new MultiTransformation<>(transformations_list);
 
        com.bumptech.glide.Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" + cardPhotos.get(position)).transform(multi_transformation).placeholder(R.drawable.un_back).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.cardImage);
 
        // The listeners are created on every bind, so they carry the current position, holder and
        // location text.
        holder.shareButton.setOnClickListener(new ActionClickListener2(this, holder, position, location_string));
        holder.favoriteButton.setOnClickListener(new MultiActionListener(7, this, holder));
 
        // Matched against the stored add_liked_ids set (see setContainsEntry).
        // Only the red state is set here.
        if(setContainsEntry(cardUserIds.get(position), "add_liked_ids"))
        {
            holder.likesImage.setImageResource(R.drawable.icon_heart_red);
        }
 
        holder.likesImage.setOnClickListener(new ActionClickListener3(this, holder, position, 1));
 
        return convertView;
    }
 
    /**
     * Holds the child views found once per inflated card and reused through the view tag.
     */
    public final class CardHolder
    {
        public ImageView cardImage, likesImage, genderImage, onlineImage;
        public TextView nameText, suggestionText, conditionText, locationText, likesText;
        public CircleImageView shareButton, favoriteButton;
    }
}

/**
 * Shows chat rows from the static chat lists. applyChats attaches a new instance after each
 * refill.
 */
public final class ChatAdapter extends BaseAdapter
{
    public static final int defaultType = 0;
    public final main activity = main.this;

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
	public final View getView(int position, View convertView, ViewGroup viewGroup)
    {
        ChatAdapter.ChatHolder chat_holder = new ChatAdapter.ChatHolder();
 
        if(convertView == null)
        {
            convertView = getLayoutInflater().inflate(R.layout.chat_view,viewGroup,false);
 
            chat_holder.photoImage = convertView.findViewById(R.id.cimage_chat_view_photo);
            chat_holder.nameAgeText = convertView.findViewById(R.id.text_chat_view_name_age);
            chat_holder.locationText = convertView.findViewById(R.id.text_chat_view_location);
            chat_holder.dateText = convertView.findViewById(R.id.text_chat_view_date);
            chat_holder.messageText = convertView.findViewById(R.id.text_chat_view_message);
            chat_holder.onlineImage = convertView.findViewById(R.id.image_chat_view_online);
            chat_holder.menuButton = convertView.findViewById(R.id.cimage_chat_view_menu);
            chat_holder.deleteButton = convertView.findViewById(R.id.cimage_chat_view_delete);
 
            convertView.setTag(chat_holder);
        }
        else
        {
            chat_holder = (ChatAdapter.ChatHolder) convertView.getTag();
        }
 
        // A position outside the chat lists returns the view without binding it.
        if(position >= chatIds.size() || position < 0)
        {
            return convertView;
        }
 
        chat_holder.menuButton.setOnClickListener(new ItemClickListener(position, 0, this, chat_holder));
 
        // The delete button is shown and wired only when user_admin is true. Otherwise it is
        // hidden but keeps its space.
        if(prefs.getBoolean("user_admin", false) == true)
        {
            chat_holder.deleteButton.setVisibility(View.VISIBLE);
            chat_holder.deleteButton.setOnClickListener(new MainClickListener(this, position, 0));
        }
        else
        {
            chat_holder.deleteButton.setVisibility(View.INVISIBLE);
        }
        // Each row shows "Name, age", "(City)" and " - date", with the name and city truncated to
        // the same resource limits as the cards.
        TextHelpers.appendAndShow(new StringBuilder().append(truncateText(chatNames.get(position),true,getResources().getInteger(R.integer.name_limit_dig))).append(", "), chatAges.get(position), chat_holder.nameAgeText);
        chat_holder.locationText.setText("(" + truncateText(chatCityNames.get(position),true,getResources().getInteger(R.integer.city_limit_dig)) + ")");
        TextHelpers.appendAndShow(new StringBuilder(" - "), chatDates.get(position), chat_holder.dateText);
        chat_holder.messageText.setText(chatMessages.get(position));
 
        if(TextHelpers.trimmedEquals(chatOnline.get(position), "1"))
        {
            chat_holder.onlineImage.setVisibility(View.VISIBLE);
        }
        else
        {
            chat_holder.onlineImage.setVisibility(View.INVISIBLE);
        }
 
        // Like the cards, chat rows use smaller text at 5 inches or less.
        double screen_dig = screenDiagonalInches(main.this);
 
        if(screen_dig <= 5)
        {
            chat_holder.nameAgeText.setTextSize(12.0f);
            chat_holder.messageText.setTextSize(12.0f);
            chat_holder.locationText.setTextSize(10.0f);
            chat_holder.dateText.setTextSize(10.0f);
        }
 
        chat_holder.photoImage.setOnClickListener(new ListItemClickListener(this, position, 1));
        chat_holder.nameAgeText.setOnClickListener(new ListClickListener(this, position, 2));
        chat_holder.locationText.setOnClickListener(new ListItemClickListener2(position, 3, this));
        chat_holder.dateText.setOnClickListener(new ItemActionClickListener(position, 3, this));
        chat_holder.messageText.setOnClickListener(new MainClickListener(this, position, 1));
 
        int radius = 24;
 
        List transformations_list = Arrays.asList(new BitmapTransformation[]{new CenterCrop(), new RoundedCorners(radius)});
 
        MultiTransformation<Bitmap> multi_transformation = new MultiTransformation<>(transformations_list);
 
        com.bumptech.glide.Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" + chatPhotos.get(position)).transform(multi_transformation).placeholder(R.drawable.un_back).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(chat_holder.photoImage);
 
        return convertView;
    }
 
    public final class ChatHolder
    {
        public ImageView onlineImage;
        public CircleImageView photoImage, menuButton, deleteButton;
        public TextView nameAgeText, locationText, dateText, messageText;
    }
 
    @Override
    public final int getCount()
    {
        return chatIds.size();
    }
 
    @Override
    public final Object getItem(int position)
    {
        return chatIds.size();
    }
 
    @Override
    public final long getItemId(int position)
    {
        return (long) position;
    }
}

/**
 * Binds the horizontal friends feed from the static feed lists. Entry 0 is the fixed offer tile
 * that applyFriendsFeed adds.
 */
public final class FriendsFeedAdapter extends RecyclerView.Adapter
{
	@Override
	@SuppressLint("SetTextI18n")
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        FriendsFeedHolder feed_holder = (FriendsFeedHolder) viewHolder;
 
        // A position outside feedIds leaves the holder unbound.
        if(position >= feedIds.size() || position < 0)
        {
            return;
        }
 
        double screen_dig = screenDiagonalInches(main.this);
 
        TextView locationText = feed_holder.locationText;
        TextView nameAgeText = feed_holder.nameAgeText;
 
        // The feed uses a strict "< 5" test, so a screen that rounds to 5 inches keeps full-size
        // text here but not on cards or chats.
        if(screen_dig < 5)
        {
            nameAgeText.setTextSize(9.0f);
            locationText.setTextSize(8.0f);
        }
 
        // Names are cut to 6 characters and cities to 11, without dots; for example, "Alexandra"
        // shows as "Alexan".
        TextHelpers.appendAndShow(new StringBuilder().append(truncateText(feedNames.get(position),false,6)).append(" "), feedAges.get(position), nameAgeText);
        locationText.setText(truncateText(feedCityNames.get(position),false,11));
 
        boolean is_online = TextHelpers.trimmedEquals(feedOnline.get(position), "1");
        ImageView onlineImage = feed_holder.onlineImage;
 
        if(is_online)
        {
            onlineImage.setVisibility(View.VISIBLE);
        }
        else
        {
            onlineImage.setVisibility(View.INVISIBLE);
        }
 
        nameAgeText.setOnClickListener(new ListItemClickListener2(position, 4, this));
        locationText.setOnClickListener(new ItemActionClickListener(position, 4, this));
        ListItemClickListener3 photoClickListener = new ListItemClickListener3(position, 1, this);
        CircleImageView photoImage = feed_holder.photoImage;
        photoImage.setOnClickListener(photoClickListener);
 
        int radius = 24;
 
        List transformations_list = Arrays.asList(new BitmapTransformation[]{new CenterCrop(), new RoundedCorners(radius)});
 
        MultiTransformation<Bitmap> multi_transformation = new MultiTransformation<>(transformations_list);
 
        com.bumptech.glide.Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" + feedPhotos.get(position)).transform(multi_transformation).placeholder(R.drawable.un_back).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(photoImage);
 
        // When app_userid is stored and the entry's user id equals the stored user_email, ignoring
        // case, the photo shakes and ownCardInFeed becomes true. promptFriendsFeed then shows the
        // friends_feed_already notice instead of the offer.
        if(prefs.contains("app_userid"))
        {
            if(feedUserIds.get(position).equalsIgnoreCase(prefs.getString("user_email","").trim()))
            {
                photoImage.startAnimation(shakeAnimation);
                ownCardInFeed = true;
            }
        }
    }
 
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType)
    {
        // The row is inflated with attachToRoot false, so the RecyclerView attaches it itself.
        return new FriendsFeedAdapter.FriendsFeedHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.friends_feed_view, recyclerView, false));
    }
 
    @Override
    public final int getItemCount()
    {
        return feedIds.size();
    }
 
    /**
     * Looks up the four row views once, when the holder is created.
     */
    public final class FriendsFeedHolder extends RecyclerView.ViewHolder
    {
        public final TextView nameAgeText;
        public final CircleImageView photoImage;
        public final TextView locationText;
        public final ImageView onlineImage;
 
        public FriendsFeedHolder(View view)
        {
            super(view);
 
            nameAgeText = view.findViewById(R.id.text_fr_feed_view_name_age);
            photoImage  = view.findViewById(R.id.cimage_fr_feed_view_photo);
            locationText = view.findViewById(R.id.text_fr_feed_view_location);
            onlineImage  = view.findViewById(R.id.image_fr_feed_online);
        }
    }
}

/**
 * Handles feed taps. Offline, it shows a notice. A nonzero action_code fetches the profile of
 * touserid. Zero checks, in order, the user_add_card key, the user_have_card key and
 * ownCardInFeed: the first two show notices and return, and the last decides between the offer
 * dialog and the "already" notice.
 */
public static void promptFriendsFeed(main activity, int action_code, String touserid)
{
    if(isOffline(activity.getApplication()))
    {
        if(!activity.isFinishing())
        {
            activity.showMessageDialog(activity.getString(R.string.notification), activity.getString(R.string.error_no_internet), 0);
        }
    }
    else
    {
        if(action_code != 0)
        {
            activity.requestUserInfo(touserid);
        }
        else
        {
            if(!activity.prefs.contains("user_add_card"))
            {
                if(!activity.isFinishing())
                {
                    activity.showMessageDialog(activity.getString(R.string.notification), activity.getString(R.string.alert_fr_feed), 1);
                }

                return;
            }

            if(!activity.prefs.contains("user_have_card"))
            {
                if(!activity.isFinishing())
                {
                    activity.showMessageDialog(activity.getString(R.string.notification), activity.getString(R.string.alert_no_have_card), 2);
                }

                return;
            }

            if(!ownCardInFeed)
            {
                if(!activity.isFinishing())
                {
                    String dialog_cap = activity.getString(R.string.friends_feed);
                    // The message places friendsFeedCost between the two text parts, so with the
                    // default cost it contains " 60 " before the badges caption.
                    String dialog_desc = activity.getString(R.string.friends_feed_add_1) + " " + friendsFeedCost + " " + activity.getString(R.string.badges_caption_) + ". " + activity.getString(R.string.friends_feed_add_2);

                    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity, R.style.DialogThemeWhite);
                    dialog_builder.setTitle(dialog_cap);
                    dialog_builder.setMessage(dialog_desc);
                    dialog_builder.setCancelable(false);
                    dialog_builder.setIcon(R.drawable.app_icon_small_dlg);
                    // The feed action sits on the negative button and cancel on the positive one.
                    dialog_builder.setNegativeButton(activity.getString(R.string.friends_feed_cap), new MainDialogClickListener(activity, 1));
                    dialog_builder.setPositiveButton(activity.getString(R.string.cancel), new DialogDismissListener(4));
                    dialog_builder.show();
                }

                return;
            }

            activity.showMessageDialog(activity.getString(R.string.notification), activity.getString(R.string.friends_feed_already), 0);
        }
    }
}

/**
 * Parses a JSON array of card objects and rebuilds every card list from it. Each element must be a
 * JSONObject with an entertime key; otherwise a ClassCastException or JSONException ends the parse
 * with the lists only partly filled.
 */
public final void applyCards(String response) throws JSONException
{
    JSONArray jsonArray = new JSONArray(response);
 
    // All 26 lists are cleared together, so index i stays aligned across them.
    cardIds.clear();
    cardGmts.clear();
    cardUserIds.clear();
    cardInterests.clear();
    cardGoals.clear();
    cardNames.clear();
    cardPhotos.clear();
    cardPhotosTwo.clear();
    photoThreeUrls.clear();
    cardPhotosTwoStatuses.clear();
    photoThreeStatuses.clear();
    cardLikes.clear();
    cardAges.clear();
    cardOrientations.clear();
    cardNeeds.clear();
    cardGenders.clear();
    cardCountries.clear();
    cardCountryNames.clear();
    cardCities.clear();
    cardCityNames.clear();
    cardContactsMain.clear();
    cardContactsExtra.clear();
    cardOnline.clear();
    cardAccess.clear();
    cardEnterDates.clear();
    cardEnterTimes.clear();
 
    for(int i = 0; i < jsonArray.length(); i++)
    {
        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
        TextHelpers.addString(jsonObject, "id", cardIds);
        TextHelpers.addString(jsonObject, "userid", cardUserIds);
        TextHelpers.addString(jsonObject, "name", cardNames);
        TextHelpers.addString(jsonObject, "age", cardAges);
        TextHelpers.addString(jsonObject, "gender", cardGenders);
        TextHelpers.addString(jsonObject, "interests", cardInterests);
        TextHelpers.addString(jsonObject, "orientation_disp", cardOrientations);
        TextHelpers.addString(jsonObject, "goal_disp", cardGoals);
        TextHelpers.addString(jsonObject, "need_disp", cardNeeds);
        TextHelpers.addString(jsonObject, "country", cardCountries);
        TextHelpers.addString(jsonObject, "country_disp", cardCountryNames);
        TextHelpers.addString(jsonObject, "city", cardCities);
        TextHelpers.addString(jsonObject, "city_disp", cardCityNames);
        TextHelpers.addString(jsonObject, "contact_main", cardContactsMain);
        TextHelpers.addString(jsonObject, "contact_extra", cardContactsExtra);
        TextHelpers.addString(jsonObject, "photo", cardPhotos);
        TextHelpers.addString(jsonObject, "photo_two", cardPhotosTwo);
        TextHelpers.addString(jsonObject, "photo_two_st", cardPhotosTwoStatuses);
        TextHelpers.addString(jsonObject, "photo_three", photoThreeUrls);
        TextHelpers.addString(jsonObject, "photo_three_st", photoThreeStatuses);
        TextHelpers.addString(jsonObject, "gmt", cardGmts);
        TextHelpers.addString(jsonObject, "likes", cardLikes);
        TextHelpers.addString(jsonObject, "online", cardOnline);
        TextHelpers.addString(jsonObject, "access", cardAccess);
        TextHelpers.addString(jsonObject, "enterdate", cardEnterDates);
 
        // entertime is read directly with get instead of through TextHelpers.addString, so a
        // missing key throws JSONException.
        String time = jsonObject.get("entertime").toString();
        cardEnterTimes.add(time);
    }
 
    // Viewed ids restart with each new set of cards.
    viewedCardIds = "";
    cardStack.d(true,false);
 
    // An empty reply shows the empty state and leaves currentCardIndex as it was. Otherwise the
    // stack is refreshed and shown, and the index goes back to 0.
    if((cardIds == null) || (cardIds.isEmpty()) || (jsonArray.length() <= 0))
    {
        this.showError();
        return;
    }
 
    cardAdapter.notifyDataSetChanged();
    progressBar.setVisibility(View.INVISIBLE);
    cardStack.setVisibility(View.VISIBLE);
    nothingImage.setVisibility(View.INVISIBLE);
    nothingText.setVisibility(View.INVISIBLE);
    nothingButton.setVisibility(View.INVISIBLE);
    currentCardIndex = 0;
}

/**
 * Rebuilds the chat lists from a JSON array, skipping objects whose userid is in the block_ids
 * set. It then shows a new ChatAdapter, or hides the list when no rows are left.
 */
public final void applyChats(String response) throws JSONException
{
    JSONArray jsonArray = new JSONArray(response);
 
    chatIds.clear();
    chatUserIds.clear();
    chatNames.clear();
    chatAges.clear();
    chatDates.clear();
    chatCityNames.clear();
    chatMessages.clear();
    chatPhotos.clear();
    chatOnline.clear();
 
    Set<String> block_set = new HashSet<>();
    if(prefs.contains("block_ids")) block_set = prefs.getStringSet("block_ids", new HashSet<String>());
 
    for(int i = 0; i < jsonArray.length(); i++)
    {
        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
        boolean is_blocked = false;
 
        // Each object's userid is compared as text with every blocked id. A missing userid throws
        // JSONException.
        for(String blockedId : block_set)
        {
            if(blockedId.equals(jsonObject.get("userid").toString()))
            {
                is_blocked = true;
                break;
            }
        }
 
        if(is_blocked == false)
        {
            TextHelpers.addString(jsonObject, "id", chatIds);
            TextHelpers.addString(jsonObject, "userid", chatUserIds);
            TextHelpers.addString(jsonObject, "name", chatNames);
            TextHelpers.addString(jsonObject, "age", chatAges);
            TextHelpers.addString(jsonObject, "city_disp", chatCityNames);
            TextHelpers.addString(jsonObject, "message", chatMessages);
            TextHelpers.addString(jsonObject, "photo", chatPhotos);
            TextHelpers.addString(jsonObject, "date", chatDates);
            TextHelpers.addString(jsonObject, "online", chatOnline);
        }
    }
 
    // When the reply is empty or every row is blocked, the adapter is removed and the list hidden.
    if(jsonArray.length() <= 0 || (chatIds.size() <= 0))
    {
        chatList.setAdapter(null);
        chatList.setVisibility(View.INVISIBLE);
        return;
    }
 
    // A new adapter is attached instead of notifying the old one; it reads the static lists
    // directly.
    chatList.setAdapter(null);
    ChatAdapter adapter = new ChatAdapter();
    chatList.setAdapter(adapter);
    chatList.setVisibility(View.VISIBLE);
}

/**
 * Rebuilds the feed lists from a JSON array, with a fixed tile first and blocked users skipped,
 * and attaches a new FriendsFeedAdapter.
 */
public final void applyFriendsFeed(String response) throws JSONException
{
    JSONArray jsonArray = new JSONArray(response);
 
    feedIds.clear();
    feedUserIds.clear();
    feedNames.clear();
    feedAges.clear();
    feedCityNames.clear();
    feedPhotos.clear();
    feedOnline.clear();
 
    // Index 0 is always a fixed tile built from resources: the caption as name, the description as
    // city, the add icon as photo, and blank id, user id, age and online. Server entries start at
    // index 1.
    feedIds.add("");
    feedUserIds.add("");
    feedNames.add(getString(R.string.friends_feed_cap));
    feedAges.add("");
    feedCityNames.add(getString(R.string.friends_feed_desc));
    feedPhotos.add(getString(R.string.new_users_add_icon));
    feedOnline.add("");
 
    Set<String> block_set = new HashSet<>();
    if(prefs.contains("block_ids")) block_set = prefs.getStringSet("block_ids", new HashSet<String>());
 
    for(int i = 0; i < jsonArray.length(); i++)
    {
        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
        boolean is_blocked = false;
 
        for(String blockedId : block_set)
        {
            if(blockedId.equals(jsonObject.get("userid").toString()))
            {
                is_blocked = true;
                break;
            }
        }
 
        if(is_blocked == false)
        {
            TextHelpers.addString(jsonObject, "id", feedIds);
            TextHelpers.addString(jsonObject, "userid", feedUserIds);
            TextHelpers.addString(jsonObject, "name", feedNames);
            TextHelpers.addString(jsonObject, "age", feedAges);
            TextHelpers.addString(jsonObject, "city_disp", feedCityNames);
            TextHelpers.addString(jsonObject, "photo", feedPhotos);
            TextHelpers.addString(jsonObject, "online", feedOnline);
        }
    }
 
    // The feed is hidden only when the reply array itself is empty. A reply in which every user is
    // blocked still shows the feed with just the fixed tile.
    if((jsonArray.length() <= 0) || (feedIds == null) || (feedIds.isEmpty()))
    {
        feedList.setAdapter(null);
        feedList.setVisibility(View.INVISIBLE);
        return;
    }
 
    // ownCardInFeed is cleared before the new adapter binds, so only rows from this reply can set
    // it.
    ownCardInFeed = false;
    feedList.setAdapter(null);
    FriendsFeedAdapter feed_adapter = new FriendsFeedAdapter();
    feedList.setAdapter(feed_adapter);
    feedList.setVisibility(View.VISIBLE);
}

/**
 * Reads profile fields from a JSON array and opens the contact screen. With several objects the
 * last one's values win, and an empty array opens nothing. Each key must exist, because
 * JSONObject.get throws JSONException otherwise.
 */
public final void showUserInfo(String response) throws JSONException
{
    JSONArray jsonArray = new JSONArray(response);
 
    String id = "";
    String userid = "";
    String name = "";
    String age = "";
    String gender = "";
    String interests = "";
    String orientation = "";
    String goal = "";
    String need = "";
    String country_disp = "";
    String city_disp = "";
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
    String enter_date = "";
    String enter_time = "";
 
    for(int i = 0; i < jsonArray.length(); i++)
    {
        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
        id = jsonObject.get("id").toString();
        userid = jsonObject.get("userid").toString();
        name = jsonObject.get("name").toString();
        age = jsonObject.get("age").toString();
        gender = jsonObject.get("gender").toString();
        interests = jsonObject.get("interests").toString();
        orientation = jsonObject.get("orientation_disp").toString();
        goal = jsonObject.get("goal_disp").toString();
        need = jsonObject.get("need_disp").toString();
        country_disp = jsonObject.get("country_disp").toString();
        city_disp = jsonObject.get("city_disp").toString();
        contact_main = jsonObject.get("contact_main").toString();
        contact_extra = jsonObject.get("contact_extra").toString();
        photo = jsonObject.get("photo").toString();
        photo_two = jsonObject.get("photo_two").toString();
        photo_two_st = jsonObject.get("photo_two_st").toString();
        photo_three = jsonObject.get("photo_three").toString();
        photo_three_st = jsonObject.get("photo_three_st").toString();
        gmt = jsonObject.get("gmt").toString();
        online = jsonObject.get("online").toString();
        access = jsonObject.get("access").toString();
        enter_date = jsonObject.get("enterdate").toString();
        enter_time = jsonObject.get("entertime").toString();
    }
 
    if(jsonArray.length() > 0)
    {
        this.openContact(id,userid,name,age,gender,interests,orientation,goal,need,country_disp,city_disp,contact_main,contact_extra,photo,photo_two,photo_two_st,photo_three,photo_three_st,gmt,online,access,enter_date,enter_time);
    }
}

/**
 * Starts the contact screen with the 23 values as "contact_*" extras. Ten fields must be non-null
 * and non-blank: id, userid, country_disp, city_disp, name, age, gender, photo, orientation and
 * need. If any check fails the method returns silently. The start is also skipped when the
 * activity is finishing or actionInProgress is set.
 */
public final void openContact(String id, String userid, String name, String age, String gender, String interests, String orientation, String goal, String need, String country_disp, String city_disp, String contact_main, String contact_extra, String photo, String photo_two, String photo_two_st, String photo_three, String photo_three_st, String gmt, String online, String access, String enter_date, String enter_time)
{
    if(id == null || id.trim().equals("")){return;}
    else if(userid == null || userid.trim().equals("")){return;}
    else if(country_disp == null || country_disp.trim().equals("")){return;}
    else if(city_disp == null || city_disp.trim().equals("")){return;}
    else if(name == null || name.trim().equals("")){return;}
    else if(age == null || age.trim().equals("")){return;}
    else if(gender == null || gender.trim().equals("")){return;}
    else if(photo == null || photo.trim().equals("")){return;}
    else if(orientation == null || orientation.trim().equals("")){return;}
    else if(need == null || need.trim().equals("")){return;}
 
    if(!this.isFinishing())
    {
        Intent contact_intent = new Intent(main.this, contact.class);
        contact_intent.putExtra("contact_id", id);
        contact_intent.putExtra("contact_userid", userid);
        contact_intent.putExtra("contact_name", name);
        contact_intent.putExtra("contact_age", age);
        contact_intent.putExtra("contact_gender", gender);
        contact_intent.putExtra("contact_interests", interests);
        contact_intent.putExtra("contact_orientation", orientation);
        contact_intent.putExtra("contact_goal", goal);
        contact_intent.putExtra("contact_need", need);
        contact_intent.putExtra("contact_country_disp", country_disp);
        contact_intent.putExtra("contact_city_disp", city_disp);
        contact_intent.putExtra("contact_main", contact_main);
        contact_intent.putExtra("contact_extra", contact_extra);
        contact_intent.putExtra("contact_photo", photo);
        contact_intent.putExtra("contact_photo_two", photo_two);
        contact_intent.putExtra("contact_photo_two_st", photo_two_st);
        contact_intent.putExtra("contact_photo_three", photo_three);
        contact_intent.putExtra("contact_photo_three_st", photo_three_st);
        contact_intent.putExtra("contact_gmt", gmt);
        contact_intent.putExtra("contact_online", online);
        contact_intent.putExtra("contact_access", access);
        contact_intent.putExtra("contact_enterdate", enter_date);
        contact_intent.putExtra("contact_entertime", enter_time);
 
        if(!actionInProgress)
        {
            actionInProgress = true;
            startActivity(contact_intent);
        }
    }
}

/**
 * Shows a notice that cannot be cancelled and has one OK button. code goes to the
 * DialogChoiceListener, so callers choose the OK behaviour by number; this class passes 0, 1 and
 * 2.
 */
public final void showMessageDialog(String title, String desc, int code)
{
    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
    dialog_builder.setTitle(title);
    dialog_builder.setMessage(desc);
    dialog_builder.setCancelable(false);
    dialog_builder.setIcon(R.drawable.app_icon_small_dlg);
    dialog_builder.setPositiveButton(getString(R.string.ok), new DialogChoiceListener(this, code,0));
    dialog_builder.show();
}

/**
 * Works like showMessageDialog, but OK uses a DialogCancelListener, and a buy button is added only
 * when user_add_card is stored and short_app is not.
 */
public final void showAlertDialog(String title, String desc)
{
    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
    dialog_builder.setTitle(title);
    dialog_builder.setMessage(desc);
    dialog_builder.setCancelable(false);
    dialog_builder.setIcon(R.drawable.app_icon_small_dlg);
    dialog_builder.setPositiveButton(getString(R.string.ok), new DialogCancelListener(1));
 
    if(prefs.contains("user_add_card") && (!prefs.contains("short_app")))
    {
        dialog_builder.setNegativeButton(getString(R.string.shop_title_buy), new MainDialogClickListener(this, 0));
    }
 
    dialog_builder.show();
}

/**
 * Shows a custom bonus dialog with caption, description and count text. It cannot be cancelled,
 * and the take button's listener receives the dialog after it is shown.
 */
public final void showBonusDialog(String count, String cap, String desc)
{
    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.DialogThemeBlack);
    LayoutInflater inflater = LayoutInflater.from(this);
    // The layout is inflated with no parent because setView places it inside the dialog.
    @SuppressLint("InflateParams") View dialog_layout = inflater.inflate(R.layout._dialog_bonus, null);
 
    TextView dialog_cap = (TextView) dialog_layout.findViewById(R.id.text_bonus_captiom);
    TextView dialog_desc = (TextView) dialog_layout.findViewById(R.id.text_bonus_desc);
    Button dialog_button = (Button) dialog_layout.findViewById(R.id.button_bonus_take);
    TextView dialog_count = (TextView) dialog_layout.findViewById(R.id.txt_bonus_count);
 
    dialog_cap.setText(cap);
    dialog_desc.setText(desc);
    dialog_count.setText(count);
 
    dialog_builder.setView(dialog_layout);
    dialog_builder.setCancelable(false);
    Dialog dialog = dialog_builder.create();
    dialog.show();
    dialog_button.setOnClickListener(new MultiActionClickListener2(6,dialog));
}

/**
 * Switches to the empty state: the stack and progress bar are hidden, and the image, text and
 * retry button are shown. The retry button reloads through onClick.
 */
public final void showError()
{
    cardStack.setVisibility(View.INVISIBLE);
    nothingImage.setVisibility(View.VISIBLE);
    nothingText.setVisibility(View.VISIBLE);
    nothingButton.setVisibility(View.VISIBLE);
 
    progressBar.setVisibility(View.INVISIBLE);
}

}
