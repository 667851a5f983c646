// Stands in for the firebase-ml model-state enum whose R8 switch map AutoMLStatusMap is: only its values array is read.
package states;

public final class ModelStates {
    public static final int[] values = new int[3];
}
