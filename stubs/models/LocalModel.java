// Stands in for firebase-ml-common's FirebaseLocalModel: a model file on the file system or in the app's assets.
package models;

public class LocalModel {
    public final String filePath;
    public final String assetFilePath;

    public LocalModel(String filePath, String assetFilePath) {
        this.filePath = filePath;
        this.assetFilePath = assetFilePath;
    }
}
