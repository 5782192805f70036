/*
 * Accepts a file only when its entire name matches the stored pattern, which lets File.listFiles
 * pick out per-core entries.
 */
package app.cpu;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class CpuDirectoryFilter implements FileFilter {
    public final Pattern namePattern;

    public CpuDirectoryFilter(Pattern pattern) {
        this.namePattern = pattern;
    }

    @Override
    public final boolean accept(File file) {
        return namePattern.matcher(file.getName()).matches();
    }
}
