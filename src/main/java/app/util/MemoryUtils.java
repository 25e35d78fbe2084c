/*
 * Reports free and total bytes of the internal data partition and of external storage through
 * StatFs, and turns byte counts into short decimal strings. The internal getters let StatFs
 * exceptions propagate, while the external ones return -1L on any failure. formatSize picks the
 * largest binary unit the size exceeds and hands the scaled value to format, whose DecimalFormat
 * pattern depends on mode.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

import app.codec.PayloadDecoder;

/**
 * Memory toolkits .
 *
 */
public class MemoryUtils {
    final static int ERROR = -1;

    /**
     * check whether external memory is available
     */
    public static boolean externalMemoryAvailable() {
        // Compares the current external storage state with a string from PayloadDecoder; any other
        // state reports unavailable.
        return Environment.getExternalStorageState().equals(PayloadDecoder.decodePayload(""));
    }

    /**
     * get  available memory size of device internal memory, in bytes
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are free blocks times block size, both as long, e.g. 1000 blocks of 4096
        // bytes give 4,096,000.
        return availableBlocks * blockSize;
    }

    /**
     * get  total memory size of device internal memory, in bytes
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * get  available memory size of device external memory, in bytes, -1 on error
     */
    public static long getAvailableExternalMemorySize() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            // A missing or unreadable external volume makes StatFs throw, and any such failure
            // becomes -1L instead of a size.
            return -1L;
        }
    }

    /**
     * get  total memory size of device external memory, in bytes, -1 on error
     */
    public static long getTotalExternalMemorySize() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * long ->String
     *
     */
    public static String formatSize(long size) {
        return formatSize(size, 1);
    }

    /**
     * long ->String
     *
     */
    public static String formatSize(long size, int mode) {
        try {
            // Thresholds are strict, so exactly 1024 bytes falls to the last branch and returns
            // "1024", while 1536 becomes 1.5 and goes to format; no unit suffix is appended.
            if (size > 1024 * 1024 * 1024) {
                double d = ((double) size) / (1024 * 1024 * 1024);
                return format(d, mode) + "";
            } else if (size > 1024 * 1024) {
                double d = ((double) size) / (1024 * 1024);
                return format(d, mode) + "";
            } else if (size > 1024) {
                double d = ((double) size) / (1024);
                return format(d, mode) + "";
            } else {
                return size + "";
            }
        } catch (Exception e) {
            // Any exception from formatting yields an empty string rather than propagating.
            return "";
        }
    }

    /**
     * Double->String
     *
     */
    public static String format(double value, int mode) {
        // mode 1 selects the first pattern and every other mode the second, both obtained from
        // PayloadDecoder.
        DecimalFormat df = new DecimalFormat(
                mode == 1 ? PayloadDecoder.decodePayload("") : PayloadDecoder.decodePayload(""));
        return df.format(value);
    }

}
