// Stand-in for the Play Billing library's internal immutable collection.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only list over an array copied from items.
 */
public class ImmutableCollection extends AbstractList<Object> {
    private final Object[] items;

    public ImmutableCollection(List<?> items) {
        this.items = items.toArray();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
