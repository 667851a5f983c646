package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "ru-rRU")
public class ShopTest extends JobTest {

    static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        return c;
    }

    @Test
    public void aPurchaseGrantsItsBadgesOnceAndOnlyAfterItIsPaid() throws Exception {
        signIn("gleb.shop@mail.ru", "secret7");
        reopen();
        addCard("Глеб");
        shp shop = Robolectric.buildActivity(shp.class).setup().get();
        assertEquals("250 руб.", ((TextView) shop.findViewById(R.id.text_shop_price_0)).getText().toString());
        assertEquals("8000 значков", ((TextView) shop.findViewById(R.id.button_shop_4)).getText().toString());
        shop.findViewById(R.id.button_shop_0).performClick();
        Intent pay = nextStarted(shop);
        assertEquals("250", pay.getStringExtra("badges"));

        shp_process page = Robolectric.buildActivity(shp_process.class, pay).setup().get();
        WebView web = page.findViewById(R.id.web_shop_pr);
        String link = pay.getStringExtra("link");
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        HttpURLConnection unpaid = open(link);
        assertEquals(200, unpaid.getResponseCode());
        assertTrue(new String(unpaid.getInputStream().readAllBytes(), "UTF-8").contains("оплата не поступала"));
        client.onPageFinished(web, link);
        assertTrue(post("pay_shop_success", "purchase_id", "1").contains("error"));

        server.markPaid("gleb.shop@mail.ru", 1);
        HttpURLConnection paid = open(link);
        assertEquals(302, paid.getResponseCode());
        String success = URI.create(link).resolve(paid.getHeaderField("Location")).toString();
        assertTrue(client.shouldOverrideUrlLoading(web, success));
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        client.onPageFinished(web, success);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Покупка 250 значков", ((TextView) done.findViewById(R.id.text_shop_succ_caption)).getText().toString());
        client.onPageFinished(web, success);
        assertTrue(post("get_badges").contains("\"count\":\"360\""));
        done.findViewById(R.id.button_shop_succ_get).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void theShopClosesOutsideItsLocalesAndWithoutACard() {
        signIn("hanna.shop@mail.ru", "secret7");
        reopen();
        assertTrue(Robolectric.buildActivity(shp.class).setup().get().isFinishing());
        addCard("Hanna");
        assertTrue(Robolectric.buildActivity(shp.class).setup().get().isFinishing());
        assertEquals(View.GONE, Robolectric.buildActivity(badges.class).setup().get().findViewById(R.id.button_buy_badges).getVisibility());
    }
}
