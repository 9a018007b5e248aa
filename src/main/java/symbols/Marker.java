/*
 * Pairs a name with an int kind, both final.
 */
package symbols;

public class Marker {
    public final String name;
    public final int kind;

    public Marker(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
