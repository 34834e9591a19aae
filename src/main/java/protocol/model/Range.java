/*
 * Immutable long start and end values defaulting to 0, built through RangeBuilder, with d_2 tag 1
 * on start and 2 on end. Nothing checks that start is at most end, and a Range is the single field
 * that Schedule holds.
 */
package protocol.model;

import I5.d_2;

public final class Range {
    private static final Range DEFAULT = builder().build();
    
    public static RangeBuilder builder() {
        return new RangeBuilder();
    }
    
    private final long start;
    private final long end;
    
    Range(long start, long end) {
        this.start = start;
        this.end = end;
    }
    
    @d_2(tag = 1)
    public long getStart() {
        return start;
    }
    
    @d_2(tag = 2)
    public long getEnd() {
        return end;
    }
    
    public static final class RangeBuilder {
        private long $start = 0L;
        private long $end = 0L;
        
        RangeBuilder() {
        }
        
        public Range build() {
            // No validation is done: setStart(7) with end left at 0 gives start 7 and end 0.
            return new Range($start, $end);
        }
        
        public RangeBuilder setStart(long $start) {
            this.$start = $start;
            return this;
        }
        
        public RangeBuilder setEnd(long $end) {
            this.$end = $end;
            return this;
        }
    }
}
