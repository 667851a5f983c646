/*
 * Android screen that shows the user's badge count, the bonus amounts stored in SharedPreferences
 * and the ways to earn badges. onCreate binds the views, fills the bonus labels from preferences,
 * shrinks text on small screens and attaches listeners. Each onResume either finishes the screen
 * because of a preference flag, or hides the count, shows the progress bar and schedules
 * loadBadges after 800 ms. loadBadges posts a Volley request whose response and error go to
 * ResultHandler2 and BadgesLoadCallback. The static fields AccessLaunched and access_date are
 * shared by every instance, and the menu's access action reads both.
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
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.callbacks.AnimationClickListener;
import app.callbacks.BadgesClickListener;
import app.callbacks.BadgesLoadCallback;
import app.callbacks.DialogChoiceListener3;
import app.callbacks.MultiActionClickListener;
import app.callbacks.MultiActionClickListener2;
import app.callbacks.ResultHandler2;

import app.listeners.ShortcutActionListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

@SuppressWarnings("deprecation")
public class badges extends AppCompatActivity
{
	/**
	 * Stops the access screen from being started twice: it is set just before startActivity and
	 * cleared in every onResume, so repeated taps before this screen resumes start only one
	 * activity.
	 */
	public static boolean AccessLaunched;
	/**
	 * Cleared on every resume. For users with full access, the access menu item does nothing while
	 * this is blank or only whitespace.
	 */
	public static String access_date = "";
	public static String savedBadges = "";
	/**
	 * Hidden while a load is pending; onResume hides it again on every return to this screen.
	 */
	public TextView CountText;
	public Animation shakeAnimation;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	/**
	 * Shown during each load. It starts visible in onCreate and is shown again in onResume.
	 */
	public ProgressBar ProgressBarBadges;

	@Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.badges);
		// Locks the screen to portrait, which is why the class suppresses the
		// SourceLockedOrientationActivity lint check.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Toolbar ToolBar = findViewById(R.id.toolbar_badges);
		ToolBar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(ToolBar);
		ToolBar.setNavigationOnClickListener(new BadgesClickListener(this, 0));
		// prefs must be assigned here because onResume and getParams read it, and onCreate always
		// runs before onResume.
		prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);
        ImageView LogoImg = findViewById(R.id.img_badges_logo);
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
        LogoImg.setOnClickListener(new AnimationClickListener(LogoImg, fadeIn, 1));
        CountText = findViewById(R.id.txt_badges_count);
        // The screen starts in the loading state: the count is hidden and the progress bar is
        // shown.
        CountText.setVisibility(View.INVISIBLE);
        ProgressBarBadges = findViewById(R.id.progress_badges);
        ProgressBarBadges.setVisibility(View.VISIBLE);
        Button RatingB = findViewById(R.id.button_badges_rating);
        Button BtnBuy = findViewById(R.id.button_buy_badges);
		TextView BudgeNeed = findViewById(R.id.txt_budges_need);
		TextView NeedExp = findViewById(R.id.txt_badges_need_exp);
        TextView HowToGet = findViewById(R.id.txt_badges_howtoget);
		TextView HowToGetExp1 = findViewById(R.id.txt_badges_howtoget_exp1);
		TextView HowToGetExp2 = findViewById(R.id.txt_badges_howtoget_exp2);
		TextView HowToGetExp3 = findViewById(R.id.txt_badges_howtoget_exp3);
		TextView HowToGetExp4 = findViewById(R.id.txt_badges_howtoget_exp4);
		TextView HowToGetExp5 = findViewById(R.id.txt_badges_howtoget_exp5);
		TextView HowToGetExp6_1 = findViewById(R.id.txt_badges_howtoget_exp6_1);
		TextView HowToGetExp6_2 = findViewById(R.id.txt_badges_howtoget_exp6_2);
		HowToGetExp6_2.setOnClickListener(new MultiActionClickListener2(0, this));
		TextView HowToGetExp6_3 = findViewById(R.id.txt_badges_howtoget_exp6_3);
		TextView HowToGetExp7 = findViewById(R.id.txt_badges_howtoget_exp7);
		TextView HowToGetPer1 = findViewById(R.id.txt_badges_howtoget_per1);
		TextView HowToGetPer2 = findViewById(R.id.txt_badges_howtoget_per2);
		TextView HowToGetPer3 = findViewById(R.id.txt_badges_howtoget_per3);
		TextView HowToGetPer4 = findViewById(R.id.txt_badges_howtoget_per4);
		TextView HowToGetPer5 = findViewById(R.id.txt_badges_howtoget_per5);
		TextView HowToGetPer6 = findViewById(R.id.txt_badges_howtoget_per6);
		TextView HowToGetPer7 = findViewById(R.id.txt_badges_howtoget_per7);
		TextView EnterPromoCode = findViewById(R.id.txt_badges_enterpromocode);
		EnterPromoCode.setOnClickListener(new MultiActionClickListener(1, this));
        TextView BonusDaily = findViewById(R.id.txt_badges_bonus_daily);
		TextView BonusViewCards = findViewById(R.id.txt_badges_bonus_viewcards);
		TextView BonusSendMess = findViewById(R.id.txt_badges_bonus_sendmess);
		TextView BonusAddCard = findViewById(R.id.txt_badges_bonus_addcard);
		TextView BonusGetAccess = findViewById(R.id.txt_badges_bonus_getaccess);
		TextView BonusRateApp = findViewById(R.id.txt_badges_bonus_rateapp);
		TextView BonusPromoCode = findViewById(R.id.txt_badges_bonus_promocode);
		// Each label keeps its layout text unless its key exists, so the "0" defaults below are
		// never returned.
		if (prefs.contains("bonus_daily")) {
			BonusDaily.setText(prefs.getString("bonus_daily", "0"));
		}
		if (prefs.contains("bonus_viewcards")) {
			BonusViewCards.setText(prefs.getString("bonus_viewcards", "0"));
		}
		if (prefs.contains("bonus_sendmess")) {
			BonusSendMess.setText(prefs.getString("bonus_sendmess", "0"));
		}
		if (prefs.contains("bonus_addcard")) {
			BonusAddCard.setText(prefs.getString("bonus_addcard", "0"));
		}
		if (prefs.contains("bonus_getaccess")) {
			BonusGetAccess.setText(prefs.getString("bonus_getaccess", "0"));
		}
		if (prefs.contains("bonus_rateapp")) {
			BonusRateApp.setText(prefs.getString("bonus_rateapp", "0"));
		}
		if (prefs.contains("bonus_promocode")) {
			BonusPromoCode.setText(prefs.getString("bonus_promocode", "0"));
		}

		// Estimates the physical diagonal in inches from the pixel size and dpi. For 1080x1920 at
		// 440 dpi on both axes, the sides are 2.45 and 4.36 inches, the diagonal is about 5.01, it
		// rounds to 5, and the text is not shrunk. For 480x800 at 240 dpi, the diagonal is about
		// 3.89, it rounds to 4, and the text is shrunk.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int wight = dm.widthPixels;
		int height = dm.heightPixels;
		float _x = dm.xdpi;
		double _wi = (double) wight / _x;
		float _y = dm.ydpi;
		double _he = (double) height / _y;
		double screenInches = Math.sqrt(Math.pow(_he, 2) + Math.pow(_wi, 2));
		// Math.round rounds half up, so a diagonal of 4.5 becomes 5 and keeps the layout's text
		// sizes.
		screenInches = Math.round(screenInches);
		// setTextSize(float) takes scaled pixels (sp), so these sizes still follow the user's font
		// scale.
		if (screenInches < 5) {
			CountText.setTextSize(20);
			RatingB.setTextSize(18);
			BudgeNeed.setTextSize(16);
			HowToGet.setTextSize(16);
			NeedExp.setTextSize(14);
			HowToGetExp1.setTextSize(14);
			HowToGetExp2.setTextSize(14);
			HowToGetExp3.setTextSize(14);
			HowToGetExp4.setTextSize(14);
			HowToGetExp5.setTextSize(14);
			HowToGetExp6_1.setTextSize(14);
			HowToGetExp6_2.setTextSize(14);
			HowToGetExp6_3.setTextSize(14);
			HowToGetExp7.setTextSize(14);
			HowToGetPer1.setTextSize(14);
			HowToGetPer2.setTextSize(14);
			HowToGetPer3.setTextSize(14);
			HowToGetPer4.setTextSize(14);
			HowToGetPer5.setTextSize(14);
			HowToGetPer6.setTextSize(14);
			HowToGetPer7.setTextSize(14);
			BonusDaily.setTextSize(14);
			BonusViewCards.setTextSize(14);
			BonusSendMess.setTextSize(14);
			BonusAddCard.setTextSize(14);
			BonusGetAccess.setTextSize(14);
			BonusRateApp.setTextSize(14);
			BonusPromoCode.setTextSize(14);
		}

		RatingB.setOnClickListener(new ShortcutActionListener(3, this));

		// The buy button ends up visible only when "short_app" is absent and "user_add_card" is
		// present. The second check runs last and can hide the button even after its listener was
		// attached.
		if (prefs.contains("short_app")) {
			BtnBuy.setVisibility(View.GONE);
		}
		else {
			BtnBuy.setVisibility(View.VISIBLE);
			BtnBuy.setOnClickListener(new BadgesClickListener(this, 1));
		}
		if (!prefs.contains("user_add_card")) {
			BtnBuy.setVisibility(View.GONE);
		}

    }
	
	/**
	 * Returns true when there is no active network or when that network is neither connected nor
	 * connecting.
	 */
	public static boolean isOffline(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return networkInfo == null || !networkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Each call builds a new RequestQueue and passes it to ResultHandler2 along with code 1.
	 * Method value 1 is Volley's POST, so getParams supplies the form body.
	 */
	public final void loadBadges()
    {
		// Request parameters come from getParams(). Each user field is sent only when its preference key
		// exists, so a missing key leaves the parameter out rather than sending an empty value.
		RequestQueue queue = Volley.newRequestQueue(this);
		queue.add(new StringRequest(1, getString(R.string.var_app_site) +
				getString(R.string.app_php_badges), new ResultHandler2(this, queue, 1),
				new BadgesLoadCallback(this)) 

		{
            @Override
            public final Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
				params.put("action", "get_badges");
				if (prefs.contains("user_email")) {
					String email = prefs.getString("user_email", "");
					params.put("email", email);
				}
				if (prefs.contains("app_userid")) {
					String userid = prefs.getString("app_userid", "");
					params.put("userid", userid);
				}
				if (prefs.contains("app_userhash")) {
					String userhash = prefs.getString("app_userhash", "");
					params.put("userhash", userhash);
				}
				if (prefs.contains("app_os_model")) {
					String os_model = prefs.getString("app_os_model", "");
					params.put("osmodel", os_model);
				}
				if (prefs.contains("app_phone_model")) {
					String ph_model = prefs.getString("app_phone_model", "");
					params.put("phonemodel", ph_model);
				}
				if (prefs.contains("app_gmt")) {
					// The "+00" default cannot be reached, because the key's existence was checked
					// first.
					String app_gmt = prefs.getString("app_gmt", "+00");
					params.put("gmt", app_gmt);
				}
				Date date = new Date();
				// Locale.toString gives language and country joined by an underscore, for example
				// "en_US".
				Locale current_locale = getResources().getConfiguration().locale;
				params.put("locale", current_locale.toString());
				// Sends whole seconds: getTime returns milliseconds and integer division drops the
				// remainder, so 1234567 ms is sent as "1234".
				params.put("unix_time", String.valueOf(date.getTime() / 1000));
				params.put("lang", getString(R.string.app_lang));
				params.put("store", getString(R.string.var_app_store));
				params.put("version", getString(R.string.var_app_version));
				params.put("mod", getString(R.string.var_app_mod));
                return params;
            }
        });
    }
	
	/**
	 * Builds a dialog that cannot be cancelled and has only an OK button; func is passed to
	 * DialogChoiceListener3 together with 0. The menu handler calls this only while the activity
	 * is not finishing, because showing a dialog on a finishing activity can fail.
	 */
	public final void showAlert(String title, String message, final int func)
	{
		AlertDialog.Builder NotifyAlert = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
		NotifyAlert.setTitle(title);
		NotifyAlert.setMessage(message);
		NotifyAlert.setCancelable(false);
		NotifyAlert.setIcon(R.drawable.app_icon_small_dlg);
		NotifyAlert.setPositiveButton(getString(R.string.ok), new DialogChoiceListener3(this, func, 0));
        NotifyAlert.show();
	}
	
	@Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_badges, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Runs on every selection, so the menu is rebuilt each time an item is chosen.
        invalidateOptionsMenu();
        if (id == R.id.action_access) // получить доступ
        {
			// Offline check comes first; when offline, only the notice with func 0 is shown and no
			// screen is started.
			if (isOffline(getApplicationContext())) {
				if (!isFinishing()) {
					showAlert(getString(R.string.notification), getString(R.string.error_no_internet), 0);
				}
			}
			else {
				// With full access, the access screen opens only when access_date is non-blank; it
				// receives blink_func 0 and that date. Otherwise the tap is still consumed but
				// nothing opens.
				if (prefs.contains("user_full_access")) {
					if (!access_date.trim().equalsIgnoreCase("") && !isFinishing()) {
						Intent access_page = new Intent(this, access.class);
						access_page.putExtra("blink_func", 0);
						access_page.putExtra("access_date", access_date);
						if (!AccessLaunched) {
							AccessLaunched = true;
							startActivity(access_page);
						}
					}
				}
				else {
					// Without full access, the access screen opens with no extras, subject to the
					// same single-launch guard.
					if (!isFinishing()) {
						if (!AccessLaunched) {
							AccessLaunched = true;
							Intent access_page = new Intent(getApplicationContext(), access.class);
							startActivity(access_page);
						}
					}
				}

			}
            // The access item is always reported as handled; other items go to the superclass.
            return true;
        }
		return super.onOptionsItemSelected(item);
    }
	
	
	@Override
	public final void onResume()
    {
		super.onResume();
		// Re-enables the access menu action each time this screen returns to the foreground.
		AccessLaunched = false;
		// When "show_all_userid" is true, the screen closes without resetting state or loading.
		// The contains check gives the same result as the false default alone.
		if (prefs.contains("show_all_userid") && prefs.getBoolean("show_all_userid", false))
			finish();
		else {
			// finish() does not return early, so when "action_finish" is true the reset and the
			// delayed load below still run.
			if (prefs.contains("action_finish") && prefs.getBoolean("action_finish", false)) {
				finish();
			}
			// Clearing this means full-access users cannot open the access screen from here until
			// access_date is set again.
			access_date = "";
			CountText.setVisibility(View.INVISIBLE);
			ProgressBarBadges.setVisibility(View.VISIBLE);
			Handler handler = new Handler(Looper.getMainLooper());
			// A load is scheduled on the main looper 800 ms after every resume. Each call creates
			// its own queue, and the posted task is not removed if the screen pauses first.
			handler.postDelayed(() -> loadBadges(), 800);
		}
    }
}
