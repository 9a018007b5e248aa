/*
 * Marks a failed result as a Failure wrapping its throwable; errorOf gets it back and gives null
 * for any other value.
 */
package outcome;

public class Outcome {
    /**
     * The throwable of a Failure, else null.
     */
    public static Throwable errorOf(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    public static class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
