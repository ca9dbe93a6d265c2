// Stand-in for the Play Billing library's internal immutable list; EMPTY is the empty one.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class ImmutableList extends ImmutableCollection {
    public static final ImmutableList EMPTY = new ImmutableList(List.of());

    public ImmutableList(List<?> items) {
        super(items);
    }
}
