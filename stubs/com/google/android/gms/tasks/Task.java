// Stand-in for Play services' Task.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    /** Whether the task completed with a result. */
    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();
}
