package com.bralalix.newstudios.main.message;


import java.util.ArrayDeque;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * 顺序处理分发器
 * <p>
 * 保证入队的每个 item 都会按序逐个经历 prepare → consume，
 * 不会因为 prepare 阶段的异步延迟被打乱顺序。
 * </p>
 * 
 * @param <T> 待处理的数据类型
 * @param <R> prepare 产出的中间结果类型
 */
public final class SequentialDispatcher<T, R> {

    /**
     * 校验 item 是否仍然有效，无效则跳过
     */
    private final Predicate<T> validator;
    /**
     * 预处理：对 item 执行异步准备，准备完成后回调中间结果
     */
    private final BiConsumer<T, Consumer<R>> preparer;
    /**
     * 消费：prepare 完成后对 item 执行最终消费
     */
    private final BiConsumer<T, R> consumer;

    /**
     * The queue and flags are not synchronized, so offer, close, remove, drain and the result
     * callback must all run on one thread.
     */
    private final ArrayDeque<T> queue = new ArrayDeque<>();

    /**
     * Stays true while one item is between prepare and its result. This stops a second drain from
     * starting another item.
     */
    private boolean running;
    private boolean closed;

    public SequentialDispatcher(
            Predicate<T> validator,
            BiConsumer<T, Consumer<R>> preparer,
            BiConsumer<T, R> consumer
    ) {
        this.validator = validator;
        this.preparer = preparer;
        this.consumer = consumer;
    }

    /** 将 item 追加到队列末尾（已关闭时忽略） */
    public void offer(T item) {
        if (!closed) {
            queue.add(item);
        }
    }

    /** 关闭分发器并清空队列，此后所有 offer / drain 均无操作 */
    public void close() {
        closed = true;
        queue.clear();
    }

    /**
     * Removes a queued item only. An item already handed to prepare still runs to its result.
     */
    public void remove(T item) {
        queue.remove(item);
    }

    /**
     * 开始/继续分发队列中的 item
     * <p>
     * 循环取出 item → prepare（异步）→ consume，
     * 直到队列耗尽。
     * </p>
     */
    public void drain() {
        if (running || closed) {
            return;
        }

        T item;
        // ArrayDeque rejects null, so a null poll means the queue is empty. Invalid items are
        // dropped, not requeued.
        while ((item = queue.poll()) != null && !validator.test(item)) {
            // 跳过无效 item
        }
        if (item == null) {
            return;
        }
        final T current = item;

        running = true;

        // Only the first result is used if the preparer calls back more than once.
        final boolean[] called = new boolean[]{false};
        final Consumer<R> resultCallback = new Consumer<R>() {
            @Override
            public void accept(R result) {
                if(called[0]){
                    return;
                }
                called[0]=true;
                // Cleared before the closed check, so a closed dispatcher is never left marked as
                // running.
                running = false;
                if (closed) {
                    return;
                }
                try {
                    // The item is checked again because it may have become invalid while prepare
                    // was pending.
                    if (validator.test(current)) {
                        consumer.accept(current, result);
                    }
                } finally {
                    // Runs even if consume throws, so one failing item does not stall the rest. A
                    // preparer that calls back synchronously adds one stack frame per item.
                    drain();
                }
            }
        };
        try {
            preparer.accept(current, resultCallback);
        } catch (Exception e) {
            // 避免 prepare 回调丢失，导致队列永久卡死
            resultCallback.accept(null);
        }

    }
}
