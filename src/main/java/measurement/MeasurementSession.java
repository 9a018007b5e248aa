/*
 * Holds a session's finished flag and its configuration for the guards to check.
 */
package measurement;

public class MeasurementSession {
    public boolean finished;
    public SessionConfiguration configuration;
}
