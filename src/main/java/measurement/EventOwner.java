/*
 * Names who owns an event; NATIVE is the only owner defined.
 */
package measurement;

public enum EventOwner {
    NATIVE
}
