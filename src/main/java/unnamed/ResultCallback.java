/*
 * Callback interface with a single method that receives a ConnectionStatus result.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ConnectionStatus result);
}
