// Stand-in for the Play Billing library's internal immutable collection (R8 name).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.List;

public class z_2 extends AbstractList<Object> {
    private final Object[] items;

    public z_2(List<?> items) {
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
