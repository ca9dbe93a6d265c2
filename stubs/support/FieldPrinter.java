// Replacement for the services library's toString helper: Name{field=value, field=value}.
package support;

/**
 * Builds Name{a=1, b=2}: add appends each pair and toString closes the brace.
 */
public final class FieldPrinter {
    private final StringBuilder text;
    private boolean any;

    public FieldPrinter(Object owner) {
        text = new StringBuilder(owner.getClass().getSimpleName()).append('{');
    }

    public FieldPrinter add(Object value, String name) {
        text.append(any ? ", " : "").append(name).append('=').append(value);
        any = true;
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
