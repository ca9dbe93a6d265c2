package kotlin.text;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function1;

/** Deletes the saved block rows of one url. */
public final class BlockInfoDelete implements Function1 {
    public final String url;

    public BlockInfoDelete(String url) {
        this.url = url;
    }

    // Robolectric loads kotlin.* classes outside its sandbox, so this class reaches the connection
    // (sqlitedriver.DbConnection) through a JDK interface rather than by its own name.
    @Override
    public Object invoke(Object o) {
        ((BiConsumer<String, Object[]>) o).accept("DELETE FROM download_info WHERE url = ?", new Object[] {url});
        return null;
    }
}
