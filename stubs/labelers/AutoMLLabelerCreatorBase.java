// Stands in for firebase-ml-vision-automl's IOnDeviceAutoMLImageLabelerCreator.Stub, the base of the dynamite creator.
package labelers;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class AutoMLLabelerCreatorBase {
    public abstract b7.a_2 newOnDeviceAutoMLImageLabeler(IObjectWrapper context, b7.b_2 options) throws RemoteException;
}
