/*
 * The conversation screen with one other user. onCreate reads the partner's id, time zone and card
 * fields from the launching intent, builds six parallel static lists and the MessageAdapter, and
 * disables the send buttons. onResume starts refreshTask, which posts get_dialog and reschedules
 * itself on the main looper until onStop removes it. Replies reach parseDialogs, which rebuilds
 * the lists and scrolls to the newest row when the count changed or the user just sent something.
 * Text, sticker, gift and photo sends each post their own request with the parameters from
 * putStandardParams.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.callbacks.ActionRouter;
import app.callbacks.ClickDispatcher;
import app.callbacks.DetailsCardListener;
import app.callbacks.DetailsGiftClickListener;
import app.callbacks.DetailsGiftClickListener2;
import app.callbacks.DetailsGiftListener;
import app.callbacks.DetailsResponseListener;
import app.callbacks.DialogChoiceListener3;
import app.callbacks.DialogCloseListener;
import app.callbacks.DialogDetailsClickListener;
import app.callbacks.DismissOnResponse;
import app.callbacks.EmoticonClickListener;
import app.callbacks.EmoticonDialogClickListener;
import app.callbacks.GiftClickListener;
import app.callbacks.ItemActionClickListener;
import app.callbacks.ListItemClickListener2;
import app.callbacks.PhotoClickListener;
import app.callbacks.PhotoSendErrorListener;
import app.callbacks.ResultHandler;
import app.callbacks.SeasonalGiftClickListener;
import app.callbacks.SendGiftRequest;
import app.callbacks.SendPhotoRequest;
import app.callbacks.ServerResponseRouter;
import app.callbacks.SmileyDialogClickListener;
import app.callbacks.StickerClickListener;
import app.callbacks.TaskResultRouter;
import app.callbacks.UiCallbackRouter;
import app.listeners.MultiActionListener;
import app.listeners.RetryActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one-to-one conversation with another user: loads it with get_dialog, shows it with
 * MessageAdapter, reloads it every dialog_refresh_delay ms while shown, and sends text, stickers,
 * a photo and gifts.
 */
