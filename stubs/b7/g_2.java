// Stands in for firebase-ml-vision's ImageLabelParcel (R8 name b7.g_2): one label with its confidence n.
package b7;

public final class g_2 {
    public final float n;
    public final String entityId;
    public final String text;

    public g_2(float confidence, String entityId, String text) {
        this.n = confidence;
        this.entityId = entityId;
        this.text = text;
    }
}
