// Stand-in for the Play Billing library's internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class ImmutableList extends ImmutableCollection {
    public ImmutableList(List<?> items) {
        super(items);
    }
}
