/*
 * Groups analytics event identifiers into enums that implement EventProtocol. getValue returns a
 * constant's own numeric event id, and getGroupId returns one group id shared by every constant in
 * that enum.
 */
package com.zoho.apptics.analytics;

public class ZAEvents {

    public enum Connectivity implements EventProtocol{
        Connection_Event(2141365766809L),
        Connection_Failed(2141365772861L),
        Multiple_Readers_Available(2141375792509L),
        Disconnection_Event(2141365769113L),
        ;

        public final long eventId;

        Connectivity(long eventId){
            this.eventId = eventId;
        }

        @Override
        public long getValue() {
            return eventId;
        }

        @Override
        public long getGroupId() {
            return 2141365766803L;
        }
    }

    public enum Inventory_Handling implements EventProtocol{
        Batch_Mode,
        ;

        public final long eventId;

        /**
         * The no-argument constructor gives every constant the same fixed id, so any constant
         * added here would share Batch_Mode's event id.
         */
        Inventory_Handling(){
            this.eventId = 2141365868885L;
        }

        @Override
        public long getValue() {
            return eventId;
        }

        @Override
        public long getGroupId() {
            return 2141365866353L;
        }
    }


    public enum Settings implements EventProtocol{
        StopTriggerConfiguration(2141377483208L),
        BatchModeConfiguration(2141377482374L),
        VolumeModeConfiguration(2141377480458L),
        StartTriggerConfiguration(2141377483204L),
        ;

        public final long eventId;

        Settings(long eventId){
            this.eventId = eventId;
        }

        @Override
        public long getValue() {
            return eventId;
        }

        @Override
        public long getGroupId() {
            // This value is fixed for the whole enum, whichever setting constant it is called on.
            return 2141377480454L;
        }
    }

}
