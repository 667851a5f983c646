/*
 * Shows a list of a user's events (guests, likes and gifts) that are fetched from the app's
 * server, and opens the related screens when a row is tapped. onCreate sets up the views and the
 * fourteen static parallel lists, then calls searchEvents. searchEvents checks connectivity, shows
 * the spinner and posts an EventsLoadTask to the main looper. loadEvents fills the lists from a
 * JSON array, and EventAdapter renders them by row index. The static flags showingPlaceholder,
 * filterToggled and contactOpened carry screen state between these methods, the options menu and
 * onResume.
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

import app.callbacks.ActionClickListener;
import app.callbacks.CountResponseCallback;
import app.callbacks.DialogDismissListener2;
import app.callbacks.ErrorHandler;
import app.callbacks.EventsLoadTask;
import app.callbacks.EventsRequest;
import app.callbacks.ItemActionClickListener;
import app.callbacks.MenuShowRunnable;
import app.callbacks.MultiActionClickListener3;
import app.listeners.MultiActionListener;
import app.listeners.RetryActionListener;
import app.listeners.ShortcutActionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Activity that owns the list, the empty-state views and the filter menu item; all row data lives
 * in the static lists below rather than in the adapter.
 */
public class events extends AppCompatActivity {

    public Toolbar toolbar;

    //Локальные настройки
    public SharedPreferences sp;

    /**
     * Parallel lists: index i in every list describes the same event. getCount uses ids.size() and
     * getView indexes all the others by the same position, so any list shorter than ids makes
     * getView throw. Being static, they are shared by every instance of this activity.
     */
    public static ArrayList ids,userids,names,ages,genders,countries,cities,statuses,dates,times,photos,onlines,events2,accesses;
    public ProgressBar progress;
    public ListView listview;
    public ImageView events_nothing;
    public TextView textView_events_nothing;

