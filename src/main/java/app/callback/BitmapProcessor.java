package app.callback;

import android.graphics.Bitmap;

import kotlin.Unit;

/**
 * Processor for a Bitmap.
 *
 * @param <P1> First type parameter.
 * @param <P2> Second type parameter.
 * @param <P3> Third type parameter.
 * @param <R>  Fourth type parameter.
 */
public interface BitmapProcessor<P1, P2, P3, R> {

    /**
     * Processes a Bitmap.
     *
     * @param input1 Input Boolean.
     * @param input2 Input Float.
     * @param input3 Input Bitmap.
     * @return the processing result.
     */
    Unit process(Boolean input1, Float input2, Bitmap input3);
}
