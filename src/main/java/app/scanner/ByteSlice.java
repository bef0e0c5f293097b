/*
 * Mutable holder of a byte array plus an offset and a length that describe a region within it.
 */
package app.scanner;

public final class ByteSlice {
    public byte[] data;
    public int offset;
    public int length;

    public ByteSlice(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