    /**
     * The lint warning is suppressed because the orientation is locked in code a few lines below
     * rather than in the manifest.
     */
    @SuppressLint ("SourceLockedOrientationActivity")

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.events);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = (Toolbar) findViewById ( R.id.toolbar_events );
        toolbar.setNavigationIcon ( R.drawable.icon_arrow_back );
        setSupportActionBar ( toolbar );
        // The toolbar's back arrow hands code 6 and this activity to ShortcutActionListener.
        toolbar.setNavigationOnClickListener ( new ShortcutActionListener ( 6,this ) );

        //Локальные настройки
        sp = this.getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);

        events_nothing = (ImageView) findViewById(R.id.image_events_nothing);
        textView_events_nothing = (TextView) findViewById(R.id.text_events_nothing);

        listview = findViewById(R.id.listview_events);
        progress = findViewById(R.id.progress_events);

        // Fresh lists replace any left by an earlier instance, since the fields are static. The
        // first search that follows passes zeros, the same values used when the filter is switched
        // off.
        ids= new ArrayList();
        userids= new ArrayList();
        names = new ArrayList();
        ages= new ArrayList();
        countries = new ArrayList();
        onlines = new ArrayList();
        statuses = new ArrayList();
        cities = new ArrayList();
        genders = new ArrayList();
        dates = new ArrayList();
        times = new ArrayList();
        photos= new ArrayList();
        accesses= new ArrayList();
        events2= new ArrayList();

        //Загрузка событий
        searchEvents(0,0,0);

    }

    //Загрузка данных в массивы
    public void loadEvents(String items) throws JSONException {
        // The text is parsed before anything is cleared, so malformed JSON throws JSONException
        // and leaves the previous rows in place.
        JSONArray array = new JSONArray(items);
        ids.clear();
        userids.clear();
        names.clear();
        ages.clear();
        photos.clear();
        countries.clear();
        statuses.clear();
        cities.clear();
        dates.clear();
        times.clear();
        genders.clear();
        onlines.clear();
        accesses.clear();
        events2.clear();
        // Every element must be a JSON object with an "access" key: a non-object fails the cast,
        // and a missing key makes get throw, which ends the loop with the lists only partly
        // filled.
        for (int i = 0; i<array.length();i++) {
            JSONObject object = (JSONObject) array.get(i);
            TextHelpers.addString ( object,"id",ids );
            TextHelpers.addString ( object,"userid",userids );
            TextHelpers.addString ( object,"event",events2 );
            TextHelpers.addString ( object,"status",statuses );
            TextHelpers.addString ( object,"name",names );
            TextHelpers.addString ( object,"age",ages );
            TextHelpers.addString ( object,"gender",genders );
            TextHelpers.addString ( object,"country_disp",countries );
            TextHelpers.addString ( object,"city_disp",cities );
            TextHelpers.addString ( object,"date",dates );
            TextHelpers.addString ( object,"time",times );
            TextHelpers.addString ( object,"photo",photos );
            TextHelpers.addString ( object,"online",onlines );
            // Unlike the other fields, access is read directly and stored as its string form.
            accesses.add (object.get("access").toString());
        }

        // An empty array switches to the empty-state image and text with a blank subtitle.
        if (ids == null || ids.isEmpty() || array.length() <= 0) {
            resetView ( "", true );
        } else {
            // The flag is cleared before invalidateOptionsMenu, so that the rebuilt menu may
            // schedule the filter item.
            showingPlaceholder = false;
            invalidateOptionsMenu ();
            progress.setVisibility(View.INVISIBLE);
            events_nothing.setVisibility(View.INVISIBLE);
            textView_events_nothing.setVisibility(View.INVISIBLE);
            // Detaching the old adapter before attaching a new one makes the list rebuild all rows
            // from the refreshed lists.
            listview.setAdapter(null);
            EventAdapter adapter = new EventAdapter();
            listview.setAdapter(adapter);
            listview.setVisibility(View.VISIBLE);
            toolbar.setSubtitle(getString(R.string.events_desc));
        }
    }

    //Открытие анкеты контакта
    public void openContact(String items) throws JSONException {
        // Every field starts as an empty string and is overwritten for each array element, so when
        // the response holds several objects only the last one's values reach the intent.
        String tid="",tuserid="",tname="",tage="",
                tgender="",tinterests="",torientation="",
                tgoal="",tneed="",tgmt="",tonline="",
                taccess="",tcountry="",tcity="",tavatar="",
                tcontact="",tcontact2="",ttwophoto="",tstwophoto="",
                tthreephoto="",tsthreephoto="",ttime="",tdate="";

        JSONArray array = new JSONArray (items);

        for (int i =0; i<array.length ();i++) {
            JSONObject object = (JSONObject) array.get (i);

            tid=object.get ( "id" ).toString ();
            tuserid=object.get ( "userid" ).toString ();
            tname=object.get ( "name" ).toString ();
            tage=object.get ( "age" ).toString ();
            tgender=object.get ( "gender" ).toString ();
            tinterests=object.get ( "interests" ).toString ();
            torientation=object.get ( "orientation_disp" ).toString ();
            tgoal=object.get ( "goal_disp" ).toString ();
            tneed=object.get ( "need_disp" ).toString ();
            tcountry=object.get ( "country_disp" ).toString ();
            tcity=object.get ( "city_disp" ).toString ();
            tcontact=object.get ( "contact_main" ).toString ();
            tcontact2=object.get ( "contact_extra" ).toString ();
            tavatar=object.get ( "photo" ).toString ();
            ttwophoto=object.get ( "photo_two" ).toString ();
            tstwophoto=object.get ( "photo_two_st" ).toString ();
            tthreephoto=object.get ( "photo_three" ).toString ();
            tsthreephoto=object.get ( "photo_three_st" ).toString ();
            tgmt=object.get ( "gmt" ).toString ();
            tonline=object.get ( "online" ).toString ();
            taccess=object.get ( "access" ).toString ();
            tdate=object.get ( "enterdate" ).toString ();
            ttime=object.get ( "entertime" ).toString ();

        }

        // The contact screen opens only for a non-empty response whose id, userid, country, city,
        // name, age, gender, photo, orientation and need are all non-blank. The other extras may
        // be empty.
        if (array.length () >0) {

// Если контакт имеет корректные данные
            if (tid != null && !tid.trim ().equals ( "" )
                    && tuserid != null && !tuserid.trim ().equals ( "" )
                    && tcountry != null && !tcountry.trim ().equals ( "" )
                    && tcity != null && !tcity.trim ().equals ( "" )
                    && tname != null && !tname.trim ().equals ( "" )
                    && tage != null && !tage.trim ().equals ( "" )
                    && tgender != null && !tgender.trim ().equals ( "" )
                    && tavatar != null && !tavatar.trim ().equals ( "" )
                    && torientation != null && !torientation.trim ().equals ( "" )
                    && tneed != null && !tneed.trim ().equals ( "" )
                    && !isFinishing ()
            ) {

                Intent intent = new Intent ( this,contact.class );
                intent.putExtra ( "contact_id", tid );
                intent.putExtra ( "contact_userid", tuserid );
                intent.putExtra ( "contact_name", tname );
                intent.putExtra ( "contact_age", tage );
                intent.putExtra ( "contact_gender", tgender );
                intent.putExtra ( "contact_interests", tinterests );
                intent.putExtra ( "contact_orientation", torientation );
                intent.putExtra ( "contact_goal", tgoal );
                intent.putExtra ( "contact_need", tneed );
                intent.putExtra ( "contact_country_disp", tcountry );
                intent.putExtra ( "contact_city_disp", tcity );
                intent.putExtra ( "contact_main", tcontact );
                intent.putExtra ( "contact_extra", tcontact2 );
                intent.putExtra ( "contact_photo", tavatar );
                intent.putExtra ( "contact_photo_two", ttwophoto );
                intent.putExtra ( "contact_photo_two_st", tstwophoto );
                intent.putExtra ( "contact_photo_three", tthreephoto );
                intent.putExtra ( "contact_photo_three_st", tsthreephoto );
                intent.putExtra ( "contact_gmt", tgmt );
                intent.putExtra ( "contact_online", tonline );
                intent.putExtra ( "contact_access", taccess );
                intent.putExtra ( "contact_enterdate", tdate );
                intent.putExtra ( "contact_entertime", ttime );

                // The first qualifying call sets the flag and starts the contact screen. Later
                // calls are ignored until onResume clears the flag, so repeated responses cannot
                // stack several contact screens.
                if (!contactOpened) {
                    contactOpened = true;
                    startActivity ( intent );
                }
            }
        }
    }

    /**
     * True while the list is hidden (at start, offline, during a search or with no results), and
     * false only after loadEvents shows rows. onCreateOptionsMenu and onOptionsItemSelected read
     * it to decide whether the filter is usable.
     */
    public static boolean showingPlaceholder = true;

    /**
     * Hides the list and the spinner, detaches the adapter and sets the subtitle. With showEmpty
     * false, the empty-state views keep whatever visibility they already had.
     */
    public void resetView(String subtitle, boolean showEmpty) {
        showingPlaceholder = true;
        invalidateOptionsMenu ();

        listview.setAdapter ( null );
        listview.setVisibility ( View.INVISIBLE );
        progress.setVisibility ( View.INVISIBLE );

        toolbar.setSubtitle ( subtitle );

        if (showEmpty) {
            events_nothing.setVisibility ( View.VISIBLE );
            textView_events_nothing.setVisibility ( View.VISIBLE );
        }
    }

    /**
     * When offline, the empty state is shown at once. Otherwise the subtitle becomes the search
     * text, the spinner is shown, and an EventsLoadTask built from the three filter values is run
     * after a delay.
     */
    public void searchEvents(int country_id, int city_id, int gender_id) {
        if (isOffline ( this )) {
            resetView ( "", true );
        } else {
            resetView ( getString ( R.string.search_ ), false );
            progress.setVisibility ( View.VISIBLE );

            // The Handler is bound to the main looper, so the task runs on the UI thread 1500 ms
            // later.
            android.os.Handler threadExecutor = new android.os.Handler ( Looper.getMainLooper () );
            Runnable eventsProvider = new EventsLoadTask
                    ( this, country_id, city_id, gender_id );
            threadExecutor.postDelayed ( eventsProvider, 1500 );
        }
    }

    /**
     * Only when the preferences hold "user_add_card" is an EventsRequest sent. Its URL joins the
     * site and events-script string resources, and it uses a new request queue with a
     * CountResponseCallback (code 4) and an ErrorHandler (code 1).
     */
    @Override
    public void onStop() {
        super.onStop();

        if (sp.contains("user_add_card")) {
            RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue ( this );
            EventsRequest eventsRequest = new EventsRequest
                    ( this, getString ( R.string.var_app_site ) + getString ( R.string.app_php_events ),
                            new CountResponseCallback ( requestQueue, 4 ),
                            new ErrorHandler ( requestQueue, 1 )
                    );

            requestQueue.add ( eventsRequest );
        }
    }


    //Включен ли фильтр
    public static boolean filterToggled;

    /**
     * The filter item is always inflated hidden. It is scheduled to appear after 3000 ms only when
     * rows are shown, "user_add_card" and "user_have_card" exist, and at least one filter key is
     * stored. For example, with those two keys plus "filter_city" the item appears; without
     * "user_have_card" it stays hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater ().inflate ( R.menu.menu_events, menu );
        MenuItem menuItem = menu.findItem ( R.id.action_events_menu );
        menuItem.setVisible ( false );

        if (!showingPlaceholder) {
            if (sp.contains ( "user_add_card" )) {
                if (sp.contains ( "user_have_card" ) && (sp.contains ( "filter_country" )
                        || sp.contains ( "filter_city" ) || sp.contains ( "filter_gender" ))) {

                    android.os.Handler threadExecutor = new android.os.Handler ( Looper.getMainLooper () );
                    Runnable visibilityHandler = new MenuShowRunnable ( 0,menuItem );
                    threadExecutor.postDelayed ( visibilityHandler,3000 );
                }
            }
        }

        return true;
    }

    //Обработчик меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId ();

        // Invalidating first rebuilds the menu, which hides the item again and may schedule it
        // anew before the click is handled.
        invalidateOptionsMenu ();

        if (id == R.id.action_events_menu) {
            if (!showingPlaceholder) {
                // Each tap while rows are shown flips the flag. After onResume the flag is false,
                // so the first tap turns it on and searches with the stored values, each missing
                // key falling back to 0; for example, only "filter_country"=7 stored gives
                // searchEvents(7,0,0). The next tap searches unfiltered.
                filterToggled = !filterToggled;
                if (!filterToggled) {
                    searchEvents(0, 0, 0);
                } else {
                    searchEvents(sp.getInt("filter_country", 0),
                            sp.getInt("filter_city", 0),
                            sp.getInt("filter_gender", 0));
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning to the screen re-enables opening a contact and resets the filter to off. The list
     * content is not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        contactOpened = false;
        filterToggled = false;
    }

    public static boolean contactOpened;

    /**
     * The dialog cannot be cancelled by back or an outside tap; only its OK button, handled by
     * DialogDismissListener2 with code 1, closes it.
     */
    public void showDialog(String title, String text) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder ( this, R.style.DialogThemeWhite );
        alertDialog.setTitle ( title );
        alertDialog.setMessage ( text );
        alertDialog.setCancelable ( false );
        alertDialog.setIcon ( R.drawable.app_icon_small_dlg );

        alertDialog.setPositiveButton ( getString ( R.string.ok ), new DialogDismissListener2( 1 ) );

        alertDialog.show ();
    }

    /**
     * Cuts only strings longer than maxLength, so the result is at most maxLength+3 characters;
     * for example, truncate("Alexandria", 5) gives "Alexa...". A null string throws
     * NullPointerException.
     */
    public static String truncate(String s, int maxLength) {
        return (s.length() > maxLength ?
                s.substring ( 0, maxLength ) + "..." :
                s);
    }

    public static boolean isOffline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService ( Context.CONNECTIVITY_SERVICE );
        NetworkInfo active_network = connectivityManager.getActiveNetworkInfo ();
        // Counts the device as online while a connection is still being established, and as
        // offline when there is no active network.
        return active_network == null || !active_network.isConnectedOrConnecting ();
    }

    /**
     * When offline, an error dialog is shown instead of navigating. When online, a null intent or
     * a finishing activity means nothing happens.
     */
    public void startIfOnline(Intent intent) {
        if (isOffline ( getApplicationContext () )) {
            if (!isFinishing ()) {
                showDialog ( getString ( R.string.notification ),getString ( R.string.error_no_internet )
                );
            }
        } else {
            if (intent != null && !isFinishing ()) {
                startActivity ( intent );
            }
        }
    }

    //АДАПТЕР
    public final class EventAdapter extends BaseAdapter {
        /**
         * Explicit reference to the enclosing activity, exposed to code that receives the adapter.
         */
        public final events outer = events.this;
        public static final int ITEM_VIEW_TYPE=0;


        /**
         * Caches one row's child views; it is stored as the row's tag so recycled rows skip the
         * findViewById calls.
         */
        public final class ViewHolder {
            public ImageView onlineIcon,genderIcon;
            public TextView eventLabel, nameAge, location, dateTime, position;
            public CircleImageView photo;
            public ProgressBar photoContour;
        }

        @Override
        public int getCount() {

            // The row count follows ids alone, which is why all the other lists must be at least
            // as long.
            return ids.size ();
        }

        @Override
        public Object getItem(int i) {

            return ids.size ();
        }

        @Override
        public long getItemId(final int i) {
            return i;
        }

        //Функция настройки каждого вида из ListView
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A holder is allocated on every call, but for a recycled row it is immediately
            // replaced by the one saved in the tag.
            ViewHolder viewHolder= new ViewHolder ();

            if (view==null) {
                view = getLayoutInflater ().inflate ( R.layout.events_view, viewGroup, false );

                viewHolder.eventLabel = view.findViewById ( R.id.text_events_event );
                viewHolder.photo = view.findViewById ( R.id.cimage_events_photo );
                viewHolder.nameAge = view.findViewById ( R.id.text_events_name_age );
                viewHolder.genderIcon = view.findViewById ( R.id.image_events_gender );
                viewHolder.location = view.findViewById ( R.id.text_events_location );
                viewHolder.dateTime = view.findViewById ( R.id.text_events_datetime );
                viewHolder.position = view.findViewById ( R.id.text_events_postion );
                viewHolder.onlineIcon = view.findViewById ( R.id.image_events_online );
                viewHolder.photoContour = view.findViewById ( R.id.contour_events_photo );

                view.setTag(viewHolder);
            } else {
                viewHolder= (ViewHolder) view.getTag ();
            }

            // A position outside ids returns the view untouched, so a freshly inflated row would
            // stay unfilled.
            if (position < ids.size () && position >= 0) {

                // Row numbers shown to the user start at 1.
                viewHolder.position.setText ( String.valueOf (position+1) );
                // The name is shortened to the name_limit_dig integer resource and the age is
                // appended. For instance, with a limit of 5, "Katherine" and "30" give "Kathe...,
                // 30".
                viewHolder.nameAge.setText ( truncate ( names.get (position).toString (),
                        getResources ().getInteger ( R.integer.name_limit_dig ))+", "+
                        ages.get (position).toString ());
                viewHolder.location.setText ( countries.get (position).toString ()+" ("+
                        truncate ( cities.get (position).toString (),
                        getResources ().getInteger ( R.integer.city_limit_dig )) +")");

                // This stays null when the event is not guest, like or gift, and the label then
                // keeps the text and colour from a recycled row.
                Intent goto_intent = null;

                //Выбор формы предмета

                if (events2.get (position).toString ().trim ().equalsIgnoreCase ( "guest" )) {
                    // Matching is trimmed and case-insensitive, so " Like " counts as like. Each
                    // event type sets the label colour, the label text and the screen its click
                    // listeners open.
                    viewHolder.eventLabel.setTextColor(getResources().getColor ( R.color.color_white  ));
                    viewHolder.eventLabel.setText( getString(R.string.event_guest));
                    goto_intent = new Intent(getApplicationContext(),my_guests.class);
                }

                if (events2.get (position).toString ().trim ().equalsIgnoreCase ( "like" )) {
                    viewHolder.eventLabel.setTextColor(getResources().getColor ( R.color.color_redlight  ));
                    viewHolder.eventLabel.setText( getString(R.string.event_like));
                    goto_intent = new Intent(getApplicationContext(),dialogs.class);
                }

                if (events2.get (position).toString ().trim ().equalsIgnoreCase ( "gift" )) {
                    viewHolder.eventLabel.setTextColor(getResources().getColor ( R.color.color_greenlight  ));
                    viewHolder.eventLabel.setText( getString(R.string.event_gift));
                    goto_intent = new Intent(getApplicationContext(),my_gifts.class);
                }

                // The contour shows for access "1", but a status of "1" hides it again further
                // down.
                if (accesses.get (position).toString().trim().equals("1")) {
                    viewHolder.photoContour.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.photoContour.setVisibility(View.INVISIBLE);
                }

                //Выбор формы пола из списка, его загрузка

                if (genders.get(position).toString().trim().equals("1")){ //Муж
                    // Gender codes 1 to 4 choose the icon; any other value leaves the icon from
                    // the recycled row or the layout.
                    viewHolder.genderIcon.setImageResource(R.drawable.g_male);
                }
                if (genders.get(position).toString().trim().equals("2")){ //Жен
                    viewHolder.genderIcon.setImageResource(R.drawable.g_female);
                }
                if (genders.get(position).toString().trim().equals("3")){ //Пара
                    viewHolder.genderIcon.setImageResource(R.drawable.g_couple);
                }
                if (genders.get(position).toString().trim().equals("4")){ //Тран
                    viewHolder.genderIcon.setImageResource(R.drawable.g_trans);
                }

                // "today" and "yesterday" are replaced by localised strings, and other dates are
                // shown raw. For example, "today" with time "12:30" becomes the today text, the
                // "was online in" text and then "12:30".
                String ts=dates.get(position).toString();

                if (ts.trim().equals("today")){
                    ts= getString(R.string.online_today);
                }

                if (ts.trim().equals("yesterday")){
                    ts= getString(R.string.online_yesterday);
                }

                viewHolder.dateTime.setText( ts + " " +
                        getString(R.string.was_online_in)+" "+times.get(position).toString() );

                // Only the photo listener receives the row position. The other four views share
                // goto_intent and differ only in their action codes 2, 0, 4 and 5.
                viewHolder.photo.setOnClickListener(new ItemActionClickListener( position, 2, this ));
                viewHolder.nameAge.setOnClickListener(new MultiActionClickListener3( 2, this,goto_intent ));
                viewHolder.eventLabel.setOnClickListener(new ActionClickListener( 0, this, goto_intent));
                viewHolder.location.setOnClickListener(new MultiActionListener( 4, this, goto_intent));
                viewHolder.dateTime.setOnClickListener(new RetryActionListener( 5, this, goto_intent));


                if (onlines.get(position).toString().trim().equals("1")){
                    viewHolder.onlineIcon.setVisibility ( View.VISIBLE);
                } else {
                    viewHolder.onlineIcon.setVisibility ( View.INVISIBLE);
                }

                // The image URL is the site string plus "/app/" plus the photo path. It is
                // center-cropped, given 24 px rounded corners, and cached on disk in every form,
                // with a placeholder shown while it loads.
                com.bumptech.glide.Glide.with ( getApplicationContext () )
                        .load(getString ( R.string.var_app_site ) +
                                "/app/"+photos.get(position).toString())
                        .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(24)})))
                        .placeholder(R.drawable.un_back)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(viewHolder.photo);

                // Status "1" greys the row out: the texts become deep grey, the icons drop to 0.6
                // alpha and the contour is hidden. The else branch restores the colours and alpha,
                // because rows are recycled. The label colour is not restored there, since each
                // event-type branch above sets it.
                if (statuses.get(position).toString().trim().equals ( "1" )) {
                    viewHolder.nameAge.setTextColor(getResources().getColor ( R.color.color_greydeep ));
                    viewHolder.location.setTextColor(getResources().getColor ( R.color.color_greydeep ));
                    viewHolder.dateTime.setTextColor(getResources().getColor ( R.color.color_greydeep ));
                    viewHolder.eventLabel.setTextColor(getResources().getColor ( R.color.color_greydeep ));
                    viewHolder.position.setAlpha(0.6f);
                    viewHolder.photo.setAlpha(0.6f);
                    viewHolder.onlineIcon.setAlpha(0.6f);
                    viewHolder.genderIcon.setAlpha(0.6f);
                    viewHolder.photoContour.setVisibility(View.INVISIBLE);

                }else {
                    viewHolder.nameAge.setTextColor(getResources().getColor ( R.color.color_white ));
                    viewHolder.location.setTextColor(getResources().getColor ( R.color.color_yellow ));
                    viewHolder.dateTime.setTextColor(getResources().getColor ( R.color.color_greylight ));
                    viewHolder.position.setAlpha(1.0f);
                    viewHolder.photo.setAlpha(1.0f);
                    viewHolder.onlineIcon.setAlpha(1.0f);
                    viewHolder.genderIcon.setAlpha(1.0f);
                }
            }

            return view;
        }
    }

    //Возврат на главный экран
    @Override
    public void onBackPressed () {
        // Back always opens the main screen and finishes this one, instead of returning to
        // whatever screen was previously on the stack.
        startActivity(new Intent(events.this,main.class));
        finish();
    }

}
