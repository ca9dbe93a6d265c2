// Replacement for the coroutine that owns a channel (queue).
package com.google.firebase.messaging;

import queues.MessageQueue;

public final class ChannelCoroutine {
    public final MessageQueue queue;

    public ChannelCoroutine(MessageQueue queue) {
        this.queue = queue;
    }
}
