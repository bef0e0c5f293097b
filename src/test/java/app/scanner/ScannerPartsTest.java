/*
 * Unit tests for four scanner parts under Robolectric: command XML parsed into attribute lists, a
 * read loop draining a static byte-array queue, a bulk reader task fed through a shadowed USB
 * connection, and a Code 128 encoder. The two threaded tests share state with the thread they
 * start. Each one waits on a condition with a five-second deadline, then clears a flag and joins,
 * so the thread must see the flag to end.
 */
package app.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbDeviceConnection;

import com.zebra.scannercontrol.USBCDCScanner;
import com.zebra.scannercontrol.c_2;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

/** Z5: scanner command XML, the USB read loop, the bulk reader and the Code 128 encoder. */
@RunWith(RobolectricTestRunner.class)
public class ScannerPartsTest {

    @Test
    public void attributeListStopsAtARepeatAndIsSorted() {
        // Ids are read in order: 5, then 3, then 5 again, which is a repeat, so reading stops and
        // 1 is never reached; sorting 5 and 3 gives [3, 5].
        ScannerCommand cmd = new ScannerCommand((short) 2,
                "<inArgs><scannerID>1</scannerID><cmdArgs><arg-xml><attrib_list>5,3,5,1</attrib_list>"
                        + "</arg-xml></cmdArgs></inArgs>");
        assertEquals(Arrays.asList(3, 5), cmd.attributes);
    }

    @Test
    public void attributeValuesAreReadByTheirDatatype() {
        // Datatype F with value 1 becomes Boolean.TRUE; datatype A holds space-separated hex
        // bytes, so 0x1F is 31 and 0x80 (128) wraps to the signed byte -128.
        ScannerCommand cmd = new ScannerCommand((short) 5,
                "<attrib_list><attribute><id>1</id><datatype>F</datatype><value>1</value></attribute>"
                        + "<attribute><id>2</id><datatype>A</datatype><value>0x1F 0x80</value></attribute>"
                        + "</attrib_list>");
        List<TaggedValue> values = cmd.attributes;
        assertEquals(2, values.size());
        assertEquals(Boolean.TRUE, values.get(0).payload);
        assertEquals(2, values.get(1).index);
        assertEquals(Arrays.asList((byte) 31, (byte) -128), values.get(1).payload);
    }

    @Test
    public void readLoopDrainsTheQueueUntilStopped() throws Exception {
        // Both arrays are queued before the thread starts, so the loop has data from its first
        // pass.
        USBCDCScanner.h0.put(new byte[] {1, 2});
        USBCDCScanner.h0.put(new byte[] {3});
        Thread loop = new Thread(new ReadLoop(new USBCDCScanner()));
        loop.start();
        long deadline = System.currentTimeMillis() + 5000;
        while (!USBCDCScanner.h0.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // j0 is static and shared with the running loop; the isAlive check after join relies on
        // clearing it ending the thread.
        USBCDCScanner.j0 = false;
        loop.join(2000);
        assertTrue(USBCDCScanner.h0.isEmpty());
        assertFalse(loop.isAlive());
    }

    /** Writes data for the next read the task queues (each read takes over the connection's data). */
    private static void feed(ShadowUsbDeviceConnection usb, Object[] fed, byte[] data) throws InterruptedException {
        // fed[0] holds the dataListener seen by the previous call, so this waits until a different
        // listener appears, meaning the task has started its next read; after five seconds it
        // writes anyway.
        long deadline = System.currentTimeMillis() + 5000;
        while (ReflectionHelpers.getField(usb, "dataListener") == fed[0] && System.currentTimeMillis() < deadline) {
            Thread.sleep(1);
        }
        // Recorded before writing, so the next call waits for the read after this one.
        fed[0] = ReflectionHelpers.getField(usb, "dataListener");
        usb.writeIncomingData(data);
    }

    @Test
    public void bulkReaderHandsOnAShortImageAtItsAnnouncedLength() throws Exception {
        // Here a finished request names no endpoint, so the image endpoint H stays null to match it
        c_2 scanner = new c_2();
        scanner.V = new UsbDeviceConnection(null);
        ShadowUsbDeviceConnection usb = shadowOf(scanner.V);
        Thread task = new Thread(new BulkReaderTask(scanner));
        // Daemon, so a task still blocked in a read cannot keep the JVM running if the join times
        // out.
        task.setDaemon(true);
        task.start();
        byte[] header = new byte[32];
        header[3] = 5; // the image's length
        header[8] = 49; // an image type
        Object[] fed = {null};
        feed(usb, fed, header);
        feed(usb, fed, new byte[32]); // the video endpoint's first read
        feed(usb, fed, new byte[] {1, 2, 3, 4, 5});
        long deadline = System.currentTimeMillis() + 5000;
        while (scanner.lastEvent == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Clearing L alone does not end the task, because it is already waiting in its next header
        // read; one more block must arrive before it sees the flag.
        scanner.L = false;
        feed(usb, fed, new byte[32]); // the next header read lets the task end
        task.join(2000);
        assertEquals("image", scanner.lastEvent);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, scanner.lastEventData);
    }

    @Test
    public void code128EncodesStartDataCheckAndStop() {
        // The bar widths of the Code 128 standard: start B 211214, "A" (33) 111323, "B" (34) 131123,
        // check value (104 + 33 * 1 + 34 * 2) % 103 = 102 411131, stop 2331112 (0x1029 packed).
        Code128Encoder code = new Code128Encoder("AB");
        assertArrayEquals(new int[] {Code128Encoder.packDigits(211214), Code128Encoder.packDigits(111323),
                Code128Encoder.packDigits(131123), Code128Encoder.packDigits(411131), 0x1029}, code.encoded);
        // A tab lies outside code set B, which the start symbol selects, and the whole result is
        // empty rather than the tab being skipped (that would give five values).
        assertEquals(0, new Code128Encoder("A\tB").encoded.length);
    }
}
