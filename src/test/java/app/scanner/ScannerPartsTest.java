package app.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zebra.scannercontrol.USBCDCScanner;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Z5: scanner command XML, the USB read loop and the Code 128 encoder. */
@RunWith(RobolectricTestRunner.class)
public class ScannerPartsTest {

    @Test
    public void attributeListStopsAtARepeatAndIsSorted() {
        ScannerCommand cmd = new ScannerCommand((short) 2,
                "<inArgs><scannerID>1</scannerID><cmdArgs><arg-xml><attrib_list>5,3,5,1</attrib_list>"
                        + "</arg-xml></cmdArgs></inArgs>");
        assertEquals(Arrays.asList(3, 5), cmd.attributes);
    }

    @Test
    public void attributeValuesAreReadByTheirDatatype() {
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
    public void readLoopHandsQueuedDataToTheScanner() throws Exception {
        USBCDCScanner scanner = new USBCDCScanner();
        USBCDCScanner.h0.put(new byte[] {1, 2});
        USBCDCScanner.h0.put(new byte[] {3});
        Thread loop = new Thread(new ReadLoop(scanner));
        loop.start();
        long deadline = System.currentTimeMillis() + 5000;
        while (scanner.received.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        USBCDCScanner.j0 = false;
        loop.join(2000);
        assertArrayEquals(new byte[] {1, 2, 3}, scanner.received.toByteArray());
    }

    @Test
    public void code128EncodesStartDataCheckAndStop() {
        // "A" is value 33 in code set B; check value (104 + 33) % 103 = 34 ("B")
        Code128Encoder code = new Code128Encoder("A");
        assertArrayEquals(new int[] {Code128Encoder.startValue, Code128Encoder.codeValues['A'],
                Code128Encoder.codeValues['B'], Code128Encoder.stopValue}, code.encoded);
        assertEquals(Code128Encoder.packDigits(111323), Code128Encoder.codeValues['A']);
        assertEquals(0, new Code128Encoder("A\tB").encoded.length);
    }
}
