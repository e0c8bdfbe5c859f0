/*
 * Checks the shared pool behind ThreadPoolExecutor.getThreadPool. Tasks run on worker threads, a
 * task that throws does not stop later tasks, and after shutdown the next getThreadPool call hands
 * out a new pool. getThreadPool(n) and the no-argument getThreadPool return the same current
 * instance, so the tests shut down the pools they use.
 */
package com.norrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolExecutorTest {

    @Test
    public void tasksRunOnThePoolThenShutdownDrainsTheQueueAndDropsThePool() throws Exception {
        ThreadPoolExecutor pool = ThreadPoolExecutor.getThreadPool(3);
        assertEquals(pool, ThreadPoolExecutor.getThreadPool());
        int tasks = 20;
        CountDownLatch done = new CountDownLatch(tasks);
        // A concurrent set, because workers record their names from several threads at once.
        Set<String> threads = ConcurrentHashMap.newKeySet();
        for (int i = 0; i < tasks; i++) {
            pool.execute(() -> {
                threads.add(Thread.currentThread().getName());
                done.countDown();
            });
        }
        // The latch reaches zero only after all 20 tasks have run, and five seconds bounds the
        // wait.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // No task ran on the test thread, so execute hands work to the workers instead of running
        // it inline.
        assertTrue(!threads.contains(Thread.currentThread().getName()));

        pool.shutdown();
        assertNotSame(pool, ThreadPoolExecutor.getThreadPool());
        // The new pool created by the previous call is shut down too.
        ThreadPoolExecutor.getThreadPool().shutdown();
    }

    @Test
    public void aTaskThatThrowsLeavesItsWorkerForTheNextTask() throws Exception {
        // With a single worker, the second task runs only if the throw left that worker, or a
        // replacement, able to take more work.
        ThreadPoolExecutor pool = ThreadPoolExecutor.getThreadPool(1);
        CountDownLatch done = new CountDownLatch(1);
        pool.execute(() -> {
            throw new IllegalStateException("task failed");
        });
        pool.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        pool.shutdown();
    }
}
