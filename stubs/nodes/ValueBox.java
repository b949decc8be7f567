// Compile-only stand-in for a library value holder that only unreachable code names.
package nodes;

public class ValueBox {
    public Object value;

    public ValueBox(int kind, Object value) {
        this.value = value;
    }
}
