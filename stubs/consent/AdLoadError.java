package consent;

/**
 * Stand-in for the consent service's error: a code and a message.
 */
public class AdLoadError {
    private final int errorCode;
    private final String message;

    public AdLoadError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
