package app.sequence;

public final class SequenceCounter {
    /**
     * Volatile makes each write to this value visible to other threads immediately.
     */
    public volatile long sequenceNumber = 0L;
}
