/*
 * Opens a model from a filesystem path or, when fromAssets is true, from the app's assets. It
 * returns the model either as a read-only memory map or as a byte array copied from a stream.
 */
package app.automl.local;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import com.google.android.gms.common.internal.Preconditions;

public final class ModelFiles {
    public static MappedByteBuffer mapModelFile(Context context, String filePath, boolean fromAssets) throws IOException {
        // Context is required even for a plain file path, where it is otherwise unused.
        if (context == null) {
            throw new NullPointerException("Context can not be null");
        }
        Preconditions.checkArgument(!TextUtils.isEmpty(filePath), "filePath can not be empty");
        FileChannel fileChannel;
        if (!fromAssets) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, "r");
            MappedByteBuffer map;
            try {
                fileChannel = randomAccessFile.getChannel();
                map = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
            } catch (Throwable e) {
                // On failure the file is still closed, and any close error is attached as
                // suppressed, so the original error is the one thrown.
                try {
                    randomAccessFile.close();
                } catch (Throwable e2) {
                    e.addSuppressed(e2);
                }
                throw e;
            }
            // Closing the file after mapping is allowed, because a mapping stays valid once its
            // channel is closed.
            randomAccessFile.close();
            return map;
        }
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = context.getAssets().openFd(filePath);
            fileChannel = new FileInputStream(assetFileDescriptor.getFileDescriptor()).getChannel();
            // An asset descriptor can cover a larger packaged file, so only the slice starting at
            // its start offset, with its declared length, is mapped.
            MappedByteBuffer map2 = fileChannel.map(FileChannel.MapMode.READ_ONLY, assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
            return map2;
        } finally {
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
            }
        }
    }

    public static byte[] readModelBytes(Context context, String filePath, boolean fromAssets) throws IOException {
        // An empty path returns an empty array without opening anything; a null path fails here on
        // the isEmpty call.
        if (filePath.isEmpty()) {
            return new byte[0];
        }
        InputStream inputStream = !fromAssets ? new FileInputStream(new File(filePath)) : context.getAssets().open(filePath);
        byte[] bytes;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8192-byte chunks until read returns -1; for example, a 20000-byte file
            // arrives as 8192, 8192 and 3616 bytes.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Throwable e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e2) {
                    e.addSuppressed(e2);
                }
            }
            throw e;
        }
        inputStream.close();
        return bytes;
    }
}
