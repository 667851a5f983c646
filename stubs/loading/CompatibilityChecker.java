// Stands in for firebase-ml-common's remote-model compatibility checker interface (ML Kit's ModelValidator).
package loading;

public interface CompatibilityChecker {
}
