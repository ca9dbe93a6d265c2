// Replacement for Room's table description: name, columns, foreign keys and indices, compared by value.
package tableschema;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Equal on name, columns, foreign keys and indices; unlike Room, a null index set still counts as
 * a difference.
 */
public final class TableSpec {
    public final String name;
    public final Map<String, ColumnSpec> columns;
    public final Set foreignKeys;
    public final Set indices;

    public TableSpec(String name, Map<String, ColumnSpec> columns, Set foreignKeys, Set indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableSpec)) {
            return false;
        }
        TableSpec t = (TableSpec) o;
        return name.equals(t.name) && columns.equals(t.columns) && Objects.equals(foreignKeys, t.foreignKeys)
                && Objects.equals(indices, t.indices);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns.values() + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + "}";
    }
}
