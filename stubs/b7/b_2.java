// Stands in for firebase-ml-vision-automl's labeler options parcel (R8 name b7.b_2): confidence threshold, remote model name, local asset path, local file path.
package b7;

public final class b_2 {
    public final float l;
    public final String m;
    public final String n;
    public final String o;

    public b_2(float confidenceThreshold, String remoteModelName, String assetFilePath, String filePath) {
        this.l = confidenceThreshold;
        this.m = remoteModelName;
        this.n = assetFilePath;
        this.o = filePath;
    }
}
