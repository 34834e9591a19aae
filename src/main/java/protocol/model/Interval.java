/*
 * Immutable pair of long start and end values, both 0 unless set, built through IntervalBuilder.
 * The d_2 tags are 1 for start and 2 for end. Nothing checks the order of start and end.
 */
package protocol.model;

import I5.d_2;

public final class Interval {
    private static final Interval DEFAULT = builder().build();
    
    public static IntervalBuilder builder() {
        return new IntervalBuilder();
    }
    
    private final long start;
    private final long end;
    
    Interval(long start, long end) {
        this.start = start;
        this.end = end;
    }
    
    @d_2(tag = 2)
    public long getEnd() {
        return end;
    }
    
    @d_2(tag = 1)
    public long getStart() {
        return start;
    }
    
    public static final class IntervalBuilder {
        private long $start = 0L;
        private long $end = 0L;
        
        IntervalBuilder() {
        }
        
        public Interval build() {
            // Values pass straight through. For example, start 10 and end 5 builds without error.
            return new Interval($start, $end);
        }
        
        public IntervalBuilder setEnd(long $end) {
            this.$end = $end;
            return this;
        }
        
        public IntervalBuilder setStart(long $start) {
            this.$start = $start;
            return this;
        }
    }
}
