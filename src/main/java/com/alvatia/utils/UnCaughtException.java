/*
 * Handles an uncaught exception by building a text report with the current date and the full stack
 * trace. The report is logged, saved through Constant.writeAFile, and then the process ends with
 * System.exit(0). If building or saving the report throws, that failure is logged and this method
 * does not exit the process. Private helpers read a StatFs for the data directory and compute
 * available and total internal storage in bytes.
 */
package com.alvatia.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

public class UnCaughtException implements Thread.UncaughtExceptionHandler {

    private Context context;

    public UnCaughtException(Context ctx) {
        context = ctx;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        try {

            StringBuilder report = new StringBuilder();
            Date curDate = new Date();
            report.append("Error Report collected on : ").append(curDate.toString()).append('\n').append('\n');
            report.append("Informations :").append('\n');
            report.append('\n').append('\n');
            report.append("Stack:\n");
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            // printStackTrace writes through the PrintWriter into the StringWriter, so the trace,
            // causes included, becomes a string for the report.
            exception.printStackTrace(printWriter);
            report.append(result.toString());
            printWriter.close();
            report.append("\n**** End of current Report ***");
            Log.e(UnCaughtException.class.getName(), "Error while sendErrorMail" + report);

            Constant.writeAFile(report.toString());
            // The exit comes only after the report is logged and written, so stopping the process
            // does not lose it.
            System.exit(0);
        } catch (Throwable ex) {
            Log.e(UnCaughtException.class.getName(), "Error while sending error e-mail", ex);
        }
    }


    /**
     * @return StatFs object describing the internal memory
     */
    private StatFs getStatFs() {
        File path = Environment.getDataDirectory();
        return new StatFs(path.getPath());
    }

    /**
     * @param stat Obtained from {@link #getStatFs()}
     * @return The available internal memory in bytes
     */
    private long getAvailableInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The product is computed as a long so it cannot overflow int: 1,000,000 blocks of 4096
        // bytes gives 4,096,000,000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * @param stat Obtained from {@link #getStatFs()}
     * @return The total internal memory in bytes
     */
    private long getTotalInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;

    }


}
