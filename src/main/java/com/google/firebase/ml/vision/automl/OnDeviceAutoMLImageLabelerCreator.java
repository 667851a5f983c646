/*
 * Gives a Dynamite entry point that builds an on-device AutoML image labeler by unwrapping the
 * IObjectWrapper into a g2_2 and passing it, with the holder, to ImageClassifier.
 */
package com.google.firebase.ml.vision.automl;

import app.automl.local.ImageClassifier;

import android.os.RemoteException;

import labelers.AutoMLLabelerCreatorBase;

import com.google.android.gms.common.util.DynamiteApi;
import com.google.android.gms.internal.firebase_ml.g2_2;

import com.google.mlkit.common.MlKitException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

@DynamiteApi
public class OnDeviceAutoMLImageLabelerCreator extends AutoMLLabelerCreatorBase {
    @Override
    public b7.a_2 newOnDeviceAutoMLImageLabeler(IObjectWrapper wrapper, b7.b_2 holder)  throws RemoteException {
        try {
            return new ImageClassifier((g2_2) ObjectWrapper.unwrap(wrapper), holder);
        } catch (MlKitException c) {
            throw new RemoteException(c.getMessage());
        }
    }
}
