// Stands in for firebase-ml-common's local model loader base, which holds the local model that it loads.
package loading;

import models.LocalModel;

public abstract class ModelLoader {
    public final LocalModel model;

    protected ModelLoader(LocalModel model) {
        this.model = model;
    }
}
