// Replacement for Room's table column description.
package tableschema;

import java.util.Objects;

/**
 * Two columns are equal on name, type ignoring case, NOT NULL, key position and exact default.
 * createdFrom is dropped, unlike Room, which compares affinity.
 */
public final class ColumnSpec {
    public final String name;
    public final String type;
    public final boolean notNull;
    public final int primaryKeyPosition;
    public final String defaultValue;

    public ColumnSpec(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
        this.name = name;
        this.type = type;
        this.notNull = notNull;
        this.primaryKeyPosition = primaryKeyPosition;
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ColumnSpec)) {
            return false;
        }
        ColumnSpec c = (ColumnSpec) o;
        return name.equals(c.name) && type.equalsIgnoreCase(c.type) && notNull == c.notNull
                && primaryKeyPosition == c.primaryKeyPosition && Objects.equals(defaultValue, c.defaultValue);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Column{" + name + " " + type + (notNull ? " NOT NULL" : "") + ", pk=" + primaryKeyPosition
                + ", default=" + defaultValue + "}";
    }
}
