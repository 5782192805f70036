/*
 * Checks that the CPU-bound executor sizes its pool from the number of cpuN folders, and that its
 * public lock holds queued tasks back until it is released.
 */
package app.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;

public class CpuThreadPoolExecutorTest {
    @Test
    public void sizesThePoolFromTheCpuFolders() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(new CpuDirectoryFilter(Pattern.compile("cpu[0-9]+")));
        int count = cpus == null || cpus.length == 0 ? Runtime.getRuntime().availableProcessors() : cpus.length;
        // The expected size is one plus twice the count: 4 folders give 9. With no readable
        // folders, the processor count is used instead.
        assertEquals(1 + 2 * count, CpuThreadPoolExecutor.poolSize);
        assertFalse(new CpuDirectoryFilter(Pattern.compile("cpu[0-9]+")).accept(new File("cpufreq")));
    }

    @Test
    public void holdingTheLockPausesTasksUntilReleased() throws Exception {
        CpuThreadPoolExecutor executor = new CpuThreadPoolExecutor(1, 1);
        CountDownLatch ran = new CountDownLatch(1);
        executor.lock.lock();
        executor.execute(ran::countDown);
        // 300 ms without the task running shows it is held while the lock is taken; the 5 s wait
        // after unlock only bounds how long the release may take.
        assertFalse(ran.await(300, TimeUnit.MILLISECONDS));
        executor.lock.unlock();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        executor.shutdown();
    }
}
