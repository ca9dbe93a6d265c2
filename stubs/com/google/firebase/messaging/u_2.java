// Replacement for the coroutine that owns a channel (c).
package com.google.firebase.messaging;

import queues.MessageQueue;

public final class u_2 {
    public final MessageQueue c;

    public u_2(MessageQueue c) {
        this.c = c;
    }
}
