/*
 * Shows a numbered list of users with photo, name, age, location, orientation, badges, online mark
 * and access contour. onCreate builds the views, replaces twelve shared static lists and calls
 * fetchRating. fetchRating shows a searching state and posts CardAccessTask after 1500 ms.
 * parseRatingList turns a JSON array text into the lists and attaches ResultsAdapter, and
 * openContact turns one user's JSON into extras for the contact screen. noResults plus stored card
 * and filter keys decide whether the filter menu item appears, and each tap on it switches between
 * stored filters and none.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import app.callbacks.MenuShowRunnable;
import androidx.activity.TextHelpers;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.CardAccessTask;
import app.callbacks.CardLoadHandler;
import app.callbacks.DialogCloseListener;
import app.callbacks.GetUserInfoRequest;
import app.callbacks.ListClickListener;
import app.callbacks.ListItemClickListener;
import app.callbacks.ListItemClickListener3;
import app.callbacks.MultiActionClickListener;
import app.callbacks.ResultHandler;
import app.listeners.ShortcutActionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class rating extends AppCompatActivity {
	public Toolbar toolbar;
	public ListView listView;
	public ProgressBar progressBar;
	public ImageView nothingImage;
	public TextView nothingText;

	/**
	 * The shared app_settings file, which holds the card and filter keys read by the menu code.
	 */
	public SharedPreferences prefs;

	/**
	 * True while no list is shown. showStatus sets it and parseRatingList clears it, and both menu
	 * methods ignore the filter item while it is true.
	 */
	public static boolean noResults = true;
	/**
	 * Whether the last tap on the filter item applied the stored filters. onResume sets it back to
	 * false.
	 */
	public static boolean filterToggled = false;
	/**
	 * Stops openContact from starting a second contact screen until onResume clears it.
	 */
	public static boolean contactOpened;
	/**
	 * Twelve parallel lists filled from the server, where index i of each list belongs to the same
	 * user. Being static, they outlive any one activity instance, and onCreate replaces them with
	 * new empty lists.
	 */
	public static ArrayList ids;
	public static ArrayList userIds;
	public static ArrayList names;
	public static ArrayList ages;
	public static ArrayList countries;
	public static ArrayList orientations;
	public static ArrayList cities;
	public static ArrayList badges;
	public static ArrayList photos;
	public static ArrayList onlineFlags;
	public static ArrayList genders;
	public static ArrayList accesses;

	/**
	 * Puts the screen into a no-list state. It marks noResults so the rebuilt menu hides the
	 * filter item, detaches the adapter, hides the list and progress bar, and shows title as the
	 * subtitle. The empty-state image and text are made visible only when show_nothing is true and
	 * are never hidden here; parseRatingList hides them when a list arrives.
	 */
	public final void showStatus(String title, boolean show_nothing) {
		noResults = true;
		invalidateOptionsMenu();
		toolbar.setSubtitle(getString(R.string.search_));
		listView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		listView.setAdapter(null);
		listView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		toolbar.setSubtitle(title);
		if (show_nothing) {
			nothingImage.setVisibility(View.VISIBLE);
			nothingText.setVisibility(View.VISIBLE);
		}
	}

	// Send the request to the users script, or warn when there is no connection
	public final void requestFromServer(String params) {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so this flag is true when
		// offline, sending the first branch to the warning and the else branch to the request.
		boolean isConnected = (networkInfo == null || !networkInfo.isConnectedOrConnecting());
		if (isConnected) {
			// Once the activity is finishing, no dialog is built and no request is sent.
			if (!isFinishing()) {
				String no_net_title = getString(R.string.notification);
				String show_mess = getString(R.string.error_no_internet);
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
				builder.setTitle(no_net_title);
				builder.setMessage(show_mess);
				builder.setCancelable(false);
				builder.setIcon(R.drawable.app_icon_small_dlg);
				// OK button
				DialogInterface.OnClickListener ok_button = new DialogCloseListener(3);
				builder.setPositiveButton(getString(R.string.ok), ok_button);
				builder.show();
			}
		}
		else {
			String mess_url = getString(R.string.var_app_site) + getString(R.string.app_php_users);
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			// A new Volley queue is made on every call and passed to both handlers along with the
			// activity, and params go into GetUserInfoRequest for the users script address.
			requestQueue.add(new GetUserInfoRequest(this, mess_url, new CardLoadHandler(6, this, requestQueue), new ResultHandler(9, this, requestQueue), params));
		}
	}

	/**
	 * Cuts word to its first limit characters and adds "..." when it is longer; for example
	 * "Alexandrina" with limit 5 gives "Alexa...". A word of length limit or less comes back
	 * unchanged. word must not be null, and limit must not be negative, or length or substring
	 * throws.
	 */
	public static String truncate(String word, int limit) {
		if (word.length() > limit) {
			word = word.substring(0, limit) + "...";
		}
		return word;
	}

	/**
	 * Reloads the list with the three filter values; the unfiltered calls pass 0 for each. With a
	 * network, showStatus clears the screen, the progress bar is shown again because showStatus
	 * hid it, and CardAccessTask runs on the main thread after 1500 ms. Without one, only the
	 * empty state is shown and nothing is requested.
	 */
	public final void fetchRating(int filter_country, int filter_city, int filter_gender) {
		// Initialize the connectivity manager service
		ConnectivityManager connectivity_manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
		if (network_info != null && network_info.isConnectedOrConnecting()) {
			// Case of normal internet connection
			showStatus(getString(R.string.search_), false);
			progressBar.setVisibility(View.VISIBLE);
			new Handler(Looper.getMainLooper()).postDelayed(new CardAccessTask(this, filter_country, filter_city, filter_gender, 1), 1500);
		}
		else {
			// No internet case
			showStatus("", true);
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rating);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		toolbar = findViewById(R.id.toolbar_rating);
		toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new MultiActionClickListener(6, this));
		// Mode 0 is private mode, and the same app_settings file is read by the menu and filter
		// code.
		prefs = getSharedPreferences(getString(R.string.app_settings), 0);
		listView = findViewById(R.id.listview_rating);
		progressBar = findViewById(R.id.progress_rating);
		nothingImage = findViewById(R.id.image_rating_nothing);
		nothingText = findViewById(R.id.text_rating_nothing);
		// The lists are replaced before fetchRating so the adapter and parsers never see entries
		// left by an earlier screen.
		ids = new ArrayList();
		userIds = new ArrayList();
		names = new ArrayList();
		ages = new ArrayList();
		countries = new ArrayList();
		orientations = new ArrayList();
		cities = new ArrayList();
		badges = new ArrayList();
		photos = new ArrayList();
		onlineFlags = new ArrayList();
		genders = new ArrayList();
		accesses = new ArrayList();

		// The first load uses no filters.
		fetchRating(0, 0, 0);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate(R.menu.menu_rating, menu);
		MenuItem item = menu.findItem(R.id.action_rating_menu);
		// The item starts hidden on every menu rebuild. MenuShowRunnable is posted for it after 3000 ms only if
		// results exist, both card keys are stored, and at least one filter key is stored.
		item.setVisible(false);
		if (!noResults) {
			if (prefs.contains("user_add_card") && prefs.contains("user_have_card")) {
				if (prefs.contains("filter_country") || prefs.contains("filter_city") || prefs.contains("filter_gender")) {
					new Handler(Looper.getMainLooper()).postDelayed(new MenuShowRunnable(8, item), 3000);
				}
			}
		}
		return true;
	}

	/**
	 * Each selection first calls invalidateOptionsMenu, so the filter item is hidden again and
	 * reappears only through the delayed post in onCreateOptionsMenu. While noResults is true the
	 * filter tap does nothing. Otherwise it flips filterToggled and reloads either with stored
	 * filter_country, filter_city and filter_gender (0 when absent) or with 0, 0, 0. After
	 * onResume, the first tap applies stored filters and the second removes them.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		invalidateOptionsMenu();
		if (id == R.id.action_rating_menu) {
			if (!noResults) {
				filterToggled = !filterToggled;
				if (filterToggled) {
					fetchRating(prefs.getInt("filter_country", 0),
							prefs.getInt("filter_city", 0),
							prefs.getInt("filter_gender", 0));
				}
				else {
					fetchRating(0, 0, 0);
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}
		
	/**
	 * Parses result as a JSON array of user objects, empties all twelve lists, then fills them key
	 * by key for each object so each index describes one user. A text that is not a JSON array
	 * throws before any list is touched. An element that is not an object, or one without
	 * "access", stops the loop midway and leaves the lists partly refilled.
	 */
	public final void parseRatingList(String result) throws JSONException {
		String access_ = "";

		JSONArray jsonArray = new JSONArray(result);
		ids.clear();
		userIds.clear();
		names.clear();
		ages.clear();
		countries.clear();
		orientations.clear();
		cities.clear();
		badges.clear();
		photos.clear();
		onlineFlags.clear();
		genders.clear();
		accesses.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = (JSONObject) jsonArray.get(i);
			TextHelpers.addString(object, "id", ids);
			TextHelpers.addString(object, "userid", userIds);
			TextHelpers.addString(object, "name", names);
			TextHelpers.addString(object, "gender", genders);
			TextHelpers.addString(object, "age", ages);
			TextHelpers.addString(object, "country_disp", countries);
			TextHelpers.addString(object, "city_disp", cities);
			TextHelpers.addString(object, "badges", badges);
			TextHelpers.addString(object, "photo", photos);
			TextHelpers.addString(object, "online", onlineFlags);
			TextHelpers.addString(object, "orientation", orientations);
			access_ = object.get("access").toString();
			accesses.add(access_);
		}
		if (ids != null && !ids.isEmpty()) {
			if (jsonArray.length() > 0) {
				// A shown list clears noResults and rebuilds the menu so the filter item can be
				// posted. It also attaches a new ResultsAdapter, hides the progress bar and empty
				// state, and sets the rating subtitle. An empty array falls to showStatus with the
				// empty state.
				noResults = false;
				invalidateOptionsMenu();
				// Set an adapter for the ListView
				listView.setAdapter(null);
				ResultsAdapter resultsAdapter = new ResultsAdapter();
				listView.setAdapter(resultsAdapter);
				listView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				nothingImage.setVisibility(View.INVISIBLE);
				nothingText.setVisibility(View.INVISIBLE);
				toolbar.setSubtitle(getString(R.string.badges_rating));
			}
			else {
				// No results case
				showStatus("", true);
			}
		}
		else {
			// No results case
			showStatus("", true);
		}
	}

	/**
	 * Parses result as a JSON array and keeps only the last object's values, since each pass
	 * overwrites every variable. All 23 keys read must exist or get throws JSONException. The
	 * contact screen starts only for a non-empty array, an activity that is not finishing, and
	 * non-blank id, userid, country, city, name, age, gender, photo, orientation and need; the
	 * other fields may be blank.
	 */
	public final void openContact(String result) throws JSONException {
		JSONArray jsonArray = new JSONArray(result);
		String contact_id = "";
		String contact_userid = "";
		String contact_name = "";
		String contact_age = "";
		String contact_gender = "";
		String contact_interests = "";
		String contact_country_disp = "";
		String contact_city_disp = "";
		String contact_main = "";
		String contact_extra = "";
		String contact_photo = "";
		String contact_photo_two = "";
		String contact_photo_two_st = "";
		String contact_photo_three = "";
		String contact_photo_three_st = "";
		String contact_orientation = "";
		String contact_goal = "";
		String contact_need = "";
		String contact_gmt = "";
		String contact_online = "";
		String contact_access = "";
		String contact_enterdate = "";
		String contact_entertime = "";

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = (JSONObject) jsonArray.get(i);
			contact_id = object.get("id").toString();
			contact_userid = object.get("userid").toString();
			contact_name = object.get("name").toString();
			contact_age = object.get("age").toString();
			contact_gender = object.get("gender").toString();
			contact_interests = object.get("interests").toString();
			contact_orientation = object.get("orientation_disp").toString();
			contact_goal = object.get("goal_disp").toString();
			contact_need = object.get("need_disp").toString();
			contact_country_disp = object.get("country_disp").toString();
			contact_city_disp = object.get("city_disp").toString();
			contact_main = object.get("contact_main").toString();
			contact_extra = object.get("contact_extra").toString();
			contact_photo = object.get("photo").toString();
			contact_photo_two = object.get("photo_two").toString();
			contact_photo_two_st = object.get("photo_two_st").toString();
			contact_photo_three = object.get("photo_three").toString();
			contact_photo_three_st = object.get("photo_three_st").toString();
			contact_gmt = object.get("gmt").toString();
			contact_online = object.get("online").toString();
			contact_access = object.get("access").toString();
			contact_enterdate = object.get("enterdate").toString();
			contact_entertime = object.get("entertime").toString();
		}
		if (jsonArray.length() > 0
				&& contact_id != null
				&& !contact_id.trim().equals("")
				&& contact_userid != null
				&& !contact_userid.trim().equals("")
				&& contact_country_disp != null
				&& !contact_country_disp.trim().equals("")
				&& contact_city_disp != null
				&& !contact_city_disp.trim().equals("")
				&& contact_name != null
				&& !contact_name.trim().equals("")
				&& contact_age != null
				&& !contact_age.trim().equals("")
				&& contact_gender != null
				&& !contact_gender.trim().equals("")
				&& contact_photo != null
				&& !contact_photo.trim().equals("")
				&& contact_orientation != null
				&& !contact_orientation.trim().equals("")
				&& contact_need != null
				&& !contact_need.trim().equals("")
				&& !isFinishing()) {
			// All required contact settings are not empty case
			// Start the "Contact" activity
			Intent intent = new Intent(this, contact.class);
			// Each value goes under a key named like its variable; the orientation, goal and need
			// extras carry the _disp values.
			intent.putExtra("contact_id", contact_id);
			intent.putExtra("contact_userid", contact_userid);
			intent.putExtra("contact_name", contact_name);
			intent.putExtra("contact_age", contact_age);
			intent.putExtra("contact_gender", contact_gender);
			intent.putExtra("contact_interests", contact_interests);
			intent.putExtra("contact_orientation", contact_orientation);
			intent.putExtra("contact_goal", contact_goal);
			intent.putExtra("contact_need", contact_need);
			intent.putExtra("contact_country_disp", contact_country_disp);
			intent.putExtra("contact_city_disp", contact_city_disp);
			intent.putExtra("contact_main", contact_main);
			intent.putExtra("contact_extra", contact_extra);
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
			// Start "Contact" activity
			if (!contactOpened) {
				contactOpened = true;
				startActivity(intent);
			}
		}
	}

	/**
	 * Draws row i from index i of the static lists. getCount follows ids, so every other list must
	 * hold at least as many entries as ids, or getView throws on get(i).
	 */
	public final class ResultsAdapter extends BaseAdapter {
		public static final int DEFAULT_FLAG = 0;

		@Override
		public final int getCount() {
			return ids.size();
		}

		@Override
		public final Object getItem(int i) {
			return ids.size();
		}

		@Override
		public final long getItemId(int i) {
			return i;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public final View getView(int i, View view, ViewGroup viewGroup) {
			// A holder made here is kept only when the row is inflated. A recycled view brings
			// back the holder stored in its tag, so the id lookups run once per row view.
			ViewHolder holder = new ViewHolder();
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.rating_view, viewGroup, false);
				holder.positionText = view.findViewById(R.id.text_rating_postion);
				ImageView positionImage = view.findViewById(R.id.image_rating_postion);
				holder.photoView = view.findViewById(R.id.cimage_rating_photo);
				holder.nameAgeText = view.findViewById(R.id.text_rating_name_age);
				holder.genderImage = view.findViewById(R.id.image_rating_gender);
				holder.locationText = view.findViewById(R.id.text_rating_location);
				holder.orientationText = view.findViewById(R.id.text_rating_orientation);
				holder.badgesText = view.findViewById(R.id.text_rating_badges);
				holder.badgesImage = view.findViewById(R.id.image_rating_badges);
				holder.onlineImage = view.findViewById(R.id.image_rating_online);
				holder.photoContour = view.findViewById(R.id.contour_rating_photo);
				view.setTag(holder);
			}
			else {
				holder = (ViewHolder)view.getTag();
			}
			// Define the value for the user with this index
			// in each of the elements in the list
			if (i < ids.size() && i >= 0) {
				// Define the value for the user with this index
				holder.positionText.setText(String.valueOf(i + 1));
				TextView nameAgeText = holder.nameAgeText;
				// The builder holds the name, cut to the name_limit_dig resource length, followed
				// by ", ", and is handed with the age and the text view to
				// TextHelpers.appendAndShow.
				TextHelpers.appendAndShow(new StringBuilder().append(truncate((String) names.get(i),
						getResources().getInteger(R.integer.name_limit_dig))).append(", "), (String) ages.get(i), nameAgeText);
				// Shows "country (city)" with the city cut to city_limit_dig characters; with a
				// limit of 6, "Spain" and "Barcelona" would give "Spain (Barcel...)".
				holder.locationText.setText(countries.get(i) + " (" + truncate((String) cities.get(i), getResources().getInteger(R.integer.city_limit_dig)) + ")");
				holder.badgesText.setText((String) badges.get(i));
				// The plain label is set first, so a code outside 1 to 6 shows it alone. A
				// matching code replaces it with the label, a space and that orientation's text,
				// which also overwrites text left on a recycled row.
				holder.orientationText.setText(getString(R.string.orientation));
				if (((String)orientations.get(i)).trim().equals("1")) {
					holder.orientationText.setText(getString(R.string.orientation) + " " + getString(R.string.orientation_hetero));
				}
				if (((String)orientations.get(i)).trim().equals("2")) {
					holder.orientationText.setText(getString(R.string.orientation) + " " + getString(R.string.orientation_bi));
				}
				if (((String)orientations.get(i)).trim().equals("3")) {
					holder.orientationText.setText(getString(R.string.orientation) + " " + getString(R.string.orientation_gay));
				}
				if (((String)orientations.get(i)).trim().equals("4")) {
					holder.orientationText.setText(getString(R.string.orientation) + " " + getString(R.string.orientation_lezbi));
				}
				if (((String)orientations.get(i)).trim().equals("5")) {
					holder.orientationText.setText(getString(R.string.orientation) + " " + getString(R.string.orientation_kvir));
				}
				if (((String)orientations.get(i)).trim().equals("6")) {
					holder.orientationText.setText(getString(R.string.orientation) + " " + getString(R.string.orientation_assex));
				}
				// Listeners are rebuilt on every bind with the current position i, so a recycled
				// row acts on the user it now shows.
				holder.photoView.setOnClickListener(new ListItemClickListener3(i, 3, this));
				holder.nameAgeText.setOnClickListener(new ListItemClickListener(this, i, 4));
				holder.locationText.setOnClickListener(new ListClickListener(this, i, 6));
				// The online mark and the contour are set both ways on each bind, so a recycled
				// row never keeps the previous user's state.
				if (TextHelpers.trimmedEquals((String)onlineFlags.get(i), "1")) {
					holder.onlineImage.setVisibility(View.VISIBLE);
				}
				else {
					holder.onlineImage.setVisibility(View.INVISIBLE);
				}
				if (TextHelpers.trimmedEquals((String)accesses.get(i), "1")) {
					holder.photoContour.setVisibility(View.VISIBLE);
				}
				else {
					holder.photoContour.setVisibility(View.INVISIBLE);
				}
				// Codes 1 to 4 each pick one icon; no other value sets an image here.
				if (TextHelpers.trimmedEquals((String)genders.get(i), "1")) {
					holder.genderImage.setImageResource(R.drawable.g_male);
				}
				if (TextHelpers.trimmedEquals((String)genders.get(i), "2")) {
					holder.genderImage.setImageResource(R.drawable.g_female);
				}
				if (TextHelpers.trimmedEquals((String)genders.get(i), "3")) {
					holder.genderImage.setImageResource(R.drawable.g_couple);
				}
				if (TextHelpers.trimmedEquals((String)genders.get(i), "4")) {
					holder.genderImage.setImageResource(R.drawable.g_trans);
				}
				holder.badgesText.setOnClickListener(new MultiActionClickListener(7, this));
				holder.badgesImage.setOnClickListener(new ShortcutActionListener(12, this));
				// The photo address is the app site, then "/app/", then the stored photo path.
				// Glide center-crops the image, rounds the corners by 24 pixels, shows un_back
				// while loading, and caches on disk and in memory. Using the application context
				// ties the load to the application, not to this activity's lifecycle.
				BitmapTransformation[] transformations = {new CenterCrop(), new RoundedCorners(24)};
				Glide.with(rating.this.getApplicationContext())
						.load(getString(R.string.var_app_site) + "/app/" + photos.get(i))
						.transform(new MultiTransformation<>(Arrays.asList(transformations)))
						.placeholder(R.drawable.un_back)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.skipMemoryCache(false)
						.into(holder.photoView);
			}
			return view;
		}

		/**
		 * Holds the row's child views between getView calls and is kept in the row view's tag.
		 */
		public final class ViewHolder {
			public TextView positionText;
			public CircleImageView photoView;
			public TextView orientationText;
			public TextView nameAgeText;
			public ImageView genderImage;
			public TextView locationText;
			public TextView badgesText;
			public ImageView badgesImage;
			public ImageView onlineImage;
			public ProgressBar photoContour;
		}
	}

	/**
	 * Coming back to this screen allows opening a contact again and turns the filter toggle off.
	 * The next filter tap then applies stored filters, whichever list is currently shown.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		contactOpened = false;
		filterToggled = false;
	}
}
