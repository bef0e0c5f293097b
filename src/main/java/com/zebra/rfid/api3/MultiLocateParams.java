/*
 * Holds settings for locating several tags: three lock values and five Profile objects named
 * detection, low, medium, high and max. Each Profile keeps a level, time and volume, plus three
 * SetAttribute entries that carry the same numbers as strings under attribute numbers given at
 * construction. Its setters update both copies so they stay in step. The field initializers supply
 * default profiles, which the five-profile constructor replaces. The lock constructor leaves the
 * profiles at their defaults.
 */
package com.zebra.rfid.api3;

public class MultiLocateParams {
    /**
     * These are the default lock values, used unless the three-int constructor overrides them.
     */
    public int lock_on=15;
    public int lock_off=10;
    public int lock_off_time=2;
    /**
     * Arguments are level, time and volume, then the attribute numbers for level, time and volume.
     * Profile is an inner class, so each one is bound to this MultiLocateParams instance.
     */
    public Profile detectionProfile = new Profile(1,600,1, 1955,1956,2035);
    public Profile lowProfile = new Profile(20,400,1,1957,1958,2036);
    public Profile mediumProfile = new Profile(40,200,2,1959,1960,2037);
    public Profile highProfile = new Profile(60,100,2,1961,1962,2038);
    public Profile maxProfile = new Profile(80,50,3,1963,1964,2039);

    public MultiLocateParams(){

    }

    /**
     * Only the lock values change; the five profiles keep their field defaults.
     */
    public MultiLocateParams(int lockOn,int lockOff,int lockOffTime){
        this.lock_on = lockOn;
        this.lock_off = lockOff;
        this.lock_off_time = lockOffTime;
    }
    /**
     * Passed profiles are stored by reference, so later changes to them show here, and null
     * arguments are stored as null.
     */
    public MultiLocateParams(Profile DetectionProfile,Profile LowProfile,Profile MediumProfile,Profile HighProfile,Profile MaxProfile){
        this.detectionProfile = DetectionProfile;
        this.lowProfile = LowProfile;
        this.mediumProfile = MediumProfile ;
        this.highProfile = HighProfile;
        this.maxProfile = MaxProfile;

    }

    public Profile getDetectionProfile() {
        return detectionProfile;
    }
    public void setDetectionProfile(Profile detectionProfile) {
        this.detectionProfile = detectionProfile;
    }

    public Profile getHighProfile() {
        return highProfile;
    }
    public void setHighProfile(Profile highProfile) {
        this.highProfile = highProfile;
    }

    public Profile getLowProfile() {
        return lowProfile;
    }
    public void setLowProfile(Profile lowProfile) {
        this.lowProfile = lowProfile;
    }

    public Profile getMaxProfile() {
        return maxProfile;
    }
    public void setMaxProfile(Profile maxProfile) {
        this.maxProfile = maxProfile;
    }

    public Profile getMediumProfile() {
        return mediumProfile;
    }
    public void setMediumProfile(Profile mediumProfile) {
        this.mediumProfile = mediumProfile;
    }

    public class Profile{
        public int level;
        public int time;
        public int volume;
        /**
         * Index 0 holds the level, 1 the time and 2 the volume; the setters rely on this order.
         */
        public SetAttribute[] attributes = new SetAttribute[3];
        public Profile(int level, int time, int volume,int attnum_level,int attnum_time,int attnum_volume){
            this.level = level;
            this.time  = time;
            this.volume = volume;
            attributes[0] = new SetAttribute();
            attributes[0].setAtttype("B");
            attributes[0].setAttnum(attnum_level);
            // Example: new Profile(20,400,1,1957,1958,2036) gives entries with values "20", "400"
            // and "1" under attribute numbers 1957, 1958 and 2036.
            attributes[0].setAttvalue(new Integer(level).toString());
            attributes[1] = new SetAttribute();
            attributes[1].setAtttype("W");
            attributes[1].setAttnum(attnum_time);
            attributes[1].setAttvalue(new Integer(time).toString());
            attributes[2] = new SetAttribute();
            attributes[2].setAtttype("B");
            attributes[2].setAttnum(attnum_volume);
            attributes[2].setAttvalue(new Integer(volume).toString());
        }
        /**
         * Updates the field and the matching attribute value together. Writing the public level
         * field directly would leave attributes[0] holding the old value.
         */
        public void setLevel(int level) {
            this.level = level;
            attributes[0].setAttvalue(new Integer(level).toString());
        }
        public void setTime(int time) {
            this.time  = time;
            attributes[1].setAttvalue(new Integer(time).toString());
        }
        public void setVolume(int volume) {
            this.volume  = volume;
            attributes[2].setAttvalue(new Integer(volume).toString());

        }
        public int getLevel() {
            return level;
        }
        public int getTime() {
            return time;
        }
        public int getVolume() {
            return volume;
        }
    }
}
