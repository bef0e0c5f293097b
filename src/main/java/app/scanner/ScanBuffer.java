/*
 * A mutable holder of a 253-char buffer plus type, count, offset, width, height and frameSize
 * fields; the ints start at zero.
 */
package app.scanner;

public final class ScanBuffer {
    public char type;
    public char[] buffer = new char[253];
    public int count = 0;
    public int offset = 0;
    public int width = 0;
    public int height = 0;
    public int frameSize = 0;

    public ScanBuffer() {
    }
}
