// Stand-in for WorkManager's WorkDatabase (only passed around here).
package androidx.work.impl;

public abstract class WorkDatabase {
}
