/*
 * Lets the user choose a profile photo from the device and previews it on a one-card CardStack,
 * together with the profile fields saved in the app's SharedPreferences. openPicker launches a
 * document picker through photoPicker. onPhotoSelected takes read permission on the chosen Uri,
 * decodes it into the static userPhoto and hands it to AdultContentCheck with a DispatchCallback.
 * uploadPhoto re-reads the Uri through loadScaledBitmap, stores a Base64 JPEG in prefs and shows a
 * confirmation dialog. prefs and prefsEditor are set in onCreate, and the selection, upload and
 * adapter paths all depend on them.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.wenchao.cardstack.CardStack;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.callbacks.DispatchCallback;
import app.callbacks.DialogReloadClick;
import app.callbacks.MultiActionClickListener2;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.exifinterface.media.ExifInterface;
import app.listeners.RetryActionListener;
import moderation.AdultContentCheck;
import app.input.ResultDispatcher;
import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class new_card_photo extends AppCompatActivity implements CardStack.d {

    /**
     * Full-size bitmap decoded in onPhotoSelected and drawn by PhotoCardAdapter; being static, it
     * survives activity recreation, which is why onCreate clears it when no upload has been
     * recorded.
     */
    public static Bitmap userPhoto;
    /**
     * Backing list for the adapter; onCreate fills it with one empty string, so the stack always
     * holds exactly one card.
     */
    public static ArrayList cardList;
    public static int stackPosition;

    /**
     * Set when the support screen is launched and cleared in onResume, so repeated menu taps
     * before returning cannot start it twice.
     */
    public static boolean supportOpen;

    public CardStack cardStack;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Decodes the image at imageUri with its longer side reduced by a power-of-two sample size,
     * then rotates it upright from its EXIF orientation. Returns null when the bounds pass cannot
     * read a width or height. The content stream is opened three times because each read consumes
     * it and content resolver streams cannot be rewound.
     */
    public final Bitmap loadScaledBitmap(Context context, Uri imageUri, Double maxDim) throws IOException {
        InputStream imageStream1 = context.getContentResolver().openInputStream(imageUri);
        int orientation = 0;
        if (imageStream1 != null) {
            // Reads only the EXIF header; if the stream cannot be opened, orientation stays 0 and
            // no rotation is applied.
            ExifInterface exif = new ExifInterface(imageStream1);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            imageStream1.close();
        }

        InputStream imageStream2 = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options dbo = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated, only outWidth and outHeight are filled, and
        // they stay -1 if the data is not a decodable image.
        dbo.inJustDecodeBounds = true;
        dbo.inDither = true;
        dbo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(imageStream2, null, dbo);
        try {
            imageStream2.close();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        // Despite the names, these hold the stored (unrotated) dimensions; rotation is applied
        // only later.
        int rotatedWidth, rotatedHeight;
        rotatedWidth = dbo.outWidth;
        if (rotatedWidth == -1) {
            return null;
        }
        rotatedHeight = dbo.outHeight;
        if (rotatedHeight == -1) {
            return null;
        }

        double originalSize = (rotatedWidth > rotatedHeight) ? rotatedWidth : rotatedHeight;

        // Example: a 4000x3000 photo with maxDim 300 gives originalSize 4000 and ratio about
        // 13.33; images no larger than maxDim get ratio 1.0.
        double ratio = (originalSize > maxDim.doubleValue()) ? (originalSize / maxDim.doubleValue()) : 1.0;

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Continuing the example, floor gives 13 and highestOneBit gives 8, so the decode is about
        // 500x375; the result can therefore exceed maxDim by up to a factor of two, since the
        // decoder only subsamples by powers of two.
        bmOptions.inSampleSize = Integer.highestOneBit((int) Math.floor(ratio));
        // Guards against a zero sample size reaching the decoder.
        if (bmOptions.inSampleSize == 0) {
            bmOptions.inSampleSize = 1;
        }
        bmOptions.inDither = true;
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream imageStream3 = context.getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream3, null, bmOptions);
        try {
            imageStream3.close();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        int degree = 0;

        // EXIF orientation codes: 6 = 90, 3 = 180, 8 = 270 degrees
        switch (orientation) {
            case 6:
                degree = 90;
                break;

            case 3:
                degree = 180;
                break;

            case 8:
                degree = 270;
                break;

            default:
                degree = 0;
                break;
        }

        Matrix matrix = new Matrix();

        // With a 90 or 270 degree rotation, createBitmap swaps the output width and height, so a
        // 500x375 decode becomes 375x500.
        if (orientation != 0) {
            matrix.preRotate(degree);
        }

        // Reused to hold the decoded bitmap's width; it stays 0 when the decode returned null, so
        // the original (null) bitmap is returned without rotating.
        rotatedWidth = 0;
        try {
            rotatedWidth = bitmap.getWidth();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        Bitmap rotatedBitmap = bitmap;
        if (rotatedWidth > 0) {
            // Filter true smooths the rotated pixels; when no rotation applies, the matrix is
            // identity and this yields an unrotated bitmap.
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return rotatedBitmap;
    }

    /**
     * Loaded from prefs in onCreate with the same defaults as these initialisers.
     */
    public static boolean faceCheckEnabled = true;
    public static int faceCheckLimit = 5;

    /**
     * Registered as a field initializer so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> photoPicker = registerForActivityResult(new StartActivityForResult(), new ResultDispatcher(3, this));

    public final void openPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // The persistable grant flag is what lets onPhotoSelected later call
            // takePersistableUriPermission on the returned Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            photoPicker.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales the chosen image to the "max_foto_size" preference (default 300) via
     * loadScaledBitmap, compresses it to JPEG at quality 95 and stores it in prefs as a Base64
     * string. On an IOException it shows a toast and returns before touching prefs.
     */
    public final void uploadPhoto(Uri selectedImageUri) {
        Bitmap photoBitmap;
        String photoString = "";

        try {
            photoBitmap = loadScaledBitmap(this, selectedImageUri, (double) prefs.getInt("max_foto_size", 300));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
            byte[] photoByteArray = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text, so whatever reads
            // "user_photo_string" must accept wrapped Base64.
            photoString = Base64.encodeToString(photoByteArray, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
            return;
        }

        prefsEditor.putString("user_photo_string", photoString);
        prefsEditor.putBoolean("user_photo_uploaded", true);
        // apply writes asynchronously, so the flag is visible through prefs immediately but may
        // reach disk later.
        prefsEditor.apply();

        // Showing a dialog on a finishing activity would fail because its window is being torn
        // down.
        if (!isFinishing()) {
            showMessageDialog(getString(R.string.newcard_photo_up), getString(R.string.newcard_photo_success_add), true);
        }

        cardStack.d(true, false);
        stackPosition = 0;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_card_photo);

        // Locks portrait so the activity is not recreated by rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar_new_card_photo);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new MultiActionClickListener2(9, this));

        prefs = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
        // One editor is kept for the activity's lifetime and reused by uploadPhoto.
        prefsEditor = prefs.edit();

        cardStack = (CardStack) findViewById(R.id.swipe_new_card_photo);
        cardStack.setStackMargin(20);

        cardList = new ArrayList<>();
        cardList.add("");

        PhotoCardAdapter cardsAdapter = new PhotoCardAdapter(this);

        cardStack.setAdapter(cardsAdapter);
        cardStack.setListener(this);

        stackPosition = 0;

        faceCheckEnabled = prefs.getBoolean("face_check", true);
        faceCheckLimit = prefs.getInt("face_check_limit", 5);

        // A missing flag means no photo has been recorded, so any photo left in the static field
        // from an earlier instance is dropped.
        if (!prefs.contains("user_photo_uploaded")) {
            userPhoto = null;
            cardStack.d(true, false);
        }
    }

    /**
     * Adapter that renders the single card from userPhoto and prefs; by default it shows only the
     * add button and a prompt, and reveals profile fields only after Glide has loaded a photo.
     */
    public final class PhotoCardAdapter extends ArrayAdapter {
        public final new_card_photo outer = new_card_photo.this;

        public PhotoCardAdapter(Context context) {
            super(context, R.layout.tutorial_view);
        }

        @Override
        public final int getCount() {
            return cardList.size();
        }

        @Override
        public final Object getItem(int position) {
            // Items are the strings placed in cardList; the cast fails if anything else is added.
            return (String) cardList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        public final class ViewHolder {
            public ImageView cardImage, genderIcon, locationIcon;
            public TextView orientationText, goalText, locationText, nameText;
            public CircleImageView addImage;
            public LinearLayout nameAgeLayout;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final View getView(int position, View view, ViewGroup container) {
            // A new holder is created on every call but is replaced by the tagged one when a view
            // is reused.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.new_card_photo_view, container, false);
                holder.cardImage = (ImageView) view.findViewById(R.id.image_card_new_photo);
                holder.addImage = (CircleImageView) view.findViewById(R.id.cimage_card_new_photo_add);
                holder.nameText = (TextView) view.findViewById(R.id.text_card_profile_name);
                holder.orientationText = (TextView) view.findViewById(R.id.text_card_new_orientation);
                holder.goalText = (TextView) view.findViewById(R.id.text_card_new_goal);
                holder.locationText = (TextView) view.findViewById(R.id.text_card_new_location);
                holder.locationIcon = (ImageView) view.findViewById(R.id.image_new_card_location);
                holder.genderIcon = (ImageView) view.findViewById(R.id.image_card_new_gender);
                holder.nameAgeLayout = (LinearLayout) view.findViewById(R.id.linear_card_new_photo_name_age);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Smaller text on screens under 5 inches
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            double x = Math.pow((double) metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow((double) metrics.heightPixels / metrics.ydpi, 2);
            int screenInches = (int) Math.round(Math.sqrt(x + y));
            if (screenInches < 5) {
                holder.nameText.setTextSize(18);
                holder.orientationText.setTextSize(14);
                holder.goalText.setTextSize(14);
            }

            holder.addImage.setOnClickListener(new RetryActionListener(8, this, holder));
            holder.addImage.setImageResource(R.drawable.button_add);

            // Resets the card to its empty state first, so a reused view does not keep fields from
            // an earlier bind.
            holder.orientationText.setText(getString(R.string.newcard_photo_add));
            holder.nameText.setVisibility(View.GONE);
            holder.goalText.setVisibility(View.GONE);
            holder.locationText.setVisibility(View.GONE);
            holder.locationIcon.setVisibility(View.GONE);
            holder.genderIcon.setVisibility(View.GONE);
            holder.nameAgeLayout.setVisibility(View.GONE);

            if (userPhoto != null) {
                final ViewHolder boundHolder = holder;
                // Uses the application context so the request is not tied to this activity's
                // lifecycle.
                RequestManager requestManager = com.bumptech.glide.Glide.with(getApplicationContext());
                RequestBuilder request = requestManager.asDrawable().load(userPhoto);
                BaseRequestOptions options = request.apply((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
                // Center-crops the photo to the card, then rounds its corners by a 24-pixel
                // radius.
                List transforms = Arrays.asList(new BitmapTransformation[]{new CenterCrop(), new RoundedCorners(24)});
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) options.transform(new MultiTransformation<>(transforms)))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                // Profile text is filled in only when every listed key exists; if
                                // any is missing, the card shows the photo without name, gender or
                                // goal.
                                if (prefs.contains("user_photo_uploaded") && prefs.contains("user_name") &&
                                        prefs.contains("user_gender") && prefs.contains("user_age_display") &&
                                        prefs.contains("user_need_display") && prefs.contains("user_orientation_display") &&
                                        prefs.contains("user_goal_display") && prefs.contains("user_country_display") &&
                                        prefs.contains("user_city_display")) {
                                    boundHolder.nameText.setText(truncate(prefs.getString("user_name", ""), getResources().getInteger(R.integer.name_limit_dig)) + ", " + prefs.getString("user_age_display", ""));
                                    boundHolder.nameText.setVisibility(View.VISIBLE);
                                    boundHolder.nameAgeLayout.setVisibility(View.VISIBLE);
                                    // Gender codes 1 to 5 select an icon; any other value leaves
                                    // the icon the layout already had.
                                    if (prefs.getInt("user_gender", 0) == 1) {
                                        boundHolder.genderIcon.setImageResource(R.drawable.g_male);
                                    }
                                    if (prefs.getInt("user_gender", 0) == 2) {
                                        boundHolder.genderIcon.setImageResource(R.drawable.g_female);
                                    }
                                    if (prefs.getInt("user_gender", 0) == 3) {
                                        boundHolder.genderIcon.setImageResource(R.drawable.g_couple);
                                    }
                                    if (prefs.getInt("user_gender", 0) == 4) {
                                        boundHolder.genderIcon.setImageResource(R.drawable.g_trans);
                                    }
                                    if (prefs.getInt("user_gender", 0) == 5) {
                                        boundHolder.genderIcon.setImageResource(R.drawable.g_no);
                                    }
                                    boundHolder.genderIcon.setVisibility(View.VISIBLE);
                                    boundHolder.orientationText.setText(getString(R.string.orientation) + " " + prefs.getString("user_orientation_display", "") + "\n" + prefs.getString("user_need_display", ""));
                                    boundHolder.goalText.setText(prefs.getString("user_goal_display", ""));
                                    boundHolder.goalText.setVisibility(View.VISIBLE);
                                    boundHolder.locationText.setText(prefs.getString("user_country_display", "") + "  (" + truncate(prefs.getString("user_city_display", ""), getResources().getInteger(R.integer.city_limit_dig)) + ")");
                                }
                                // The location row is made visible even when the profile keys are
                                // missing, in which case it shows whatever text the view already
                                // had.
                                boundHolder.locationIcon.setVisibility(View.VISIBLE);
                                boundHolder.locationText.setVisibility(View.VISIBLE);
                                boundHolder.addImage.setImageResource(R.drawable.button_refresh);
                                // Returning false lets Glide go on to set the drawable into the
                                // card image.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) { return false; }
                        }).into(holder.cardImage);
            }

            return view;
        }
    }

    /**
     * Cuts str to max characters and appends "...", so the result can be up to max + 3 long; e.g.
     * "Alexandria" with max 6 becomes "Alexan...".
     */
    public static String truncate(String str, int max) {
        if (str.length() > max) {
            str = str.substring(0, max) + "...";
        }
        return str;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_photo, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Runs for every item, so the menu is rebuilt on each selection.
        invalidateOptionsMenu();

        if (id == R.id.action_new_photo_menu) {
            if (isFinishing()) {
                return true;
            }
            Intent intent = new Intent(this, support.class);
            intent.putExtra("hint", getString(R.string.support_hint_photo));
            intent.putExtra("type", "support_send_photo");
            // The extras are built on every tap, but the activity starts only when no support
            // screen is already open.
            if (!supportOpen) {
                supportOpen = true;
                startActivity(intent);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The five overrides below complete the listener passed to setListener in onCreate; each has
     * an empty body, and the two boolean ones return false.
     */
    @Override
    public final void k(float percentX, float percentY, int direction) {
    }

    @Override
    public final boolean q(int index, float degree) {
        return false;
    }

    @Override
    public final boolean l(int index, float degree) {
        return false;
    }

    @Override
    public final void f() {
    }

    @Override
    public final void d(int index, int degree) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled here; other codes just go through the superclass.
        if (requestCode != 1) {
            return;
        }
        // grantResults can be empty when the permission request was interrupted, hence the length
        // check before indexing.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && !isFinishing()) {
            openPicker();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back to the foreground re-enables the support menu item.
        supportOpen = false;
    }

    /**
     * Non-cancelable, so only the OK button closes the dialog; nextIfOK is passed to its click
     * handler.
     */
    public final void showMessageDialog(String title, String message, boolean nextIfOK) {
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        b.setTitle(title);
        b.setMessage(message);
        b.setCancelable(false);
        b.setIcon(R.drawable.app_icon_small_dlg);
        b.setPositiveButton(getString(R.string.ok), new DialogReloadClick(this, nextIfOK));
        b.show();
    }

    /**
     * Keeps persistent read access to the chosen Uri, decodes the full-resolution image into
     * userPhoto and, if decoding produced a bitmap, starts the adult-content check with the
     * "adult_ratio" preference (default 0.6).
     */
    public final void onPhotoSelected(Uri uri) {
        //Check Adult

        try {
            // Throws SecurityException if the Uri was not granted with a persistable permission;
            // userPhoto is then cleared so the card stays empty.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_err_secure_photo), Toast.LENGTH_SHORT).show();
            userPhoto = null;
            return;
        }

        try {
            // No sampling is used here, so a large photo is decoded at full size; decodeStream
            // returns null for non-image data, which skips the check below.
            userPhoto = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
            userPhoto = null;
            return;
        }

        if (userPhoto != null) {
            // The DispatchCallback carries both this activity and the original Uri.
            AdultContentCheck.check(userPhoto, prefs.getFloat("adult_ratio", 0.6F),
                    new DispatchCallback(8, this, uri));
        }
    }
}
