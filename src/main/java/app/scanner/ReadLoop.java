/*
 * Polling loop that takes byte arrays from the static USBCDCScanner.h0 and passes each one to
 * readData on one scanner. It runs until the static flag j0 becomes false or the thread is
 * interrupted.
 */
package app.scanner;

import com.zebra.scannercontrol.USBCDCScanner;

import java.util.concurrent.TimeUnit;

public final class ReadLoop implements Runnable {
    public final USBCDCScanner scanner;

    public ReadLoop(USBCDCScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        // j0 is set to true at start, so another thread must set it to false to stop the loop. The
        // 100 ms poll timeout bounds how long a stop request waits to be seen.
        USBCDCScanner.j0 = true;
        while (USBCDCScanner.j0) {
            try {
                byte[] data = USBCDCScanner.h0.poll(100L, TimeUnit.MILLISECONDS);
                // poll returns null on timeout; those rounds are skipped.
                if (data != null) {
                    scanner.readData(data);
                }
            } catch (InterruptedException e) {
                // Stop reading once interrupted
                USBCDCScanner.j0 = false;
            }
        }
    }
}
