/*
 * One callback object serves several unrelated listener interfaces, picking its behavior from
 * which interface method is called and, for activity results and apply(), from kind. The target is
 * cast to a different type on each path: an EventStore for execute(), a View for
 * onCommitContent(), an activity for onActivityResult(), a Clock or a Map for apply(), and a
 * ScheduledFuture for onComplete(). Each instance is therefore only usable through the interface
 * whose expected target type it was built with.
 */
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

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import java.util.function.Function;

public final class ResultDispatcher implements
        InputConnectionCompat.OnCommitContentListener,
        androidx.activity.result.ActivityResultCallback,
        SynchronizationGuard.CriticalSection,
        Function,
        OnCompleteListener {

    /**
     * The declared type is Object because the concrete type depends on the path; a target of the
     * wrong type fails with ClassCastException at the cast.
     */
    public final Object target;

    /**
     * In onActivityResult(): 1 is contact, 2 is my_card, anything else is new_card_photo. In apply(): 0 is the
     * event store, anything else fills a map.
     */
    public final int kind;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute() {
        // Returns whatever the store's cleanUp() returns, so this instance acts as the body of a
        // SynchronizationGuard critical section.
        return ((EventStore) target).cleanUp();
    }

    /**
     * Returns true only when the target view consumes all of the committed content, which tells
     * ContentCommitConnection not to forward it.
     */
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo,
                                       int flags, Bundle opts) {
        View view = (View) target;
        // request the read permission when it is granted by the flags
        if (Build.VERSION.SDK_INT >= 25) {
            // Permission is requested only when the grant flag is set; a failed request returns
            // false, so the wrapper hands the commit to the wrapped connection instead.
            if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed",
                            e);
                    return false;
                }

                // convert bundle from inputContentInfoCompat and merge with opts
                InputContentInfo contentInfo =
                        (InputContentInfo) inputContentInfo.unwrap();
                // Copying keeps the caller's bundle unchanged, and a null opts still yields a
                // bundle that can carry the content info.
                opts = (opts == null) ? new Bundle() : new Bundle(opts);
                opts.putParcelable(
                        "androidx.core.view.extra.INPUT_CONTENT_INFO",
                        contentInfo);
            }
        }

        // perform ClipData.Item to ClipData conversion using builders
        ClipData.Item item = new ClipData.Item(inputContentInfo.getContentUri());
        // Both branches build the same builder, with source value 2, around a ClipData holding the
        // single content URI.
        ContentInfoCompat.Builder builder = Build.VERSION.SDK_INT >= 31
                ? new ContentInfoCompat.Builder(
                new ClipData(inputContentInfo.getDescription(), item),
                2
        )
                : new ContentInfoCompat.Builder(
                new ClipData(inputContentInfo.getDescription(), item),
                2
        );

        builder.setLinkUri(inputContentInfo.getLinkUri());

        builder.setExtras(opts);

        // performReceiveContent returns the part of the payload that was not consumed, so null
        // means all of it was taken and the result is true.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public void onActivityResult(Object o) {
        switch (kind) {
            case 1:
                contactActivityResult((contact) target, (androidx.activity.result.ActivityResult) o);
                break;

            case 2:
                myCardActivityResult((my_card) target, (androidx.activity.result.ActivityResult) o);
                break;

            default:
                newCardPhotoActivityResult((new_card_photo) target, (androidx.activity.result.ActivityResult) o);
                break;
        }
    }

    /**
     * Only an OK result with a non-null intent is handled; any other result returns without any
     * message to the user.
     */
    private static void contactActivityResult(contact instance, androidx.activity.result.ActivityResult result) {


        int extRes;

        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                Uri selectedImageUri = result.getData().getData();

                // A missing or blank URI is ignored silently.
                if (selectedImageUri == null || selectedImageUri.toString().trim().equals("")) {
                    return;
                }

                try {
                    // A persistable read grant keeps the URI readable later; if it is refused, a
                    // toast is shown and the photo is not loaded.
                    instance.getContentResolver().takePersistableUriPermission(selectedImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (SecurityException se) {
                    se.printStackTrace();
                    extRes = R.string.dialog_err_secure_photo;
                    Toast.makeText(instance.getApplicationContext(), instance.getString(extRes), Toast.LENGTH_SHORT).show();

                    return;
                }

                try {
                    // The stored size, 300 when unset, is passed as a double bound to
                    // loadScaledBitmap.
                    int max_photo_size = instance.prefs.getInt("max_foto_size", 300);

                    Bitmap selectedImage = instance.loadScaledBitmap(instance, selectedImageUri, (double) max_photo_size);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is encoded as JPEG at quality 95 and then Base64 with DEFAULT
                    // flags, which adds line breaks to the text.
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 95, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    // pendingPhoto is a static field, so the encoded photo is shared across all
                    // contact instances until it is overwritten.
                    contact.pendingPhoto = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    Toast.makeText(instance.getApplicationContext(), instance.getString(R.string.newcard_photo_up), Toast.LENGTH_SHORT).show();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // A failed load clears any earlier pending photo to an empty string.
                    contact.pendingPhoto = "";
                    extRes = R.string.dialog_err_load_photo;
                    Toast.makeText(instance.getApplicationContext(), instance.getString(extRes), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Any exception thrown while reading the URI or from processSelectedPhoto ends in the
     * load-error toast.
     */
    private static void myCardActivityResult(my_card instance, androidx.activity.result.ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                try {
                    Uri selectedImageUri = result.getData().getData();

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

    /**
     * Handled the same way as my_card, except that the URI goes to onPhotoSelected.
     */
    private static void newCardPhotoActivityResult(new_card_photo instance, androidx.activity.result.ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                try {
                    Uri selectedImageUri = result.getData().getData();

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
                com.google.android.datatransport.runtime.time.Clock store = (com.google.android.datatransport.runtime.time.Clock) target;
                SQLiteDatabase database = (SQLiteDatabase) o;
                // All dropped-event rows are deleted first, and then the last upload time is set
                // to the clock's current time, for example 1700 when getTime() returns 1700.
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.getTime())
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
                    set.add(new java.util.AbstractMap.SimpleEntry<>(cursor.getString(1), cursor.getString(2)));
                }
                break;
        }
        // Both branches work only through side effects on the database or the map, so the result
        // is always null.
        return null;
    }

    /**
     * Cancels the scheduled future without interrupting it once the task completes, whether the
     * task succeeded or failed.
     */
    @Override
    public void onComplete(Task value) {
        ((ScheduledFuture<?>) target).cancel(false);
    }

}
