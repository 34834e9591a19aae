/*
 * Immutable wrapper around one Range tagged d_2 1. ScheduleBuilder leaves the range null unless
 * setRange is called, so DEFAULT holds null and getRange can return null.
 */
package protocol.model;

import I5.d_2;

public final class Schedule {
    private static final Schedule DEFAULT = builder().build();
    
    public static ScheduleBuilder builder() {
        return new ScheduleBuilder();
    }
    
    private final Range range;
    
    Schedule(Range range) {
        this.range = range;
    }
    
    @d_2(tag = 1)
    public Range getRange() {
        return range;
    }
    
    public static final class ScheduleBuilder {
        private Range $range = null;
        
        ScheduleBuilder() {
        }
        
        public Schedule build() {
            return new Schedule($range);
        }
        
        public ScheduleBuilder setRange(Range $range) {
            this.$range = $range;
            return this;
        }
    }
}
