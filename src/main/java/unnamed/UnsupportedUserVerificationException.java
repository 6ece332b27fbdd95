/*
 * Checked exception for an unsupported user verification requirement, naming that requirement in
 * its message.
 */
package unnamed;

public final class UnsupportedUserVerificationException extends Exception {
    public UnsupportedUserVerificationException(String requirement) {
        super(String.format("User verification requirement %s not supported", requirement));
    }
}
