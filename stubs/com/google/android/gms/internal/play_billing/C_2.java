// Stand-in for the Play Billing library's internal immutable list (R8 name); e is the empty one.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class C_2 extends z_2 {
    public static final C_2 e = new C_2(List.of());

    public C_2(List<?> items) {
        super(items);
    }
}
