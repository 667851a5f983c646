// Stand-in for ML Kit's com.google.mlkit.vision.face.internal.FaceRegistrar (face-detection is not served).
package com.google.mlkit.vision.face.internal;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

import java.util.Collections;
import java.util.List;

/** Makes FaceDetectorRegistration available from MlKitContext.get (listed in the manifest's MlKitComponentDiscoveryService). */
public class FaceRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.<Component<?>>singletonList(Component.builder(FaceDetectorRegistration.class)
                .add(Dependency.required(ExecutorSelector.class))
                .factory(container -> new FaceDetectorRegistration(container.get(ExecutorSelector.class)))
                .build());
    }
}
