/*
 * Exception that carries an integer code along with its message and either a cause or a reason.
 * The constructor that takes only a message resource and a reason sets the code to -1, so callers
 * reading getCode or the public field should treat -1 as "no code given".
 */
package unnamed;

public class CodedException extends BaseException {

    public final int code;

    public CodedException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public CodedException(int code, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.code = code;
    }

    public CodedException(String detailMessageRes, BaseException.Reason reason) {
        super(detailMessageRes, reason);
        this.code = -1;
    }

    public CodedException(int code, String detailMessageRes, BaseException.Reason reason) {
        super(detailMessageRes, reason);
        this.code = code;
    }
}
