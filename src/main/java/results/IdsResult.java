package results;

import java.util.List;

/**
 * The ids a game request was sent with.
 */
public class IdsResult {

    public final List<String> ids;

    public IdsResult(List<String> ids) {
        this.ids = ids;
    }
}
