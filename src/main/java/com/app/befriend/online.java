/*
 * Shows a list of user profiles fetched from a server and opens a chosen profile in the contact
 * screen. The profiles live in ten parallel static lists, one entry per profile at the same index.
 * search checks connectivity, shows a "searching" state with a spinner, and 1.5 s later posts an
 * OnlineFetchTask with the filter values. requestUsers sends a Volley request whose results go to
 * the callback objects it is given. parseUsers refills the lists and binds a new UserAdapter, or
 * falls back to showEmpty. listEmpty, set by both, decides whether the options menu may reveal the
 * filter item. filterActive and contactOpened are reset in onResume.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import com.android.volley.RequestQueue;

import app.callbacks.DispatchCallback;
import app.callbacks.ListClickListener;
import app.callbacks.ListItemClickListener2;
import app.callbacks.ItemActionClickListener;
import app.callbacks.CancelDialogListener;
import app.callbacks.OnlineFetchTask;
import app.callbacks.UserInfoRequest4;
import app.callbacks.MenuShowRunnable;
import app.callbacks.ResultHandler2;

import app.listeners.ShortcutActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class online extends AppCompatActivity {

    /**
     * These ten lists run in parallel: parseUsers appends one entry to each per JSON object, so
     * index i in every list describes the same profile, and UserAdapter reads them by list
     * position. Being static, they are shared by every instance of this activity, and onCreate
     * replaces them with new empty lists.
     */
    public static ArrayList ids;              //ид анкеты
    public static ArrayList userIds;          //юзер ид
    public static ArrayList names;            //имя
    public static ArrayList genders;          //пол
    public static ArrayList ages;             //возраст
    public static ArrayList countries;        //страна
    public static ArrayList cities;           //город
    public static ArrayList photos;           //фото
    public static ArrayList goals;            //цель
    public static ArrayList accesses;         //доступ

    public Toolbar toolbar;
    public TextView emptyText;
    public ImageView emptyImage;
    public ListView listView;
    public ProgressBar progressBar;
    public SharedPreferences prefs;

    /**
     * Flipped by the filter menu item and cleared in onResume, so each return to this screen
     * starts with the filter off.
     */
    public static boolean filterActive; //поиск по фильтру
    /**
     * Starts true so the filter menu item stays hidden until a parse produces at least one
     * profile; showEmpty sets it back to true.
     */
    public static boolean listEmpty = true;     //список пуст    (для корр отоб пункта меню фильтр)
    /**
     * Keeps openContact from starting the contact screen a second time before onResume clears it.
     */
    public static boolean contactOpened;

    //получаем список анкет
    public final void requestUsers(String url) {
        // Without an active connection, a non-cancelable alert is shown and no request is made.
        // With one, a new Volley queue is created for this call and handed to the request and to
        // both result handlers; the call returns at once, before any response arrives.
        RequestQueue queue;

        ConnectivityManager manager = (ConnectivityManager) online.this.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // True when there is no active network, or when the active one is neither connected nor
        // connecting.
        boolean err_state = networkInfo == null || !networkInfo.isConnectedOrConnecting();

        if (err_state) {
            // The dialog is skipped while the activity is closing, so no window is attached to an
            // activity that is going away.
            if (!online.this.isFinishing()) {
                String title   = getString(R.string.notification);
                String message = getString(R.string.error_no_internet);
                String but_txt = getString(R.string.ok);

                AlertDialog.Builder alert_dialog = new AlertDialog.Builder(online.this, R.style.DialogThemeWhite);
                alert_dialog.setTitle(title);
                alert_dialog.setMessage(message);
                alert_dialog.setCancelable(false);
                alert_dialog.setIcon(R.drawable.app_icon_small_dlg);

                // The only button is the positive one, and with setCancelable(false) it is the
                // only way to close the dialog.
                alert_dialog.setPositiveButton(but_txt, new CancelDialogListener(3));
                alert_dialog.show(); //показываем диалог
            }
        } else {
            queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
            // The endpoint is the site string with the users path appended, and the url argument
            // is passed through to the request as a separate value.
            UserInfoRequest4 sr = new UserInfoRequest4(
                    this,
                    getString(R.string.var_app_site) + getString(R.string.app_php_users),
                    new ResultHandler2(this,   queue, 8),
                    new DispatchCallback(9,    this, queue),
                    url
            );

            queue.add(sr);
        }
    }

    //обработчик результата
    //разбираем список анкет
    public final void parseUsers(String json) throws JSONException {
        // Throws JSONException unless json is a JSON array. Each element must be a JSONObject, or
        // the cast below throws ClassCastException.
        JSONArray jsonArray = new JSONArray(json);

        // All ten lists are cleared before parsing, so each call replaces the previous results
        // instead of appending to them.
        ids.clear();
        userIds.clear();
        names.clear();
        ages.clear();
        goals.clear();
        countries.clear();
        photos.clear();
        cities.clear();
        genders.clear();
        accesses.clear();

        //цикл по массиву с пользователями
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);

            // Nine fields go through TextHelpers.addString, but access is read with get, which
            // throws JSONException when that key is missing.
            TextHelpers.addString(jsonObject,         "id", ids);        //добавляем ид пользователя в массив
            TextHelpers.addString(jsonObject,     "userid", userIds);    //добавляем юзер ид в массив
            TextHelpers.addString(jsonObject,       "name", names);      //добавляем имя в массив
            TextHelpers.addString(jsonObject,     "gender", genders);    //пол
            TextHelpers.addString(jsonObject,        "age", ages);       //возраст

            TextHelpers.addString(jsonObject,       "goal_disp", goals); //цель
            TextHelpers.addString(jsonObject,   "country_disp", countries);
            TextHelpers.addString(jsonObject,      "city_disp", cities);

            TextHelpers.addString(jsonObject, "photo", photos);     //добавляем фото в массив

            accesses.add(jsonObject.get("access").toString());
        }

        //если имеются распарсенные данные
        if (ids != null && !ids.isEmpty() && jsonArray.length() > 0) {

            listEmpty = false;      //список не пустой
            // Rebuilds the options menu so that onCreateOptionsMenu sees listEmpty as false and
            // can schedule the filter item.
            invalidateOptionsMenu();

            //заполняем адаптер анкет
            listView.setAdapter(null);
            online.UserAdapter adapter = new online.UserAdapter();
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            emptyImage.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.INVISIBLE);

            toolbar.setSubtitle(getString(R.string.online_who));
        } else {
            showEmpty("", true);
        }
    }

    //открываем анкету из списка
    public final void openContact(String json) throws JSONException {

        // Every field starts as "" so that an empty array leaves them blank, and the check below
        // then blocks the launch.
        String contact_id = "";
        String contact_user_id = "";
        String contact_name = "";
        String contact_age = "";
        String contact_gender = "";
        String contact_interests = "";
        String contact_orientation = "";
        String contact_goal = "";
        String contact_need = "";
        String contact_country = "";
        String contact_city = "";
        String contact_skype = "";
        String contact_icq = "";
        String contact_photo = "";
        String contact_photo_two = "";
        String contact_photo_two_st = "";
        String contact_photo_three = "";
        String contact_photo_three_st = "";
        String contact_gmt = "";
        String contact_online = "";
        String contact_access = "";
        String contact_enterdate = "";
        String contact_entertime = "";

        JSONArray jsonArray = new JSONArray(json);

        //цикл по массиву с анкетой
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each pass overwrites every field, so only the last object in the array is used. With
            // two objects, the second one's values are sent.
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);

            // JSONObject.get throws JSONException when a key is absent, so all 23 keys must be
            // present in each object, even the ones allowed to be blank.
            contact_id           = jsonObject.get("id").toString();
            contact_user_id      = jsonObject.get("userid").toString();
            contact_name         = jsonObject.get("name").toString();
            contact_age          = jsonObject.get("age").toString();
            contact_gender       = jsonObject.get("gender").toString();
            contact_interests    = jsonObject.get("interests").toString();
            contact_orientation  = jsonObject.get("orientation_disp").toString();
            contact_goal         = jsonObject.get("goal_disp").toString();
            contact_need         = jsonObject.get("need_disp").toString();
            contact_country      = jsonObject.get("country_disp").toString();
            contact_city         = jsonObject.get("city_disp").toString();
            contact_skype        = jsonObject.get("contact_main").toString();
            contact_icq          = jsonObject.get("contact_extra").toString();
            contact_photo        = jsonObject.get("photo").toString();
            contact_photo_two    = jsonObject.get("photo_two").toString();
            contact_photo_two_st = jsonObject.get("photo_two_st").toString();
            contact_photo_three     = jsonObject.get("photo_three").toString();
            contact_photo_three_st = jsonObject.get("photo_three_st").toString();
            contact_gmt          = jsonObject.get("gmt").toString();
            contact_online       = jsonObject.get("online").toString();
            contact_access       = jsonObject.get("access").toString();
            contact_enterdate    = jsonObject.get("enterdate").toString();
            contact_entertime    = jsonObject.get("entertime").toString();
        }

        // Ten fields must be non-blank after trimming: id, userid, country, city, name, age,
        // gender, photo, orientation and need. Interests, goal, both contact fields, the extra
        // photos and their states, gmt, online, access and the enter date and time may be blank.
        if (jsonArray.length() > 0 &&

                contact_id != null && !contact_id.trim().equals("") &&
                contact_user_id != null && !contact_user_id.trim().equals("") &&

                contact_country != null && !contact_country.trim().equals("") &&
                contact_city != null && !contact_city.trim().equals("") &&

                contact_name != null && !contact_name.trim().equals("") &&

                contact_age != null && !contact_age.trim().equals("") &&
                contact_gender != null && !contact_gender.trim().equals("") &&

                contact_photo != null && !contact_photo.trim().equals("") &&

                contact_orientation != null && !contact_orientation.trim().equals("") &&
                contact_need != null && !contact_need.trim().equals("") && !isFinishing()) {

            Intent intent = new Intent(this, contact.class);

            //передаем данные анкеты
            intent.putExtra("contact_id", contact_id);
            // Several extra keys differ from the JSON keys and from the variable names: userid
            // becomes contact_userid, the country and city use the _disp keys, and contact_skype
            // and contact_icq go out as contact_main and contact_extra.
            intent.putExtra("contact_userid", contact_user_id);
            intent.putExtra("contact_name", contact_name);
            intent.putExtra("contact_age", contact_age);
            intent.putExtra("contact_gender", contact_gender);
            intent.putExtra("contact_interests", contact_interests);
            intent.putExtra("contact_orientation", contact_orientation);
            intent.putExtra("contact_goal", contact_goal);
            intent.putExtra("contact_need", contact_need);
            intent.putExtra("contact_country_disp", contact_country);
            intent.putExtra("contact_city_disp", contact_city);
            intent.putExtra("contact_main", contact_skype);
            intent.putExtra("contact_extra", contact_icq);
            intent.putExtra("contact_photo", contact_photo);
            intent.putExtra("contact_photo_two", contact_photo_two);
            intent.putExtra("contact_photo_two_st", contact_photo_two_st);
            intent.putExtra("contact_photo_three", contact_photo_three);
            intent.putExtra("contact_photo_three_st", contact_photo_three_st);
            intent.putExtra("contact_gmt", contact_gmt);
            intent.putExtra("contact_online", contact_online);
            intent.putExtra("contact_access", contact_access);
            intent.putExtra("contact_enterdate", contact_enterdate);
            intent.putExtra("contact_entertime", contact_entertime);

            // Only the first call after onResume starts the activity. Further calls, for example
            // from repeated taps before the contact screen covers this one, build the intent but
            // do not start it.
            if (!contactOpened) {
                contactOpened = true;
                startActivity(intent);
            }
        }
    }

    //показываем заглушку анкеты не найдены
    public final void showEmpty(String str, boolean isImageShow) {

        // Clears the list, hides it and the spinner, and puts str in the toolbar subtitle. The
        // empty image and text are shown only when isImageShow is true; otherwise they keep their
        // current visibility. search passes false and then turns the spinner back on.
        listEmpty = true;
        invalidateOptionsMenu();

        listView.setAdapter(null);
        listView.setVisibility(View.INVISIBLE);

        progressBar.setVisibility(View.INVISIBLE);

        toolbar.setSubtitle(str);

        if (isImageShow) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    //список анкет онлайн
    public final class UserAdapter extends BaseAdapter {
        /**
         * Caches the row's child views on the row through its tag, so findViewById runs only when
         * a row is inflated, not each time it is reused.
         */
        public final class ViewHolder {
            public TextView positionText;
            public TextView nameText;
            public TextView locationText;
            public TextView goalText;
            public CircleImageView photoImage;
            public ImageView genderImage;
            public ProgressBar photoContour;
        }

        @Override
        public final int getCount() {
            // The row count comes from ids alone, which relies on parseUsers keeping all ten lists
            // the same length.
            return ids.size();
        }

        @Override
        public final Object getItem(int arg0) {
            return ids.size();
        }

        @Override
        public final long getItemId(int arg0) {
            // The row id is simply the row position.
            return arg0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            //вьюшки
            online.UserAdapter.ViewHolder holder = new online.UserAdapter.ViewHolder();

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.online_view, parent, false);

                holder.positionText = convertView.findViewById(R.id.text_online_postion);
                ImageView positionImage = convertView.findViewById(R.id.image_online_postion);
                holder.photoImage    = convertView.findViewById(R.id.cimage_online_photo);
                holder.nameText = convertView.findViewById(R.id.text_online_name_age);
                holder.genderImage = convertView.findViewById(R.id.image_online_gender);
                holder.locationText = convertView.findViewById(R.id.text_online_location);
                holder.goalText = convertView.findViewById(R.id.text_online_goal);
                ImageView onlineImage  = convertView.findViewById(R.id.image_online_online);
                holder.photoContour = convertView.findViewById(R.id.contour_online_photo);

                // The holder is stored on the new view, and the else branch takes it back when the
                // ListView passes in a recycled row.
                convertView.setTag(holder);
            } else {
                holder = (online.UserAdapter.ViewHolder) convertView.getTag();
            }

            // Outside the range of ids, the row is returned without binding any data.
            if (position < ids.size() && position >= 0) {

                // Shows a 1-based rank, so position 0 displays "1".
                holder.positionText.setText(String.valueOf(position + 1));

                // The name is shortened to the name_limit_dig resource and then followed by the
                // age. With a limit of 5, "Alexander" and "25" give "Alexa..., 25".
                holder.nameText.setText(
                        truncate((String) names.get(position),
                                getResources().getInteger(R.integer.name_limit_dig)) + ", "
                        + ages.get(position)
                );
                // Displays "Country (City)". Only the city is shortened, using the city_limit_dig
                // resource.
                holder.locationText.setText((String) countries.get(position) + " ("
                        + truncate((String) cities.get(position),
                                getResources().getInteger(R.integer.city_limit_dig)) + ")"
                );
                holder.goalText.setText((String) goals.get(position));

                // The photo, name and location each get their own listener carrying the row
                // position and a numeric code: 5, 7 and 6.
                holder.photoImage.setOnClickListener(new ListClickListener(
                        this, position, 5
                ));
                holder.nameText.setOnClickListener(new ListItemClickListener2(
                        position, 7, this
                ));
                holder.locationText.setOnClickListener(new ItemActionClickListener(position, 6, this));

                //подсветка фото
                if (((String) accesses.get(position)).equals("1")) {
                    holder.photoContour.setVisibility(View.VISIBLE);
                } else {
                    holder.photoContour.setVisibility(View.INVISIBLE);
                }

                //пол
                //1 парень
                if (((String) genders.get(position)).equals("1")) {
                    holder.genderImage.setImageResource(R.drawable.g_male);
                }
                //2 девушка
                if (((String) genders.get(position)).equals("2")) {
                    holder.genderImage.setImageResource(R.drawable.g_female);
                }
                //3 пара
                if (((String) genders.get(position)).equals("3")) {
                    holder.genderImage.setImageResource(R.drawable.g_couple);
                }
                //4 транссексуал
                if (((String) genders.get(position)).equals("4")) {
                    holder.genderImage.setImageResource(R.drawable.g_trans);
                }

                //загружаем фото
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load(getString(R.string.var_app_site) + "/app/" + photos.get(position))
                        .transform(new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(24)})))
                        .placeholder(R.drawable.un_back)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(holder.photoImage);
            }

            return convertView;
        }

    }

    //урезаем строку
    public static String truncate(String str, int limit) {
        // A string longer than limit is cut to its first limit characters plus "...", so the
        // result has limit+3 characters. "Moscow" with limit 4 gives "Mosc...". A string exactly
        // limit characters long is returned unchanged.
        if (str.length() > limit) {
            return str.substring(0, limit) + "...";
        } else {
            return str;
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //тулбар
        toolbar = findViewById(R.id.toolbar_online);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        // The back arrow in the toolbar is handled by a ShortcutActionListener created with code
        // 10.
        toolbar.setNavigationOnClickListener(new ShortcutActionListener(10, this));

        // The menu and the filter both read saved keys from this preferences file.
        prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);

        emptyImage = findViewById(R.id.image_online_nothing);
        emptyText = findViewById(R.id.text_online_nothing);

        listView = findViewById(R.id.listview_online);
        progressBar = findViewById(R.id.progress_online);

        //массивы
        ids = new ArrayList();
        userIds = new ArrayList();
        names = new ArrayList();
        ages = new ArrayList();
        countries = new ArrayList();
        cities = new ArrayList();
        photos = new ArrayList();
        genders = new ArrayList();
        goals = new ArrayList();
        accesses = new ArrayList();

        //поиск анкет по фильтру
        search(0, 0, 0);
    }

    //поиск анкет по фильтру
    public final void search(int country, int city, int sex) {
        //проверяем наличие интернета
        ConnectivityManager chkInet = (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = chkInet.getActiveNetworkInfo();
        boolean err_state = netInfo == null || !netInfo.isConnectedOrConnecting();

        if (!err_state) {

            showEmpty(getString(R.string.search_), false);
            progressBar.setVisibility(View.VISIBLE);

            // ждем 1.5 сек загрузку анкет
            new Handler(Looper.getMainLooper()).postDelayed(new OnlineFetchTask(
                    this, country, city, sex
            ), 1500);
        } else {
            showEmpty("", true);
        }
    }

    //menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The filter item is hidden on every rebuild. It reappears after 3 s only if the list is
        // not empty, both card keys exist, and at least one filter key exists. Each
        // invalidateOptionsMenu hides it again and starts a new delay.
        getMenuInflater().inflate(R.menu.menu_online, menu);

        MenuItem menuItem = menu.findItem(R.id.action_online_menu);
        menuItem.setVisible(false);

        //если заполнена анкета
        if (!listEmpty && prefs.contains("user_add_card") && prefs.contains("user_have_card")) {
            if (prefs.contains("filter_country") || prefs.contains("filter_city") || prefs.contains("filter_gender")) {

                //ждем 3 сек перед отображением пункта фильтр в меню
                new Handler(Looper.getMainLooper()).postDelayed(new MenuShowRunnable(1, menuItem), 3000);
            }
        }

        return true;
    }

    //обработчик пунктов меню
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Обработка нажатий элементов панели
        int id = item.getItemId();
        // The menu is rebuilt on every item press, so the filter item is hidden again until its 3
        // s delay runs out.
        invalidateOptionsMenu();

        //фильтр
        if (id == R.id.action_online_menu) {

            // The press does nothing while the list is empty. Otherwise it toggles between an
            // unfiltered search with zeros and one using the saved filter values, each of which
            // falls back to 0 when missing.
            if (!listEmpty) {
                //переключаем поиск по фильтру вкл выкл
                filterActive = !filterActive;

                if (!filterActive) {
                    search(0, 0, 0);
                } else {
                    search(prefs.getInt("filter_country", 0),
                            prefs.getInt("filter_city", 0),
                            prefs.getInt("filter_gender", 0)
                    );
                }
            }

            // Returning true marks the filter press as handled, so it does not reach the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        //сбрасываем флаги
        contactOpened = false; //можно опять открывать анкету
        filterActive = false;   //отключаем фильтр
    }

}
