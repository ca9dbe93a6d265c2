// Stand-in for Room's RoomSQLiteQuery: the SQL text and its arguments by index (slot 0 unused).
package room;

public final class BoundQuery {
    public final String sql;
    /** Per index: 1 long, 2 double, 3 string, 4 blob, 5 null. */
    public final int[] argTypes;
    public final long[] longArgs;
    public final double[] doubleArgs;
    public final String[] stringArgs;
    public final byte[][] blobArgs;

    public BoundQuery(String sql, int argCount) {
        this.sql = sql;
        int slots = argCount + 1;
        argTypes = new int[slots];
        longArgs = new long[slots];
        doubleArgs = new double[slots];
        stringArgs = new String[slots];
        blobArgs = new byte[slots][];
    }
}
