/*
 * Immutable configuration message that holds an interval, a list of groups, a schedule and a
 * label, built through ConfigBuilder and turned into bytes by encode. Each getter carries a d_2
 * annotation with its own tag from 1 to 4. The builder starts with a null interval and schedule,
 * an empty group list and an empty label. build wraps the builder's group list in an unmodifiable
 * view rather than copying it.
 */
package protocol.model;

import I5.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r4.m_2;

public final class Config {
    /**
     * A Config built entirely from builder defaults.
     */
    private static final Config DEFAULT = builder().build();
    
    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }
    
    private final List<Group> groups;
    private final Schedule schedule;
    private final Interval interval;
    private final String label;
    
    Config(Interval interval, List<Group> groups, Schedule schedule, String label) {
        this.interval = interval;
        this.groups = groups;
        this.schedule = schedule;
        this.label = label;
    }
    
    @d_2(tag = 4)
    public String getLabel() {
        return label;
    }
    
    @d_2(tag = 3)
    public Schedule getSchedule() {
        return schedule;
    }
    
    @d_2(tag = 2)
    public List<Group> getGroups() {
        return groups;
    }
    
    @d_2(tag = 1)
    public Interval getInterval() {
        return interval;
    }
    
    /**
     * Serialization is handed wholly to m_2.a, and no fields are read here.
     */
    public byte[] encode() {
        return m_2.a(this);
    }
    
    public static final class ConfigBuilder {
        private Interval $interval = null;
        private List<Group> $groups = new ArrayList<>();
        private Schedule $schedule = null;
        private String $label = "";
        
        ConfigBuilder() {
        }
        
        /**
         * Appends to the builder's own list, and a null group is accepted.
         */
        public ConfigBuilder addGroup(Group $group) {
            $groups.add($group);
            return this;
        }
        
        public Config build() {
            // The unmodifiable view wraps the builder's live list. Groups added to this builder
            // after build still show up in the Config built earlier.
            return new Config($interval, Collections.unmodifiableList($groups), $schedule, $label);
        }
        
        public ConfigBuilder setLabel(String $label) {
            this.$label = $label;
            return this;
        }
        
        public ConfigBuilder setSchedule(Schedule $schedule) {
            this.$schedule = $schedule;
            return this;
        }
        
        public ConfigBuilder setInterval(Interval $interval) {
            this.$interval = $interval;
            return this;
        }
    }
}
