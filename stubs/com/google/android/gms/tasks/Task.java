// Stand-in for Play services' Task (isSuccessful under its R8 name m()).
package com.google.android.gms.tasks;

public abstract class Task<T> {

    /** Whether the task completed with a result. */
    public abstract boolean m();

    public abstract T getResult();

    public abstract Exception getException();
}
