/*
 * A fixed set of worker threads takes Runnables from one shared first-in, first-out queue, each
 * worker sleeping on the queue's monitor until execute adds a task and wakes one of them. A shared
 * pool is created lazily by getThreadPool or initThreadPool and held in a static field, while the
 * public constructor builds a separate pool. shutdown waits for the queue to empty, stops the
 * workers and clears the shared reference, so the next getThreadPool builds a new pool.
 */
package com.norrovan;

import java.util.LinkedList;
import java.util.List;

public class ThreadPoolExecutor {

	private static volatile ThreadPoolExecutor poolExecutor = null;

	/**
	 * Static and overwritten by every constructor call, so the no-argument getThreadPool uses the
	 * size of the last pool built.
	 */
	private static int workNum = 7;
	
	/**工作线程*/
	private WorkThread[] workThreads = null;
	
	/**任务队列*/
	private List<Runnable> taskQueue = new LinkedList<Runnable>();

    /**
     * 构造器, 创建总的线程池
     * @param workNum 工作的线程数量
     */
    public ThreadPoolExecutor(int workNum){
         
        // Workers start at once and block on the empty queue until tasks arrive.
        ThreadPoolExecutor.workNum = workNum;
         
        workThreads = new WorkThread[workNum];
        for (int i = 0; i < workNum; i++) {
            workThreads[i] = new WorkThread();
            workThreads[i].start();
        }
    }
    
    /**
     * 构造器, 使用当前的工作线程数量
     */
    private ThreadPoolExecutor(){
        this(workNum);
    }
    
    public static ThreadPoolExecutor getThreadPool() {
        
        return getThreadPool(workNum);
    }
    
    /**
     * Synchronized so that two callers racing past the null check in getThreadPool create only one
     * pool; later calls with another size leave the existing pool unchanged.
     */
    public static synchronized void initThreadPool(int workNum) {
        if (ThreadPoolExecutor.poolExecutor == null) {
            //创建线程池
            ThreadPoolExecutor.poolExecutor = new ThreadPoolExecutor(workNum);
        }
    }
    
    public static ThreadPoolExecutor getThreadPool(int workNum) {
         
        if (ThreadPoolExecutor.poolExecutor == null) { 
        	ThreadPoolExecutor.initThreadPool(workNum);
        }
        return ThreadPoolExecutor.poolExecutor;
    }
    
    /**
     * 执行一个任务
     * @param task
     */
    public void execute(Runnable task){
        
        synchronized (taskQueue) {
            taskQueue.add(task);
            // notify wakes a single waiting worker, one per task added.
            taskQueue.notify();
        }
    }
    
    /**
     * 销毁线程池, 等待任务队列为空后停止所有工作线程
     */
    public void shutdown() {
        
        //任务队列不为空时继续等待
        while(!taskQueue.isEmpty()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        // The flags are cleared before notifyAll, so each worker, once woken, sees isRunning false
        // and leaves its loop.
        for (int i = 0; i < workThreads.length; i++) {
            workThreads[i].stopWork();
            workThreads[i] = null;
        }
        synchronized (taskQueue) {
            taskQueue.notifyAll();
        }
        
        ThreadPoolExecutor.poolExecutor = null;
        taskQueue.clear();
        taskQueue = null;
    }
    
    /**
     * 工作线程
     * 线程池中的线程，负责循环从任务队列头中取任务执行
     *
     */
    private class WorkThread extends Thread {

        private volatile boolean isRunning = true;
        
        @Override
        public void run(){
            while(isRunning){
                Runnable taskToExec = null;

                synchronized (taskQueue) {
                    // The wait is skipped when a task is already queued; after waking, isRunning
                    // is checked again, so a stopped worker takes nothing.
                    if(taskQueue.isEmpty() && isRunning){
                        try { 
                            taskQueue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if(isRunning && !taskQueue.isEmpty()){
                        taskToExec = (Runnable) taskQueue.remove(0);
                    }
                }
                if(taskToExec != null){ 
                    try {
                        // A RuntimeException from a task is printed and the worker goes on to the
                        // next task; an Error is not caught here.
                        taskToExec.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void stopWork() {
            this.isRunning = false;
        }
    }
}
