package app.input;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.contact;
import com.app.befriend.my_card;
import com.app.befriend.new_card_photo;

import j0.c0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import x2.o_2;

/**
 * Each instance serves one role, chosen by kind, and casts target to the type that role needs. A
 * kind/target mismatch fails with ClassCastException on first use.
 */
public final class ResultDispatcher implements
        g_2,
        androidx.activity.result.b_2,
        y2.b_2.a_2,
        o_2.a_2,
        m4.d {

    public final Object target;

    /**
     * In a(): 1 is contact, 2 is my_card, anything else is new_card_photo. In apply(): 0 is the
     * event store, anything else fills a map.
     */
    public final int kind;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object c() {
        return ((x2.d) target).g();
    }

    public boolean commitContentCompat(i_2 inputContentInfo,
                                       int flags, Bundle opts) {
        View view = (View) target;
        // request the read permission when it is granted by the flags
        if (Build.VERSION.SDK_INT >= 25) {
            // Permission is requested only when the IME set the read-grant flag. A failed request
            // returns false without committing anything.
            if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.a.d();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed",
                            e);
                    return false;
                }

                // convert bundle from inputContentInfoCompat and merge with opts
                InputContentInfo contentInfo =
                        (InputContentInfo) inputContentInfo.a.b();
                // The caller's bundle is copied, never modified. A null opts becomes an empty
                // bundle before the extra is added.
                opts = (opts == null) ? new Bundle() : new Bundle(opts);
                opts.putParcelable(
                        "androidx.core.view.extra.INPUT_CONTENT_INFO",
                        contentInfo);
            }
        }

        // perform ClipData.Item to ClipData conversion using builders
        ClipData.Item item = new ClipData.Item(inputContentInfo.a.c());
        j0.f_2.b_2 builder = Build.VERSION.SDK_INT >= 31
                ? new j0.f_2.a_2(
                new ClipData(inputContentInfo.a.a(), item),
                2
        )
                : new j0.f_2.c_2(
                new ClipData(inputContentInfo.a.a(), item),
                2
        );

        builder.a(inputContentInfo.a.e());

        builder.setExtras(opts);

        // Reports success only when the call returns null. A false result sends
        // ContentCommitConnection to the wrapped connection.
        return c0_2.k(view, builder.build()) == null;
    }

    @Override
    public void a(Object o) {
        switch (kind) {
            case 1:
                contactActivityResult((contact) target, (androidx.activity.result.a_2) o);
                break;

            case 2:
                myCardActivityResult((my_card) target, (androidx.activity.result.a_2) o);
                break;

            default:
                newCardPhotoActivityResult((new_card_photo) target, (androidx.activity.result.a_2) o);
                break;
        }
    }

    private static void contactActivityResult(contact instance, androidx.activity.result.a_2 result) {

        boolean messagesAllowed = contact.messagesAllowed;

        int extRes;

        // Only an OK result with a non-null Intent is handled. Cancelled picks are ignored without
        // feedback.
        if (result.l == Activity.RESULT_OK) {
            if (result.m != null) {
                Uri selectedImageUri = result.m.getData();

                // A null, empty or blank URI returns silently, with no toast.
                if (selectedImageUri == null || selectedImageUri.toString().trim().equals("")) {
                    return;
                }

                try {
                    // The persistable grant is taken before decoding. If it is refused,
                    // pendingPhoto is left unchanged and no image is read.
                    instance.getContentResolver().takePersistableUriPermission(selectedImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (SecurityException se) {
                    se.printStackTrace();
                    extRes = R.string.dialog_err_secure_photo;
                    Toast.makeText(instance.getApplicationContext(), instance.getString(extRes), Toast.LENGTH_SHORT).show();

                    return;
                }

                try {
                    // Falls back to 300 when the preference was never stored.
                    int max_photo_size = instance.prefs.getInt("max_foto_size", 300);

                    Bitmap selectedImage = instance.loadScaledBitmap(instance, selectedImageUri, max_photo_size);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG quality 95. Base64.DEFAULT inserts line breaks into the encoded text.
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 95, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    contact.pendingPhoto = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    Toast.makeText(instance.getApplicationContext(), instance.getString(R.string.newcard_photo_up), Toast.LENGTH_SHORT).show();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // An unreadable image clears any earlier pending photo to an empty string.
                    contact.pendingPhoto = "";
                    extRes = R.string.dialog_err_load_photo;
                    Toast.makeText(instance.getApplicationContext(), instance.getString(extRes), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void myCardActivityResult(my_card instance, androidx.activity.result.a_2 result) {

        boolean editOpened = my_card.editOpened;
        if (result.l == Activity.RESULT_OK) {
            if (result.m != null) {
                // Any exception from the URI or from processSelectedPhoto produces the same
                // load-error toast.
                try {
                    Uri selectedImageUri = result.m.getData();

                    if (selectedImageUri == null || selectedImageUri.toString().trim().equals("")) {
                        return;
                    }

                    instance.processSelectedPhoto(selectedImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(instance.getApplicationContext(), instance.getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void newCardPhotoActivityResult(new_card_photo instance, androidx.activity.result.a_2 result) {
        ArrayList cardList = new_card_photo.cardList;

        if (result.l == Activity.RESULT_OK) {
            if (result.m != null) {
                try {
                    Uri selectedImageUri = result.m.getData();

                    if (selectedImageUri == null || selectedImageUri.toString().trim().equals("")) {
                        return;
                    }

                    instance.onPhotoSelected(selectedImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(instance.getApplicationContext(), instance.getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                o_2 store = (o_2) target;
                SQLiteDatabase database = (SQLiteDatabase) o;
                // The dropped-event rows are deleted before the upload timestamp is written, both
                // on the same database.
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.m.a())
                        .execute();
                break;
            default:
                Map map = (Map) target;
                Cursor cursor = (Cursor) o;
                // collect the rows into sets keyed by the first column
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    Set set = (Set) map.get(id);
                    if (set == null) {
                        set = new HashSet<>();
                        map.put(id, set);
                    }
                    set.add(new o_2.b_2(cursor.getString(1), cursor.getString(2)));
                }
                break;
        }
        // Both branches always return null; the work is done on the database or map.
        return null;
    }

    /**
     * cancel(false) leaves a task that is already running uninterrupted.
     */
    @Override
    public void e(m4.i_2 value) {
        ((ScheduledFuture<?>) target).cancel(false);
    }

}
