/*
 * A mutable pair of public fields, one short and one int.
 */
package app.lanterix;

public final class ShortIntPair
{
    public short shortValue;
    public int intValue;
}
