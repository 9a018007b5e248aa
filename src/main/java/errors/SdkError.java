/*
 * Pairs a numeric error code with its message, both fixed at construction.
 */
package errors;

public class SdkError {
    public final int code;
    public final String message;

    public SdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
