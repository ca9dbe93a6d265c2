/*
 * A Runnable compared by ascending priority, so priority queues run lower numbers first.
 */
package app.download;

// 任务类，包含优先级
public abstract class PriorityTask implements Runnable, Comparable {
    public int priority;

    // 比较优先级
    @Override
    public int compareTo(Object other) {
        PriorityTask task = (PriorityTask) other;
        return priority - task.priority;
    }
}
