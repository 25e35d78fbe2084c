/*
 * Runs submitted tasks one at a time, in submission order, on a lazily created single-thread
 * executor, and quietly drops null tasks.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 工具类：  单线程线程池
 */
public class SingleThreadExecutor {

    private ExecutorService threadPoolExecutor;

    public SingleThreadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {

    }


    public void execute(Runnable run) {
        if (run == null) {
            return;
        }
        // A new executor replaces one that has been shut down, so execute keeps working after a
        // shutdown.
        if (threadPoolExecutor == null || threadPoolExecutor.isShutdown()) {
            threadPoolExecutor = Executors.newSingleThreadExecutor();
        }

        threadPoolExecutor.execute(run);
    }

}
