package com.google.firebase.ml.vision.automl;

import app.automl.local.ImageClassifier;

import android.os.RemoteException;

import labelers.AutoMLLabeler;
import labelers.AutoMLLabelerCreatorBase;
import labelers.MainHandlerHolder;

import com.google.android.gms.common.util.DynamiteApi;
import com.google.android.gms.internal.firebase_ml.g2_2;

import errors.LabelerException;

import wrapping.ObjectHandle;
import wrapping.ObjectHandles;

@DynamiteApi
public class OnDeviceAutoMLImageLabelerCreator extends AutoMLLabelerCreatorBase {
    @Override
    public AutoMLLabeler newOnDeviceAutoMLImageLabeler(ObjectHandle wrapper, MainHandlerHolder holder)  throws RemoteException {
        try {
            return new ImageClassifier((g2_2) ObjectHandles.unwrap(wrapper), holder);
        } catch (LabelerException c) {
            throw new RemoteException(c.getMessage());
        }
    }
}