public class dialog_details extends AppCompatActivity {
    /**
     * Static and replaced in every onCreate, so after a second instance is created it holds that
     * instance's adapter.
     */
    public static MessageAdapter adapter;
    public SharedPreferences prefs;
    /**
     * Editor over prefs, created once in onCreate.
     */
    public SharedPreferences.Editor prefsEditor;
    public Toolbar toolbar;
    public ListView listView;
    public EditText messageInput;
    public ImageView sendButton, stickersButton, giftButton, photoButton, menuButton, animEffect;
    public CircleImageView avatarImage;
    public ProgressBar progressView;
    public TextView emptyText;
    public Animation clickAnimation, shakeAnimation;
    /**
     * Set before a send so the next parseDialogs scrolls to the newest row even when the row count
     * is unchanged; parseDialogs clears it after scrolling.
     */
    public boolean firstTextChange;
    /**
     * Set only in onCreate from the dialog_id extra; the reload and the send of a text both pass
     * it on.
     */
    public String dialogId;
    /**
     * Parallel lists, one entry per message: id, author, text or *code*, photo path, date, status.
     */
    public static ArrayList<String> messageIds, userIds, messages, photoPaths, dates, statuses;
    /**
     * userId is made equal to dialogUserId in onCreate; dialogGmt is sent as gmt_to with texts and
     * photos.
     */
    public static String userId, dialogUserId, dialogGmt;
    /**
     * Static flags shared by every instance; onResume resets launchingAccess and
     * photoScreenOpened, and onCreate reloads canSendMessages from can_send_mess.
     */
    public static boolean launchingAccess, photoScreenOpened, canSendMessages = true, giftsDialogEnabled,
            showAvatars, storagePermissionAsked, pickPhotoRequested, giftsDialogRequested, showGifts = true;
    /**
     * Default used until onCreate reads gift_cost; showGiftsDialog displays this value as the
     * price.
     */
    public static int giftCost = 50;
    /**
     * Default used until onCreate reads the launches preference.
     */
    public static int launchCount = 1;
    /**
     * Created in onCreate on the main looper, so refreshTask and the reloads it starts run on the
     * UI thread.
     */
    public Handler refreshHandler;
    // Reloads the conversation and schedules the next reload.
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The finally block reschedules even when loadDialogs throws, so one failed attempt
            // does not stop polling; the delay comes from dialog_refresh_delay, 4000 ms by
            // default.
            try {
                loadDialogs(dialogId);
            } finally {
                refreshHandler.postDelayed(this, (long) prefs.getInt("dialog_refresh_delay", 4000));
            }
        }
    };

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_details);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, locking the screen to portrait.
        setRequestedOrientation(1);
        // Mode 0 is MODE_PRIVATE; every preference this screen reads comes from this one file.
        this.prefs = getSharedPreferences(getString(R.string.app_settings), 0);
        this.prefsEditor = this.prefs.edit();
        Intent intent = getIntent();
        // Missing extras become empty strings through stringExtra, so the ids and time zone are
        // never null later.
        this.dialogId = stringExtra(intent, "dialog_id");
        dialogUserId = stringExtra(intent, "dialog_userid");
        userId = dialogUserId;
        dialogGmt = stringExtra(intent, "dialog_gmt");
        String photo = stringExtra(intent, "dialog_photo");
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_dialog_details);
        this.toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 0));
        // Title is the name, a comma and the age; if both extras are missing it is just ", ".
        this.toolbar.setTitle(stringExtra(intent, "dialog_name") + ", " + stringExtra(intent, "dialog_age"));
        this.toolbar.setSubtitle(stringExtra(intent, "dialog_city"));
        this.clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
        this.shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);
        // Read before the views are built, so the static defaults above only hold if these keys
        // are absent.
        launchCount = this.prefs.getInt("launches", 1);
        giftCost = this.prefs.getInt("gift_cost", 50);
        canSendMessages = this.prefs.getBoolean("can_send_mess", true);
        this.listView = (ListView) findViewById(R.id.listView_dialog_details);
        this.messageInput = (EditText) findViewById(R.id.edit_dialog_details_text);
        this.sendButton = (ImageView) findViewById(R.id.img_dialog_details_send);
        this.stickersButton = (ImageView) findViewById(R.id.img_dialog_details_sticker);
        this.giftButton = (ImageView) findViewById(R.id.img_dialog_details_gift);
        this.photoButton = (ImageView) findViewById(R.id.img_dialog_details_photo);
        this.menuButton = (ImageView) findViewById(R.id.img_dialog_details_menu);
        this.animEffect = (ImageView) findViewById(R.id.img_dialog_details_effect);
        this.avatarImage = (CircleImageView) findViewById(R.id.cimage_dialog_details_photo);
        this.progressView = (ProgressBar) findViewById(R.id.progress_dialog_details);
        this.emptyText = (TextView) findViewById(R.id.text_dialog_details_nothing);
        // Send and gift share one listener class, told apart by the index 0 or 1.
        this.sendButton.setOnClickListener(new DialogDetailsClickListener(this, 0));
        this.giftButton.setOnClickListener(new DialogDetailsClickListener(this, 1));
        this.stickersButton.setOnClickListener(new ClickDispatcher(3, this));
        this.photoButton.setOnClickListener(new PhotoClickListener(this, 1));
        this.menuButton.setOnClickListener(new RetryActionListener(4, this, this.dialogId));
        this.avatarImage.setOnClickListener(new MultiActionListener(3, this, photo));
        // The avatar URL is the site, then /app/, then the photo path; the image is center-cropped
        // with 24 px rounded corners and cached on disk.
        Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" + photo)
                .transform(new MultiTransformation<>(Arrays.asList(new CenterCrop(), new RoundedCorners(24))))
                .placeholder(R.drawable.un_back).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .into(this.avatarImage);
        // Fresh empty lists are made before the adapter is attached, so getCount is 0 until the
        // first parseDialogs.
        messageIds = new ArrayList<>();
        userIds = new ArrayList<>();
        messages = new ArrayList<>();
        photoPaths = new ArrayList<>();
        dates = new ArrayList<>();
        statuses = new ArrayList<>();
        adapter = new MessageAdapter();
        this.listView.setAdapter(adapter);
        this.progressView.setVisibility(View.VISIBLE);
        // The send buttons start disabled; in this class only the early return of loadDialogs
        // enables them again.
        setInputsEnabled(false);
        // The handler is only made here; polling starts in onResume, which always follows
        // onCreate.
        this.refreshHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Turns a missing extra into an empty string instead of null.
     */
    public static String stringExtra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    public final void onResume() {
        super.onResume();
        launchingAccess = false;
        photoScreenOpened = false;
        // Removing first keeps a single pending reload when onResume runs again without onStop in
        // between; run then loads at once and schedules the next reload.
        this.refreshHandler.removeCallbacks(this.refreshTask);
        this.refreshTask.run();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Polling stops while the screen is not visible and resumes in onResume.
        this.refreshHandler.removeCallbacks(this.refreshTask);
    }

    /**
     * True when there is no active network, or when it is neither connected nor connecting.
     */
    public static boolean isOffline(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo == null || !networkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds the account, device and time fields that every request of this screen sends.
     */
    public final void putStandardParams(Map<String, String> params) {
        // Each account field is added only when its key is stored, so an absent key is left out
        // rather than sent empty.
        if (this.prefs.contains("user_email")) params.put("email", this.prefs.getString("user_email", ""));
        if (this.prefs.contains("app_userid")) params.put("userid", this.prefs.getString("app_userid", ""));
        if (this.prefs.contains("app_userhash")) params.put("userhash", this.prefs.getString("app_userhash", ""));
        if (this.prefs.contains("app_os_model")) params.put("osmodel", this.prefs.getString("app_os_model", ""));
        if (this.prefs.contains("app_phone_model")) params.put("phonemodel", this.prefs.getString("app_phone_model", ""));
        if (this.prefs.contains("app_gmt")) params.put("gmt_from", this.prefs.getString("app_gmt", "+00"));
        // unix_time is in seconds: 1700000000123 ms becomes "1700000000".
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("locale", getResources().getConfiguration().locale.toString());
        params.put("lang", getString(R.string.app_lang));
        params.put("store", getString(R.string.var_app_store));
        params.put("version", getString(R.string.var_app_version));
        params.put("mod", getString(R.string.var_app_mod));
    }

    /**
     * Posts get_dialog for the conversation with dialogUserId. The reply is a JSON array of
     * {id, userid, message, photo, date, status}, oldest first, read by parseDialogs.
     */
    public final void loadDialogs(final String dialogId) {
        // Offline, or with no user_add_card preference, no request is sent; the spinner is hidden
        // and the buttons enabled, and refreshTask still schedules the next attempt.
        if (isOffline(this) || !this.prefs.contains("user_add_card")) {
            setInputsEnabled(true);
            this.progressView.setVisibility(View.INVISIBLE);
            return;
        }
        // A new queue per request, handed to both listeners as well.
        final RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_get_dialogs);
        // Method 1 is Volley's POST, so getParams supplies the form body; the last argument 1 sets
        // which path the listeners take.
        queue.add(new StringRequest(1, url, new DetailsResponseListener(this, dialogId, queue, 1),
                new PhotoSendErrorListener(this, queue, 1)) {
            @Override
            public final Map<String, String> getParams() {
                // getParams runs when Volley builds the body, so the standard fields, including
                // the time, are read then rather than when the request is queued.
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_dialog");
                params.put("contactid", dialogUserId);
                params.put("dialog_id", dialogId);
                putStandardParams(params);
                return params;
            }
        });
    }

    /**
     * Replaces the message lists with the JSON array. Rows keep the server's order.
     */
    public final void parseDialogs(String array) throws JSONException {
        // The array is parsed before the lists are cleared, so a reply that is not a JSON array
        // throws and leaves the old messages on screen.
        JSONArray jsonArray = new JSONArray(array);
        // The count before clearing detects new rows: 5 before and 6 after scrolls to the bottom,
        // while 6 and 6 scrolls only if firstTextChange is set.
        int before = messageIds.size();
        messageIds.clear();
        userIds.clear();
        messages.clear();
        photoPaths.clear();
        dates.clear();
        statuses.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A row that is not an object throws ClassCastException, and a missing key throws
            // JSONException midway, leaving only the rows read so far.
            JSONObject object = (JSONObject) jsonArray.get(i);
            messageIds.add(object.get("id").toString());
            userIds.add(object.get("userid").toString());
            messages.add(object.get("message").toString());
            photoPaths.add(object.get("photo").toString());
            dates.add(object.get("date").toString());
            statuses.add(object.get("status").toString());
        }
        // Cleared on every reload; sendPhoto sets it again before its request.
        showAvatars = false;
        this.progressView.setVisibility(View.INVISIBLE);
        // The empty text shows only when the conversation has no rows; the spinner always hides
        // once a reply is parsed.
        this.emptyText.setVisibility(messageIds.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        adapter.notifyDataSetChanged();
        // The list follows the newest message when one arrives or after the user acted.
        if (messageIds.size() != before || this.firstTextChange) {
            this.firstTextChange = false;
            // Rows keep the server order, so index size minus one is the newest message.
            this.listView.setSelection(messageIds.size() - 1);
        }
    }

    /**
     * Marks the conversation read on the server once it has been shown.
     */
    public final void updateDialogStatus(final String dialogId) {
        // Nothing is marked while no message is loaded, for example before the first reply or for
        // an empty conversation.
        if (messageIds.isEmpty()) {
            return;
        }
        final RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_get_dialogs);
        // The same DismissOnResponse kind handles both the success and the error reply of
        // mark_read.
        queue.add(new StringRequest(1, url, new DismissOnResponse(queue, 2), new DismissOnResponse(queue, 2)) {
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "mark_read");
                params.put("contactid", dialogUserId);
                params.put("dialog_id", dialogId);
                putStandardParams(params);
                return params;
            }
        });
    }

    public final void setInputsEnabled(boolean enabled) {
        // Only the four action buttons change; messageInput and menuButton stay enabled
        // throughout.
        this.sendButton.setEnabled(enabled);
        this.stickersButton.setEnabled(enabled);
        this.giftButton.setEnabled(enabled);
        this.photoButton.setEnabled(enabled);
    }

    /**
     * Sends a text or a *code* message with send_dialog.
     */
    public final void sendMessage(final String toUserId, final String text, final String gmt) {
        // The text is sent as given, so a sticker code keeps its asterisks and MessageAdapter
        // later shows it as a picture.
        final RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_dialogs);
        // The success listener receives this.dialogId, not the toUserId argument.
        queue.add(new StringRequest(1, url, new ServerResponseRouter(this, queue, this.dialogId, 1),
                new ResultHandler(1, this, queue)) {
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "send_dialog");
                params.put("message", text);
                params.put("touserid", toUserId);
                params.put("gmt_to", gmt);
                putStandardParams(params);
                return params;
            }
        });
    }

    /**
     * Sends a sticker code chosen in the picker when the user may still send.
     */
    public final void sendMessageIfAllowed(String code) {
        // Offline shows an alert with code 0, which only closes; when canSendMessages is false the
        // call does nothing and shows nothing.
        if (isOffline(this)) {
            if (!isFinishing()) {
                showAlert(getString(R.string.notification), getString(R.string.error_no_internet), 0);
            }
        } else if (canSendMessages) {
            // Set before sending so the reload that shows the new message also scrolls to it.
            this.firstTextChange = true;
            sendMessage(dialogUserId, code, dialogGmt);
        }
    }

    /**
     * Unlike sendMessageIfAllowed, a gift skips the canSendMessages check.
     */
    public final void sendGift(String gift) {
        if (isOffline(this)) {
            if (!isFinishing()) {
                showAlert(getString(R.string.notification), getString(R.string.error_no_internet), 0);
            }
            return;
        }
        this.firstTextChange = true;
        // The spinner stays visible until a later parseDialogs or an early return of loadDialogs
        // hides it.
        this.progressView.setVisibility(View.VISIBLE);
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_gifts);
        queue.add(new SendGiftRequest(this, url, new ActionRouter(this, gift, queue, 0),
                new UiCallbackRouter(3, this, queue), dialogUserId, gift));
    }

    public final void pickPhoto() {
        // Records that the picker was launched; its result goes to the TaskResultRouter registered
        // as photoPicker.
        storagePermissionAsked = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // photoPicker is registered in a field initializer, before onCreate, as
        // registerForActivityResult requires.
        this.photoPicker.launch(intent);
    }

    /**
     * Sends the picked image as a Base64 JPEG, scaled down to max_foto_size on its longer side.
     */
    public final void sendPhoto(Uri uri) throws Exception {
        // openInputStream may return null and decodeStream returns null for data it cannot read;
        // both cases end in the "no image" exception.
        InputStream inputStream = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            inputStream.close();
        }
        if (bitmap == null) {
            throw new Exception("no image");
        }
        int maxSize = this.prefs.getInt("max_foto_size", 1024);
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // With maxSize 1024 and a 4000x3000 image, scale is 0.256 and the result is 1024x768;
        // images at or below the limit keep their size.
        if (longer > maxSize) {
            float scale = (float) maxSize / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 90 of 100; Base64.DEFAULT inserts line breaks, so the encoded text
        // contains newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String encoded = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        // Set only here; the next parseDialogs clears it again.
        showAvatars = true;
        this.firstTextChange = true;
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.var_app_site) + getString(R.string.app_php_dialogs);
        // The reply goes to the same listener classes as the reload, but with last argument 0
        // instead of 1.
        queue.add(new SendPhotoRequest(this, url, new DetailsResponseListener(this, this.dialogId, queue, 0),
                new PhotoSendErrorListener(this, queue, 0), dialogUserId, encoded, dialogGmt));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 with a granted first result opens the picker; a denial or an empty
        // result array does nothing.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && !isFinishing()) {
            pickPhoto();
        }
    }

    /**
     * The equality test of dialogs.hasMatchingEntry on a stored id set.
     */
    public final boolean hasMatchingEntry(String targetId, String prefKey) {
        // A blank or whitespace target id never matches, and an absent key returns false without
        // reading the set; the comparison is exact and case-sensitive.
        if (!targetId.trim().equalsIgnoreCase("") && this.prefs.contains(prefKey)) {
            for (String s : this.prefs.getStringSet(prefKey, new HashSet<>())) {
                if (s.equals(targetId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Code 0 only closes the alert. Codes 1 and 2 go on to the photo picker and the gifts dialog.
     */
    public final void showAlert(String title, String message, int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so only OK closes the alert, and the follow-up step for codes other than
        // 0 cannot be skipped with back.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        if (code == 0) {
            builder.setPositiveButton(getString(R.string.ok), new DialogCloseListener(0));
        } else {
            builder.setPositiveButton(getString(R.string.ok), new DialogChoiceListener3(this, code, 1));
        }
        builder.show();
    }

    /**
     * Shows the gifts with their price; each gift view sends its code with sendGift.
     */
    public final void showGiftsDialog() {
        // Set each time the dialog opens; nothing in this class clears it.
        giftsDialogEnabled = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Transparent);
        View formView = LayoutInflater.from(this).inflate(R.layout._dialog_gifts, null);
        ((TextView) formView.findViewById(R.id.txt_gift_badges)).setText(String.valueOf(giftCost));
        builder.setView(formView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Listeners are told apart by class plus index, not by index alone: index 22 appears in
        // five different listener classes below.
        formView.findViewById(R.id.img_gift_wheart).setOnClickListener(new DetailsCardListener(this, dialog, 0));
        formView.findViewById(R.id.img_gift_panda).setOnClickListener(new DetailsCardListener(this, dialog, 1));
        formView.findViewById(R.id.img_gift_umbrella).setOnClickListener(new DetailsCardListener(this, dialog, 2));
        formView.findViewById(R.id.img_gift_cake).setOnClickListener(new DetailsCardListener(this, dialog, 3));
        formView.findViewById(R.id.img_gift_roses).setOnClickListener(new DetailsGiftClickListener(this, dialog, 0));
        formView.findViewById(R.id.img_gift_hsanta).setOnClickListener(new DetailsGiftClickListener(this, dialog, 1));
        formView.findViewById(R.id.img_gift_starfish).setOnClickListener(new DetailsGiftClickListener(this, dialog, 2));
        formView.findViewById(R.id.img_gift_coffee).setOnClickListener(new DetailsGiftClickListener(this, dialog, 3));
        formView.findViewById(R.id.img_gift_aheart).setOnClickListener(new DetailsGiftClickListener2(this, dialog, 0));
        formView.findViewById(R.id.img_gift_chball).setOnClickListener(new DetailsGiftClickListener2(this, dialog, 1));
        formView.findViewById(R.id.img_gift_tulips).setOnClickListener(new DetailsGiftClickListener2(this, dialog, 2));
        formView.findViewById(R.id.img_gift_bheart).setOnClickListener(new DetailsGiftListener(this, dialog, 0));
        formView.findViewById(R.id.img_gift_fox).setOnClickListener(new DetailsGiftListener(this, dialog, 1));
        formView.findViewById(R.id.img_gift_flippers).setOnClickListener(new DetailsGiftListener(this, dialog, 2));
        formView.findViewById(R.id.img_gift_straw).setOnClickListener(new DetailsGiftListener(this, dialog, 3));
        formView.findViewById(R.id.img_gift_dragon).setOnClickListener(new SeasonalGiftClickListener(this, dialog, 0));
        formView.findViewById(R.id.img_gift_antler).setOnClickListener(new SeasonalGiftClickListener(this, dialog, 1));
        formView.findViewById(R.id.img_gift_icecream).setOnClickListener(new SeasonalGiftClickListener(this, dialog, 2));
        formView.findViewById(R.id.img_gift_juice).setOnClickListener(new SmileyDialogClickListener(this, dialog, 22));
        formView.findViewById(R.id.img_gift_hring).setOnClickListener(new SmileyDialogClickListener(this, dialog, 23));
        formView.findViewById(R.id.img_gift_crown).setOnClickListener(new SmileyDialogClickListener(this, dialog, 24));
        formView.findViewById(R.id.img_gift_bells).setOnClickListener(new SmileyDialogClickListener(this, dialog, 25));
        formView.findViewById(R.id.img_gift_boxw).setOnClickListener(new SmileyDialogClickListener(this, dialog, 26));
        formView.findViewById(R.id.img_gift_treasure).setOnClickListener(new SmileyDialogClickListener(this, dialog, 27));
        formView.findViewById(R.id.img_gift_scake).setOnClickListener(new SmileyDialogClickListener(this, dialog, 28));
        formView.findViewById(R.id.img_gift_game).setOnClickListener(new SmileyDialogClickListener(this, dialog, 29));
        formView.findViewById(R.id.img_gift_money).setOnClickListener(new EmoticonDialogClickListener(this, dialog, 22));
        formView.findViewById(R.id.img_gift_mring).setOnClickListener(new EmoticonDialogClickListener(this, dialog, 23));
        formView.findViewById(R.id.img_gift_cat).setOnClickListener(new EmoticonDialogClickListener(this, dialog, 24));
        formView.findViewById(R.id.img_gift_crtree).setOnClickListener(new EmoticonDialogClickListener(this, dialog, 25));
        formView.findViewById(R.id.img_gift_candle).setOnClickListener(new EmoticonDialogClickListener(this, dialog, 26));
        formView.findViewById(R.id.img_gift_pship).setOnClickListener(new EmoticonDialogClickListener(this, dialog, 27));
        formView.findViewById(R.id.img_gift_rose).setOnClickListener(new EmoticonDialogClickListener(this, dialog, 28));
        formView.findViewById(R.id.img_gift_ball).setOnClickListener(new EmoticonDialogClickListener(this, dialog, 29));
        formView.findViewById(R.id.img_gift_watches).setOnClickListener(new StickerClickListener(this, dialog, 22));
        formView.findViewById(R.id.img_gift_bow).setOnClickListener(new StickerClickListener(this, dialog, 23));
        formView.findViewById(R.id.img_gift_dog).setOnClickListener(new StickerClickListener(this, dialog, 24));
        formView.findViewById(R.id.img_gift_glasses).setOnClickListener(new StickerClickListener(this, dialog, 25));
        formView.findViewById(R.id.img_gift_bat).setOnClickListener(new StickerClickListener(this, dialog, 26));
        formView.findViewById(R.id.img_gift_banana).setOnClickListener(new StickerClickListener(this, dialog, 27));
        formView.findViewById(R.id.img_gift_hamb).setOnClickListener(new StickerClickListener(this, dialog, 28));
        formView.findViewById(R.id.img_gift_gun).setOnClickListener(new StickerClickListener(this, dialog, 29));
        formView.findViewById(R.id.img_gift_boxg).setOnClickListener(new EmoticonClickListener(this, dialog, 21));
        formView.findViewById(R.id.img_gift_car).setOnClickListener(new EmoticonClickListener(this, dialog, 22));
        formView.findViewById(R.id.img_gift_hearts).setOnClickListener(new EmoticonClickListener(this, dialog, 23));
        formView.findViewById(R.id.img_gift_bear).setOnClickListener(new EmoticonClickListener(this, dialog, 24));
        formView.findViewById(R.id.img_gift_shales).setOnClickListener(new EmoticonClickListener(this, dialog, 25));
        formView.findViewById(R.id.img_gift_pumkin).setOnClickListener(new EmoticonClickListener(this, dialog, 26));
        formView.findViewById(R.id.img_gift_apricot).setOnClickListener(new EmoticonClickListener(this, dialog, 27));
        formView.findViewById(R.id.img_gift_cognac).setOnClickListener(new EmoticonClickListener(this, dialog, 28));
        formView.findViewById(R.id.img_gift_bike).setOnClickListener(new EmoticonClickListener(this, dialog, 29));
        formView.findViewById(R.id.img_gift_beer).setOnClickListener(new GiftClickListener(this, dialog, 21));
        formView.findViewById(R.id.img_gift_rings).setOnClickListener(new GiftClickListener(this, dialog, 22));
        formView.findViewById(R.id.img_gift_boxb).setOnClickListener(new GiftClickListener(this, dialog, 23));
        formView.findViewById(R.id.img_gift_snowm).setOnClickListener(new GiftClickListener(this, dialog, 24));
        formView.findViewById(R.id.img_gift_bfish).setOnClickListener(new GiftClickListener(this, dialog, 25));
        formView.findViewById(R.id.img_gift_map).setOnClickListener(new GiftClickListener(this, dialog, 26));
        formView.findViewById(R.id.img_gift_donut).setOnClickListener(new GiftClickListener(this, dialog, 27));
        formView.findViewById(R.id.img_gift_cards).setOnClickListener(new GiftClickListener(this, dialog, 28));
        formView.findViewById(R.id.img_gift_yaht).setOnClickListener(new GiftClickListener(this, dialog, 29));
    }

    /**
     * Registered when the activity is constructed, before onCreate; results go to TaskResultRouter
     * with kind 0.
     */
    public final ActivityResultLauncher<Intent> photoPicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TaskResultRouter(0, this));

    /**
     * Shows the message lists. Own messages stand on the right, the other user's on the left; a
     * sticker, gift or *like* code is shown as its picture and a *photo* message as the sent photo.
     */
    public final class MessageAdapter extends BaseAdapter {
        public final dialog_details outer = dialog_details.this;

        @Override
        public final int getCount() {
            // Counts messageIds only; the other five lists must stay the same length, or getView
            // reads past their end.
            return messageIds.size();
        }

        @Override
        public final Object getItem(int position) {
            return messageIds.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are positions, so they shift whenever a reload changes the rows.
            return (long) position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so each branch below sets the visibility of both the text
            // and the image.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.dialog_details_view, parent, false);
            LinearLayout row = view.findViewById(R.id.layout_dialog_details_view);
            TextView messageText = view.findViewById(R.id.txt_dialog_details_view_text);
            TextView dateText = view.findViewById(R.id.txt_dialog_details_view_date);
            ImageView image = view.findViewById(R.id.img_dialog_details_view_image);
            // A message is own when its author equals the stored app_userid; with no stored id,
            // only an empty author counts as own.
            boolean own = userIds.get(position).equals(prefs.getString("app_userid", ""));
            row.setGravity(own ? Gravity.END : Gravity.START);
            dateText.setText(dates.get(position));
            // Lower-cased and trimmed only for the code test; plain text is shown from the
            // original entry.
            String message = messages.get(position).trim().toLowerCase();
            int picture = 0;
            // A code needs at least one character between the asterisks: "*a*" qualifies, "**"
            // does not. like maps to icon_like, a name starting with gift_ is used as it is, and
            // any other name gets the stick_ prefix, so *smile* looks up stick_smile.
            if (message.length() > 2 && message.startsWith("*") && message.endsWith("*")) {
                String code = message.substring(1, message.length() - 1);
                // getIdentifier returns 0 when no drawable has that name, and the message then
                // falls through to plain text.
                picture = getResources().getIdentifier(code.equals("like") ? "icon_like" : code.startsWith("gift_") ? code : "stick_" + code,
                        "drawable", getPackageName());
            }
            // Cleared first so a recycled row does not keep the click listeners of an earlier
            // photo row.
            image.setOnClickListener(null);
            view.setOnClickListener(null);
            // A *photo* row with an empty path is not shown as a photo; it takes the picture
            // branch if its code lookup found a drawable, otherwise the text branch.
            if (message.equals("*photo*") && !photoPaths.get(position).trim().equals("")) {
                messageText.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(getString(R.string.var_app_site) + "/app/" + photoPaths.get(position))
                        .transform(new MultiTransformation<>(Arrays.asList(new CenterCrop(), new RoundedCorners(24))))
                        .placeholder(R.drawable.un_back).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .into(image);
                image.setOnClickListener(new ItemActionClickListener(position, 0, this));
                view.setOnClickListener(new ListItemClickListener2(position, 1, this));
            } else if (picture != 0) {
                messageText.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                // setImageResource replaces whatever image the view held before it was recycled.
                image.setImageResource(picture);
            } else {
                image.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(messages.get(position));
            }
            return view;
        }
    }
}
