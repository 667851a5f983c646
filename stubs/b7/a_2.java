// Stands in for firebase-ml-vision-automl's IOnDeviceAutoMLImageLabeler (R8 name b7.a_2), the labeler interface that the AutoML creator hands out, with its Stub a_3.
package b7;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public interface a_2 {
    g_2[] k(IObjectWrapper image, VisionImageMetadataParcel metadata) throws RemoteException;

    void close() throws RemoteException;

    void f() throws RemoteException;

    boolean r() throws RemoteException;

    abstract class a_3 implements a_2 {
    }
}
