package app.lanterix;

/**
 * {@code ValueHolder} is a simple class for holding an int value.
 */
public final class ValueHolder
{
    /**
     * Public and mutable; it is 0 until assigned.
     */
    public int value;
}
