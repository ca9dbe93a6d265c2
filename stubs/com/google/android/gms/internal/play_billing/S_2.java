// Stand-in for the Play Billing library's internal empty list holder (R8 name).
package com.google.android.gms.internal.play_billing;

import java.util.List;

import billing.Purchase;

public class S_2 {
    public static final List<Purchase> r = List.of();
}
