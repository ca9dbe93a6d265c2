// Stand-in for the Play Billing library's internal empty list holder.
package com.google.android.gms.internal.play_billing;

import java.util.List;

import billing.Purchase;

public class EmptyLists {
    public static final List<Purchase> PURCHASES = List.of();
}
