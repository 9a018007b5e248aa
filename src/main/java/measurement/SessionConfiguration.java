/*
 * Records the impression owner, which stays null until it is set.
 */
package measurement;

public class SessionConfiguration {
    public EventOwner impressionOwner;
}
