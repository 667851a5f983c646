/*
 * Runs a swipeable tutorial of three cards: one instruction card followed by two example profiles,
 * built from string resources into five parallel static lists. CardAdapter reads the lists by
 * position to fill each card and loads its picture through Glide. The activity registers itself as
 * the CardStack listener, so d updates three indicator dots as the card index changes. All five
 * lists must keep the same length, since the adapter takes its count from captions alone, and back
 * presses are ignored.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wenchao.cardstack.CardStack;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.ActionClickListener;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * The CardStack.d callbacks are overridden below; l, k and f ignore their arguments, and only q
 * and d depend on theirs.
 */
public class tutorial extends AppCompatActivity implements CardStack.d
{
    //переменные обучения
    public CardStack cardStack;
    /**
     * The three dots track the current card, with white marking the current one and grey the
     * others.
     */
    public ImageView dotFirst, dotSecond, dotThird;

    //настройки приложения
    public SharedPreferences prefs;

    //переменные анкет с примерами
    public static ArrayList captions;
    /**
     * Parallel lists indexed by card position, where 0 is the instruction card and 1 and 2 are the
     * examples; they are raw ArrayLists whose elements the adapter casts to String.
     */
    public static ArrayList descriptions;
    public static ArrayList conditions;
    public static ArrayList likeCounts;
    public static ArrayList locations;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);

        //принудительная ориентация - портрет для всех устройств
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //чтение настроек приложения
        prefs =  getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);

        //индикаторы
        dotFirst = (ImageView) findViewById(R.id.image_tutorial_dot1);
        dotSecond = (ImageView) findViewById(R.id.image_tutorial_dot2);
        dotThird = (ImageView) findViewById(R.id.image_tutorial_dot3);

        // The first dot is marked before any callback arrives, matching the first card.
        dotFirst.setImageResource(R.drawable.dot_white);
        dotSecond.setImageResource(R.drawable.dot_grey);
        dotThird.setImageResource(R.drawable.dot_grey);

        //обучение
        cardStack = (CardStack) findViewById(R.id.swipe_tutorial);
        cardStack.setStackMargin(30);


        //настройка кнопки
        final Button readyButton = (Button) findViewById(R.id.button_tutorial_start);
        readyButton.setOnClickListener(new ActionClickListener(4, this, readyButton));
        //------------------------------------------------------------------------------------------------------------------------------------------------------------------


        //--------- Заполнение полей для обучения -------------------------------------------------------------------------------------------------------------------------------

        //подготавливаем массивы для обучения
        captions = new ArrayList();
        // The lists are recreated on every onCreate, so a recreated activity does not append a
        // second set of cards to the static lists.
        descriptions = new ArrayList();
        likeCounts = new ArrayList();
        conditions = new ArrayList();
        locations = new ArrayList();
        //--------------------------------------------------------

        //заполняем стандартные поля (для инструкции)
        locations.add("");
        // The instruction card has a blank location and like count, and the adapter also hides
        // their icons at position 0.
        likeCounts.add("");
        captions.add(getString(R.string.tutorial_caption));
        descriptions.add(getString(R.string.tutorial_desc));
        conditions.add(getString(R.string.tutorial_cond));

        //заполняем анкеты с примерами
        locations.add(getString(R.string.tutorial_location_ex1));
        captions.add(getString(R.string.tutorial_caption_ex1));
        // Like counts are fixed strings and are shown exactly as given.
        likeCounts.add("584");
        descriptions.add(getString(R.string.tutorial_desc_ex1));
        conditions.add(getString(R.string.tutorial_cond_ex1));

        locations.add(getString(R.string.tutorial_location_ex2));
        captions.add(getString(R.string.tutorial_caption_ex2));
        likeCounts.add("457");
        descriptions.add(getString(R.string.tutorial_desc_ex2));
        conditions.add(getString(R.string.tutorial_cond_ex2));
        //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------


        CardAdapter adapter = new CardAdapter(this);

        //установка адаптера
        cardStack.setAdapter(adapter);
        // Registering the activity routes the stack's callbacks to l, q, d, k and f below.
        cardStack.setListener(this);
    }

    @Override
    public final boolean l(int direction, float exactRatio)
    {
        // Always returns true, whatever the direction and ratio.
        return true;
    }

    @Override
    public final boolean q(int i, float v) {
        // True only when v is above 400, so 400 gives false and 400.5 gives true.
        return v > 400;
    }

    //смена текущей анкеты: обновляем точки индикатора
    @Override
    public final void d(int direction, int exactRatio)
    {
        //номер точки индикатора
        int correctedDirection;

        // With three cards, an index of 3 or more is past the last card and triggers
        // cardStack.d(true, false); the dot update below still runs afterwards.
        if (direction >= captions.size())
        {
            //анкеты закончились
            cardStack.d(true, false);
        }

        // A negative index is clamped to 0, and any index above 2 falls back to the first dot, so
        // 3 lights the first dot and 1 lights the second.
        if (direction < 0)
        {
            correctedDirection = 0;
        }
        else correctedDirection = direction;

        if (correctedDirection > 2)
        {
            correctedDirection = 0;
        }
        //------------------------------------------------------------------------
        switch (correctedDirection)
        {
            //простановка точек индикаторов обучения
            case 0:
                dotFirst.setImageResource(R.drawable.dot_white);
                dotSecond.setImageResource(R.drawable.dot_grey);
                dotThird.setImageResource(R.drawable.dot_grey);

                break;
            case 1:
                dotFirst.setImageResource(R.drawable.dot_grey);
                dotSecond.setImageResource(R.drawable.dot_white);
                dotThird.setImageResource(R.drawable.dot_grey);

                break;
            case 2:
                dotFirst.setImageResource(R.drawable.dot_grey);
                dotSecond.setImageResource(R.drawable.dot_grey);
                dotThird.setImageResource(R.drawable.dot_white);

                break;
        }
        //--------------------------------------

    }

    //блокирует нажатие назад
    @Override
    public final void onBackPressed() {}

    public final class CardAdapter extends ArrayAdapter {

        /**
         * The card layout is given to ArrayAdapter, but the adapter's own storage stays empty;
         * getCount, getItem and getView read the static lists instead.
         */
        public CardAdapter(Context context) {
            super(context, R.layout.tutorial_view);
        }

        @Override
        public final int getCount() {
            // The count follows captions only, so each of the other lists needs at least as many
            // entries for getView to index them.
            return captions.size();
        }

        @Override
        public final Object getItem(int position) {
            // The caption string stands as the item for each position.
            return captions.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Inflation happens only when no recycled view is supplied, and storing the holder as
            // the view tag means the lookups run once per inflated view.
            if ( convertView == null ) {
                // inflate the card layout
                LayoutInflater inflator = getLayoutInflater();
                convertView = inflator.inflate(R.layout.tutorial_view, parent, false);

                // initialize the view holder
                viewHolder = new ViewHolder();

                viewHolder.locationView = (TextView) convertView.findViewById(R.id.text_card_location_tutorial);
                viewHolder.captionView = (TextView) convertView.findViewById(R.id.text_tutorial_caption);
                viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.text_tutorial_desc);
                viewHolder.conditionView = (TextView) convertView.findViewById(R.id.text_tutorial_cond);
                viewHolder.likesView = (TextView) convertView.findViewById(R.id.text_card_likes_tutorial);
                viewHolder.tutorialImage = (ImageView) convertView.findViewById(R.id.image_tutorial);
                viewHolder.likesIcon = (ImageView) convertView.findViewById(R.id.image_card_likes_tutorial);
                viewHolder.locationLayout = (LinearLayout) convertView.findViewById(R.id.linear_card_location_tutorial);
                viewHolder.genderIcon = (ImageView) convertView.findViewById(R.id.image_tutorial_gender);

                convertView.setTag(viewHolder);

            }
            else {
                // recycle the already inflated view
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Computes the diagonal in inches from the pixel size and the per-axis dpi; for
            // example, 1080 by 1920 at 420 dpi gives 2.57 and 4.57 inches, a diagonal of about
            // 5.24.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int w = displayMetrics.widthPixels;
            int h = displayMetrics.heightPixels;
            double wi = (double)w/(double)displayMetrics.xdpi;
            double hi = (double)h/(double)displayMetrics.ydpi;
            double x = Math.pow(wi,2);
            double y = Math.pow(hi,2);
            double screenInches = Math.sqrt(x+y);

            // Because of Math.round, the test is in effect a diagonal below 4.5 inches: 5.24
            // rounds to 5 and keeps the layout sizes, while 4.4 rounds to 4 and gets the smaller
            // text of 16 and 13 sp.
            if (Math.round(screenInches) < 5.0) {
                viewHolder.captionView.setTextSize(16);
                viewHolder.descriptionView.setTextSize(13);
                viewHolder.conditionView.setTextSize(13);
            }

            // INVISIBLE keeps the space of the likes icon and location row on the instruction
            // card, and other positions set them back to VISIBLE because views are recycled.
            if (position == 0) {
                viewHolder.likesIcon.setVisibility(View.INVISIBLE);
                viewHolder.locationLayout.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.likesIcon.setVisibility(View.VISIBLE);
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
            }

            //заполняем поля анкеты
            viewHolder.locationView.setText((String) locations.get(position));
            viewHolder.captionView.setText((String)captions.get(position));
            viewHolder.descriptionView.setText((String)descriptions.get(position));
            viewHolder.conditionView.setText((String)conditions.get(position));
            viewHolder.likesView.setText((String)likeCounts.get(position));

            //задаем изображения анкет с помощью библиотеки Glide
            int res = 0;
            // Each of the three positions picks its own background drawable; the gender icon is
            // hidden on the instruction card and shows female, then male, on the two examples.
            if (position == 0) {
                viewHolder.genderIcon.setVisibility(View.INVISIBLE);
                res = R.drawable.back_tutorial;
            }
            if (position == 1) {
                viewHolder.genderIcon.setVisibility(View.VISIBLE);
                viewHolder.genderIcon.setImageResource(R.drawable.g_female);
                res = R.drawable.back_tutorial_ex1;
            }
            if (position == 2) {
                viewHolder.genderIcon.setVisibility(View.VISIBLE);
                viewHolder.genderIcon.setImageResource(R.drawable.g_male);
                res = R.drawable.back_tutorial_ex2;
            }

            // Center-crop is applied first and then rounded corners with a 24 px radius, in the
            // order the list gives to MultiTransformation.
            MultiTransformation<android.graphics.Bitmap> options = new MultiTransformation<>(Arrays.asList(new BitmapTransformation[]{new CenterCrop(), new RoundedCorners(24)}));
            // Using the application context ties the Glide request to the application lifecycle
            // rather than this activity, with both disk and memory caching in use.
            Glide.with(getApplicationContext()).load(res).transform(options).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(viewHolder.tutorialImage);

            return convertView;
        }

        /**
         * Holds a card's views, looked up once when the card layout is inflated.
         */
        public final class ViewHolder {
            public TextView locationView;
            public TextView captionView;
            public TextView descriptionView;
            public TextView conditionView;
            public TextView likesView;
            public ImageView tutorialImage;
            public ImageView likesIcon;
            public LinearLayout locationLayout;
            public ImageView genderIcon;
        }
    }

    /**
     * Both k and f are empty and ignore their arguments.
     */
    @Override
    public final void k(float percentX, float percentY, int direction) {}

    @Override
    public final void f() {}
}
