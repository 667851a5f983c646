/*
 * Shows a shop screen of five badge packages, reading each price and badge count from the app's
 * shared preferences and falling back to built-in defaults. Each buy button gets its own listener
 * object with a numeric code, and the toolbar back arrow and the last package share
 * ShopButtonListener, told apart by 0 and 1. The options menu opens the support screen, guarded by
 * the static supportStarted flag that onResume clears. onResume also closes the screen when
 * certain preference markers are present, while isOffline and showAlert are public helpers.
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
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ShopButtonListener;
import app.callbacks.MultiActionClickListener;
import app.callbacks.CancelDialogListener;
import app.callbacks.ViewClickDispatcher;
import app.callbacks.MultiActionClickListener2;
import app.listeners.ShortcutActionListener;

public class shp extends AppCompatActivity {

    //переменные
    public SharedPreferences prefs;
    /**
     * Static, so it can be read without an instance; it starts true and onCreate lowers it to
     * false when the saved "open_shop" flag is false, and nothing in this class sets it back to
     * true.
     */
    public static boolean shopOpen = true;

    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shp);

        //принудительная ориентация - портрет
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //панель с кнопками вверху экрана
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_shop);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ShopButtonListener(this, 0));

        //настройки приложения
        prefs =  getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);

        //проверяем, закрыт ли магазин
        if (prefs.contains("open_shop")) {
            // The contains check plus the default of true mean a missing key leaves shopOpen as it
            // was; only an explicitly stored false closes the shop.
            boolean open = prefs.getBoolean("open_shop", true);
            if (!open) shopOpen = false;
        }
        //----------------------------------------------------

        //получаем названия и стоимость товаров из настроек приложения и выводим их на экран
        TextView infoText0 = (TextView)findViewById(R.id.text_shop_price_0);
        TextView infoText1 = (TextView)findViewById(R.id.text_shop_price_1);
        TextView infoText2 = (TextView)findViewById(R.id.text_shop_price_2);
        TextView infoText3 = (TextView)findViewById(R.id.text_shop_price_3);
        TextView infoText4 = (TextView)findViewById(R.id.text_shop_price_4);

        // Each price is stored as a string and shown with the currency caption appended, so a
        // missing "pay_cost_0" shows "250 " followed by R.string.shop_rub; keys 0 to 4 line up
        // with the badge keys and buttons below.
        infoText0.setText(prefs.getString("pay_cost_0", "250") + " " + getString(R.string.shop_rub));
        infoText1.setText(prefs.getString("pay_cost_1", "400") + " " + getString(R.string.shop_rub));
        infoText2.setText(prefs.getString("pay_cost_2", "700") + " " + getString(R.string.shop_rub));
        infoText3.setText(prefs.getString("pay_cost_3", "1000") + " " + getString(R.string.shop_rub));
        infoText4.setText(prefs.getString("pay_cost_4", "1500") + " " + getString(R.string.shop_rub));

        Button buttonShop0 = (Button)findViewById(R.id.button_shop_0);
        Button buttonShop1 = (Button)findViewById(R.id.button_shop_1);
        Button buttonShop2 = (Button)findViewById(R.id.button_shop_2);
        Button buttonShop3 = (Button)findViewById(R.id.button_shop_3);
        Button buttonShop4 = (Button)findViewById(R.id.button_shop_4);

        // Badge counts use the same index as the prices, so "pay_badges_2" labels the button under
        // "pay_cost_2"; the defaults run 250, 550, 1000, 3300 and 8000.
        buttonShop0.setText(prefs.getString("pay_badges_0", "250") + " " + getString(R.string.badges_caption_));
        buttonShop1.setText(prefs.getString("pay_badges_1", "550") + " " + getString(R.string.badges_caption_));
        buttonShop2.setText(prefs.getString("pay_badges_2", "1000") + " " + getString(R.string.badges_caption_));
        buttonShop3.setText(prefs.getString("pay_badges_3", "3300") + " " + getString(R.string.badges_caption_));
        buttonShop4.setText(prefs.getString("pay_badges_4", "8000") + " " + getString(R.string.badges_caption_));

        //управление кнопками
        buttonShop0.setOnClickListener(new ViewClickDispatcher(10, this));
        // Every button gets a different listener class, and the numbers 10, 11, 9, 14 and
        // ShopButtonListener mode 1 are passed to those constructors as they stand.
        buttonShop1.setOnClickListener(new MultiActionClickListener2(11, this));
        buttonShop2.setOnClickListener(new MultiActionClickListener(9, this));
        buttonShop3.setOnClickListener(new ShortcutActionListener(14, this));
        buttonShop4.setOnClickListener(new ShopButtonListener(this, 1));
        //---------------------------------------------------------------------------
    }


    //panel menu

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the support action, and returning true makes the menu
        // appear.
        getMenuInflater().inflate(R.menu.menu_support, menu);
        return true;
    }

    /**
     * Static guard against opening support twice from repeated taps: it is set when support is
     * launched and cleared in onResume when this screen comes back to the front.
     */
    public static boolean supportStarted = false;

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //get selected item id
        int id = item.getItemId();
        // Invalidating makes the menu get rebuilt through onCreateOptionsMenu the next time it is
        // prepared.
        invalidateOptionsMenu();

        //меню с кнопками в правом верхнем углу
        if (id == R.id.action_support_menu) {

            //поддержка
            if (!isFinishing()) {
                // The extras tell the support screen which hint to show in its message field and
                // which send type to use, here "support_send_shp".
                Intent i = new Intent(shp.this, support.class);
                i.putExtra("hint", getString(R.string.support_hint_shp));
                i.putExtra("type", "support_send_shp");

                // A second tap before onResume runs finds the flag set and launches nothing, yet
                // the item still counts as handled because true is returned.
                if(!supportStarted){
                    supportStarted = true;
                    startActivity(i);
                }
            }

            return true;
        }

        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
    //---------------------------------------------------------------------------------------------


    @Override
    public final void onResume() {
        super.onResume();

        //поддержку снова можно открыть
        supportStarted = false;

        //если нужно, завершаем работу активности
        if (prefs.contains("action_finish")) {
            // The three checks in onResume run in order and each may call finish(); finish() does
            // not return early, so later checks still run after an earlier one has already closed
            // the screen.
            boolean finishFlag = prefs.getBoolean("action_finish", false);
            if (finishFlag) finish();
        }
        //---------------------------------------------------------------------------------------

        //если в настройках нет отметки user_add_card, завершаем активность
        if (!prefs.contains("user_add_card")) {
            // Only the presence of "user_add_card" is tested, so a missing key closes the screen
            // whatever value it would have had.
            finish();
        }
        //---------------------------------------------------------------------------------------

        //если задан short_app, завершаем активность
        if (prefs.contains("short_app")) {
            // Likewise only the presence of "short_app" matters, not its value.
            finish();
        }
        //---------------------------------------------------------------------------------------
    }


    //проверяет состояние подключения к интернету
    public static boolean isOffline(Context context){
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network that is connected or still connecting counts as online.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo == null || !netInfo.isConnectedOrConnecting();
    }
    //---------------------------------------------------------------------------------------------

    public final void showAlert(String title, String message){

        //message box
        AlertDialog.Builder builder;
        // Not cancelable, so back or a tap outside cannot dismiss it; the only way out is OK,
        // whose CancelDialogListener gets code 5.
        builder = new AlertDialog.Builder(shp.this,  R.style.DialogThemeWhite);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(getString(R.string.ok), new CancelDialogListener(5));

        builder.show();
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------
}
