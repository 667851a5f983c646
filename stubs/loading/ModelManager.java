// Stands in for firebase-ml-common's remote-model file mover interface (ML Kit's RemoteModelFileMover).
package loading;

public interface ModelManager {
}
