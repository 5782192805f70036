/*
 * Builds a thread pool and computes poolSize once at class load from the CPU core count. Tasks
 * wait in a bounded queue of 100 entries, and every worker passes through one shared lock before
 * it runs a task.
 */
package app.cpu;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public final class CpuThreadPoolExecutor extends ThreadPoolExecutor {

    public static final int poolSize;

    public final ReentrantLock lock = new ReentrantLock();

    // Counts the CPU cores listed in sysfs, falling back to the runtime's processor count.
    static {
        Pattern pattern = Pattern.compile("cpu[0-9]+");
        int cpuCount;
        try {
            File cpuDir = new File("/sys/devices/system/cpu/");
            File[] files = cpuDir.listFiles(new CpuDirectoryFilter(pattern));
            cpuCount = files == null ? 0 : files.length;
        } catch (SecurityException ex) {
            cpuCount = 0;
        }

        if (cpuCount <= 0) {
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
        // With 4 cores this gives 1 + 4 * 2 = 9; the value 1 is used only if both sources report
        // no cores.
        poolSize = cpuCount > 0 ? 1 + (cpuCount * 2) : 1;
    }

    public CpuThreadPoolExecutor(int corePoolSize, int maximumPoolSize) {
        // A keep-alive of zero ends threads above the core size as soon as they go idle. Once 100
        // tasks are queued and maximumPoolSize threads are busy, further submissions are rejected.
        super(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100));
        this.lock.newCondition();
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable r) {
        super.beforeExecute(thread, r);

        // Waits until the lock is free before the task runs.
        this.lock.lock();
        this.lock.unlock();
    }
}
