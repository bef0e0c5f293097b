package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's reader actions: inventory, purge, batched tags. */
public class Actions {
    public final Inventory Inventory = new Inventory();
    private final RFIDReader reader;

    Actions(RFIDReader reader) {
        this.reader = reader;
    }

    /** Empties the tags the reader keeps for getBatchedTags. */
    public void purgeTags() throws InvalidUsageException {
        reader.checkConnected();
        reader.device.purge();
    }

    /**
     * The reader sends the tags it kept during a batch-mode inventory as read events, then an
     * inventory stop event; true when there were any.
     */
    public boolean getBatchedTags() throws InvalidUsageException {
        reader.checkConnected();
        return reader.device.sendBatch();
    }

    public class Inventory {
        /** Arms the inventory; it reads when its start trigger fires (at once when immediate). */
        public void perform() throws InvalidUsageException, OperationFailureException {
            reader.checkConnected();
            reader.device.perform();
        }

        public void stop() throws InvalidUsageException {
            reader.checkConnected();
            reader.device.stopInventory();
        }
    }
}
