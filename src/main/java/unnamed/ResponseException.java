/*
 * Checked exception that carries only the message string passed to Exception.
 */
package unnamed;

public class ResponseException extends Exception {
    public ResponseException(String error) {
        super(error);
    }
}
