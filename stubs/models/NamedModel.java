// Stands in for firebase-ml-common's FirebaseRemoteModel: a remote model known by its name.
package models;

public class NamedModel {
    public final String name;

    public NamedModel(String name) {
        this.name = name;
    }

    /** The name under which the model is kept on the device. */
    public String getKey() {
        return name;
    }
}
