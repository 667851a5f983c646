/*
 * Shows the payment page for one badge purchase in a WebView and reports a successful payment to
 * the app server. onCreate copies the purchase's cost, badge count, link and id from the intent
 * extras into static fields, resets paymentDone and loads the link, and without extras the
 * activity finishes at once. PaymentWebViewClient keeps all navigation inside the WebView. When a
 * finished page's URL contains "cent_success", it sends a single PayShopSuccessRequest built from
 * the saved values. showAlert shows a non-cancelable message box for callers.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import app.callbacks.UiCallbackRouter;
import app.callbacks.PayShopSuccessRequest;
import app.callbacks.MultiActionClickListener2;
import app.callbacks.ActionRouter;
import app.callbacks.DialogCancelListener;

//активность оплаты покупки
public class shp_process extends AppCompatActivity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    //переменные покупки
    public static String cost;
    /**
     * The purchase fields are static, so they hold the latest purchase opened, and any later
     * onCreate with extras overwrites them.
     */
    public static String badges;
    public static String link;
    public static String purchaseId;
    /**
     * Ensures the success request goes out at most once per purchase: onCreate resets it to false
     * and the first success page sets it to true.
     */
    public static boolean paymentDone;

    @SuppressLint({"SourceLockedOrientationActivity", "SetJavaScriptEnabled"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shp_process);

        //принудительная ориентация - портрет
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //получаем файл предпочтений
        prefs =  getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);

        //кнопки в верхней панели
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_shop_pr);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        // The back arrow is handled by MultiActionClickListener2 with code 12.
        toolbar.setNavigationOnClickListener(new MultiActionClickListener2(12, this));

        //подзаголовок (значение значков для покупки)
        toolbar.setSubtitle("");
        //---------------------------------------------------------------------------------------------------

        //получаем информацию о покупке
        Bundle arguments = getIntent().getExtras();
        // Without extras there is nothing to pay for, so the else branch finishes the activity; a
        // key missing from a non-null bundle leaves its field null.
        if (arguments != null) {
            cost = arguments.getString("cost");
            badges = arguments.getString("badges");
            link = arguments.getString("link");
            purchaseId = arguments.getString("purchase_id");
            paymentDone = false;

            // For example, badges "550" gives a subtitle of "550 " followed by the badges caption.
            toolbar.setSubtitle(badges + " " + getString(R.string.badges_caption_)); //подзаголовок (значение значков для покупки)
            //------------------------------------------------------------

            //веб-страница
            final WebView shopWebView = (WebView) findViewById(R.id.web_shop_pr);
            shopWebView.setWebViewClient(new PaymentWebViewClient());
            // Scripts, DOM storage and windows opened by script are allowed, file access is turned
            // off and content access is left on.
            shopWebView.getSettings().setJavaScriptEnabled(true);
            shopWebView.getSettings().setLoadsImagesAutomatically(true);
            shopWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            shopWebView.getSettings().setUseWideViewPort(true);
            shopWebView.getSettings().setSupportZoom(false);
            shopWebView.getSettings().setDomStorageEnabled(true);
            // A wide viewport with overview mode fits the page to the screen width, and zoom is
            // disabled above.
            shopWebView.getSettings().setLoadWithOverviewMode(true);
            shopWebView.getSettings().setAllowFileAccess(false);
            shopWebView.getSettings().setAppCacheEnabled(false);
            shopWebView.getSettings().setAllowContentAccess(true);

            // A fixed mobile browser user agent string replaces the WebView default, so the page
            // server sees this string rather than the device's own.
            String webViewSettings = "Mozilla/5.0 (Linux; Android 7.0; Moto G (4) Build/NPJ25.93-14; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/56.0.2924.87 Mobile Safari/537.36";
            shopWebView.getSettings().setUserAgentString(webViewSettings);

            //цвет фона под веб-страницей (прозрачный)
            shopWebView.setBackgroundColor(Color.TRANSPARENT);

            //полоса прокрутки
            shopWebView.setVerticalScrollBarEnabled(false);
            shopWebView.setHorizontalScrollBarEnabled(false);

            //загрузка сайта
            if(!(link == null || link.trim().equals(""))) shopWebView.loadUrl(link);

        } else {
            //завершаем активность
            finish();
        }
        //---------------------------------------------------------------------------------------------------------------------------------------------------------
    }


    //для перехвата кода успешной оплаты
    public final class PaymentWebViewClient extends WebViewClient {

        /**
         * Left empty, so the start of a page load triggers nothing.
         */
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {}

        /**
         * Loading the URL here and returning true keeps every followed link inside this WebView
         * instead of handing it to another app.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            //если переход по гиперссылке в веб-контенте
            view.loadUrl(url);
            return true;
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // view.getUrl() is checked rather than the url parameter, and the match is
            // case-insensitive after trimming, so a URL containing "CENT_SUCCESS" with extra query
            // text also matches.
            if(view.getUrl() != null && view.getUrl().trim().toLowerCase().contains("cent_success")) {
                //подтверждаем покупку только один раз
                if(!paymentDone){
                    // The flag is set before the request is queued, so a second finished load of
                    // the success page, for example after a reload, sends nothing.
                    paymentDone = true;

                    // The static fields are copied into locals before the request is built.
                    String currentCost = cost;
                    String currentBadges = badges;
                    String currentLink = link;
                    String currentPurchId = purchaseId;

                    //запрос на сервер о подтверждении покупки
                    RequestQueue queue = Volley.newRequestQueue(shp_process.this);
                    // The endpoint is the site string resource concatenated with the badges script
                    // path resource.
                    queue.add(new PayShopSuccessRequest(shp_process.this,
                            getString(R.string.var_app_site) + getString(R.string.app_php_badges),
                            new ActionRouter(shp_process.this, queue, currentBadges),
                            new UiCallbackRouter(12, shp_process.this, queue),
                            currentCost,
                            currentBadges,
                            currentLink,
                            currentPurchId));
                }
            }
        }
    }
    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------


    public final void showAlert(String title, String message){

        //message box
        AlertDialog.Builder builder;
        // A non-cancelable dialog whose OK button goes to DialogCancelListener with code 4.
        builder = new AlertDialog.Builder(shp_process.this,  R.style.DialogThemeWhite);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(getString(R.string.ok), new DialogCancelListener(4));

        builder.show();
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------
}
