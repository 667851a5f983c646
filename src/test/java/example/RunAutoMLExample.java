/*
 * Runs AutoMLExample.label on three solid 32×32 bitmaps (red, green, blue) in the Robolectric
 * application, printing a hex colour header before each colour's labels; it asserts nothing.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the AutoML example where Robolectric hosts the app: mvn -q test -Dtest=RunAutoMLExample */
@RunWith(RobolectricTestRunner.class)
public class RunAutoMLExample {

    @Test
    public void labelThreeColours() throws Exception {
        for (int colour : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            // The mask drops the alpha byte, so Color.RED prints as FF0000.
            System.out.println(String.format("== #%06X", colour & 0xFFFFFF));
            AutoMLExample.label(RuntimeEnvironment.getApplication(), bitmap);
        }
    }
}
