// Replacement for Room's schema validation result.
package schemacheck;

public final class SchemaCheck {
    public final boolean valid;
    public final String message;

    public SchemaCheck(boolean valid, String message, int kind) {
        this.valid = valid;
        this.message = message;
    }
}
