package mttstate;

/** 1 once the game was opened from an MTT notification, until Lua reads it (getMttNotifyData). */
public final class MttNotifyState {
    public static int pendingResult;
}
