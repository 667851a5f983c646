/*
 * Shows a profile's photos full screen and cycles through up to three of them, keeping its state
 * in static fields that onCreate fills from the intent extras. loadPhoto fetches a photo with
 * Glide with caching turned off and can blur it. On success it hides the spinner, sets
 * photoLoaded, and calls showPhotoCounts, which sets totalPhotos and shows the "photo N of M"
 * counter. showNextPhoto moves photoIndex forward, skipping extra photos that are blank or whose
 * state is not "1". Extra photos are blurred when updateAccessState finds no full-access key; the
 * first photo is never blurred. Admins also get a button for the photo being shown.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.callbacks.PhotoTouchListener;
import app.callbacks.ViewClickDispatcher;
import app.callbacks.ItemClickListener;
import app.callbacks.PhotoTipDialogTask;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class photo_full_screen extends AppCompatActivity {

    /**
     * Photo paths and their state flags, taken from the extras. An extra photo is shown only when
     * its path is not blank and its state is "1".
     */
    public static String userId = "";
    public static String photo  = "";
    public static String photoTwo    = "";
    public static String photoTwoSt  = "";
    public static String photoThree   = "";
    public static String photoThreeSt = "";

    /**
     * photoIndex is the 1-based number of the photo on screen, and totalPhotos is used in the
     * counter text. onCreate resets both to 1.
     */
    public static int photoIndex;
    public static int totalPhotos;

    /**
     * onCreate resets photoLoaded, and each successful load sets it again.
     */
    public static boolean photoLoaded = false;
    public static boolean photoReady = false;
    public static boolean resumeFlag = false;
    /**
     * Written by updateAccessState and passed to loadPhoto as the blur flag.
     */
    public static boolean needsAccess = true;

    public ProgressBar progressBar;
    public  ImageView photoImage;
    public CircleImageView adminImage;
    public LinearLayout photosLayout;
    public TextView photoCountText;
    public TextView accessText;

    public SharedPreferences prefs;

    //загружаем фото
    public final void loadPhoto(String photo_name, boolean blur) {
        // The spinner stays visible until onResourceReady hides it, so it keeps spinning after a
        // failed load. Both listener methods return false, which lets Glide continue with its
        // normal handling, including putting the loaded image into photoImage. With caching off on
        // disk and in memory, every call fetches from the network.
        progressBar.setVisibility(View.VISIBLE);

        if (!blur) {
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(getString(R.string.var_app_site) + "/app/" + photo_name)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable e, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = (Drawable) e;
                            progressBar.setVisibility(View.INVISIBLE);

                            photoLoaded = true;

                            //показываем кол-во доп фоток
                            showPhotoCounts(photo_full_screen.this);
                            return false;
                        }
                    })
                    .into(photoImage);

        } else {
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(getString(R.string.var_app_site) + "/app/" + photo_name)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable e, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = (Drawable) e;
                            progressBar.setVisibility(View.INVISIBLE);

                            photoLoaded = true;

                            //показываем кол-во доп фоток
                            showPhotoCounts(photo_full_screen.this);
                            return false;
                        }
                    })
                    .apply(new RequestOptions().transform(new BlurTransformation(5)))
                    .into(photoImage);
        }
    }

    //проверяем доступ
    public final void updateAccessState() {
        //если доступ открыт
        if (prefs.contains("user_full_access")) {
            accessText.setVisibility(View.GONE);
            needsAccess = false;
        } else {
            accessText.setVisibility(View.VISIBLE);
            needsAccess = true;
        }
    }

    //кнопка администратора для фото
    public final void setupAdminButton(final String userId, final int photoNumber) {
        // The button is shown only when the key exists and is true. Nothing here hides it again;
        // that happens only when showNextPhoto returns to photo 1. Its listener receives the photo
        // number, code 2 and the user id.
        boolean isAdmin = prefs.getBoolean("user_admin", false);

        if (prefs.contains("user_admin") && isAdmin) {
            adminImage.setVisibility(View.VISIBLE);

            adminImage.setOnClickListener(new ItemClickListener(
                    photoNumber, 2,this, userId
            ));
        }
    }

    //переходим к следующему фото анкеты
    public static void showNextPhoto(photo_full_screen activity) {
        // Possible cycles: with both extras available it goes 1→2→3→1; with only the third, 1→3→1;
        // from photo 2 with no third photo it goes back to 1. When no extra is available, case 1
        // changes nothing. updateAccessState must run before loadPhoto, because the blur flag
        // comes from needsAccess.
        switch (photoIndex) {
            case 1: {
                if (!photoTwo.trim().equalsIgnoreCase("") && photoTwoSt.trim().equalsIgnoreCase("1")) {
                    photoIndex = 2;
                    activity.photoCountText.setText(activity.getString(R.string.photo) + " " + photoIndex
                            + " " + activity.getString(R.string.from) + " " + totalPhotos);

                    activity.updateAccessState();
                    activity.setupAdminButton(userId, photoIndex);

                    activity.loadPhoto(photoTwo, needsAccess);
                } else if (!photoThree.trim().equalsIgnoreCase("") && photoThreeSt.trim().equalsIgnoreCase("1")) {
                    photoIndex = 3;
                    activity.photoCountText.setText(activity.getString(R.string.photo) + " " + photoIndex
                            + " " + activity.getString(R.string.from) + " " + totalPhotos);

                    activity.updateAccessState();
                    activity.setupAdminButton(userId, photoIndex);

                    activity.loadPhoto(photoThree, needsAccess);
                }
                break;
            }
            case 2: {
                if (!photoThree.trim().equalsIgnoreCase("") && photoThreeSt.trim().equalsIgnoreCase("1")) {
                    photoIndex = 3;
                    activity.photoCountText.setText(activity.getString(R.string.photo) + " " + photoIndex
                            + " " + activity.getString(R.string.from) + " " + totalPhotos);

                    activity.updateAccessState();
                    activity.setupAdminButton(userId, photoIndex);

                    activity.loadPhoto(photoThree, needsAccess);
                } else {
                    photoIndex = 1;
                    activity.photoCountText.setText(activity.getString(R.string.photo) + " " + photoIndex
                            + " " + activity.getString(R.string.from) + " " + totalPhotos);

                    // Back on the first photo, the access notice and the admin button are hidden
                    // and the photo loads without blur.
                    activity.accessText.setVisibility(View.GONE);
                    activity.adminImage.setVisibility(View.INVISIBLE);

                    activity.loadPhoto(photo, false);
                }
                break;
            }
            case 3: {
                photoIndex = 1;
                activity.photoCountText.setText(activity.getString(R.string.photo) + " " + photoIndex
                        + " " + activity.getString(R.string.from) + " " + totalPhotos);

                activity.accessText.setVisibility(View.GONE);
                activity.adminImage.setVisibility(View.INVISIBLE);

                activity.loadPhoto(photo, false);
                break;
            }
        }
    }

    //показываем кол-во доп фоток
    public static void showPhotoCounts(photo_full_screen activity) {

        // Both checks run in turn, so when the third photo is available it overwrites the count
        // with 3. When neither extra is available, the counter stays hidden and totalPhotos stays
        // at 1 from onCreate.
        if (!photoTwo.trim().equalsIgnoreCase("") && photoTwoSt.trim().equalsIgnoreCase("1")) {
            totalPhotos = 2; //общее кол-во фоток
            activity.photosLayout.setVisibility(View.VISIBLE);
            activity.photoCountText.setVisibility(View.VISIBLE);

            activity.photoCountText.setText(activity.getString(R.string.photo) + " " + photoIndex
                    + " " + activity.getString(R.string.from) + " " + totalPhotos);
        }
        if (!photoThree.trim().equalsIgnoreCase("") && photoThreeSt.trim().equalsIgnoreCase("1")) {
            totalPhotos = 3;
            activity.photosLayout.setVisibility(View.VISIBLE);
            activity.photoCountText.setVisibility(View.VISIBLE);

            activity.photoCountText.setText(activity.getString(R.string.photo) + " " + photoIndex
                    + " " + activity.getString(R.string.from) + " " + totalPhotos);
        }
    }

    @SuppressLint({"SourceLockedOrientationActivity", "ClickableViewAccessibility"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_full_screen);

        // Hides the status and navigation bars and lets the layout draw under them. With
        // IMMERSIVE_STICKY, a swipe shows the bars only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        // These static fields outlive each activity instance, so they are reset on every launch.
        photoIndex  = 1;
        totalPhotos = 1;
        photoLoaded = false;

        prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);
        // A launch count, defaulting to 1 when the key is missing, is given to PhotoTipDialogTask,
        // which runs after 800 ms.
        int launches = prefs.getInt("launches", 1);

        progressBar  = findViewById(R.id.progress_full_scr);
        progressBar.setVisibility(View.VISIBLE);

        photoImage = findViewById(R.id.img_full_scr_photo);
        adminImage  = findViewById(R.id.cimg_img_full_scr_block);
        adminImage.setVisibility(View.INVISIBLE);

        photosLayout = findViewById(R.id.linear_full_scr_photos);
        photosLayout.setVisibility(View.INVISIBLE);

        //кол-во фото
        photoCountText = findViewById(R.id.txt_full_scr_photo_counts);
        photoCountText.setVisibility(View.INVISIBLE);

        accessText = findViewById(R.id.txt_full_scr_access);
        accessText.setVisibility(View.GONE);
        accessText.setOnClickListener(new ViewClickDispatcher(
                8, this
        ));

        Bundle extras = getIntent().getExtras();

        // Without extras, no photo is requested and the activity stays open with the spinner
        // showing.
        if (extras != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new PhotoTipDialogTask(
                    this, launches
            ), 800);

            userId = extras.getString("userid");
            photo  = extras.getString("photo");

            photoTwo    = extras.getString("photo_two");
            photoTwoSt  = extras.getString("photo_two_st");
            photoThree   = extras.getString("photo_three");
            photoThreeSt = extras.getString("photo_three_st");

            //если есть фото
            if (!photo.trim().equalsIgnoreCase("")) {
                //загружаем фото
                loadPhoto(photo, false);
                // The touch listener is an anonymous subclass of PhotoTouchListener that adds
                // nothing to it.
                photoImage.setOnTouchListener(new PhotoTouchListener(this) {
                });
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumeFlag is cleared each time the activity comes back to the foreground.
        resumeFlag = false; //сбрасываем флаг
    }
}
