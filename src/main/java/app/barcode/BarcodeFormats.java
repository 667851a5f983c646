/*
 * Keeps one int of barcode format bit flags and gives it value equality, so instances with the
 * same flags compare equal and hash alike. A static initializer pairs each single bit with an f3_2
 * constant when the class loads.
 */
package app.barcode;

import com.google.android.gms.internal.firebase_ml.f3_2;

import java.util.Arrays;
import java.util.HashMap;

public final class BarcodeFormats {
    public final int formatFlags;

    static {
        // Maps each format flag bit to its barcode format
        final HashMap<Integer, f3_2> formatsByFlag = new HashMap<>();
        // Each key is a distinct power of two from 1 to 4096, so every format owns exactly one
        // bit.
        formatsByFlag.put(1, f3_2.CODE_128);
        formatsByFlag.put(2, f3_2.CODE_39);
        formatsByFlag.put(4, f3_2.CODE_93);
        formatsByFlag.put(8, f3_2.CODABAR);
        formatsByFlag.put(16, f3_2.DATA_MATRIX);
        formatsByFlag.put(32, f3_2.EAN_13);
        formatsByFlag.put(64, f3_2.EAN_8);
        formatsByFlag.put(128, f3_2.ITF);
        formatsByFlag.put(256, f3_2.QR_CODE);
        formatsByFlag.put(512, f3_2.UPC_A);
        formatsByFlag.put(1024, f3_2.UPC_E);
        formatsByFlag.put(2048, f3_2.PDF417);
        formatsByFlag.put(4096, f3_2.AZTEC);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode on a one-element array gives 31 plus the element's hash, so formatFlags
        // 0 hashes to 31. It depends only on formatFlags, matching equals.
        return Arrays.hashCode(new Object[]{this.formatFlags});
    }

    public BarcodeFormats() {
        this.formatFlags = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BarcodeFormats)) {
            return false;
        }
        BarcodeFormats barcodeFormats = (BarcodeFormats) other;
        return (this.formatFlags == barcodeFormats.formatFlags);
    }
}
