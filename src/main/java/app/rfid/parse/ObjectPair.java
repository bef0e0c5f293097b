/*
 * Mutable pair of untyped values in public fields, both starting null.
 */
package app.rfid.parse;

public final class ObjectPair {
    public Object first;
    public Object second;
}
