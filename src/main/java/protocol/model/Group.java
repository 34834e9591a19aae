/*
 * Immutable named list of items, built through GroupBuilder with an empty name and an empty item
 * list by default. The getters carry d_2 tags 1 for name and 2 for items.
 */
package protocol.model;

import I5.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Group {
    private static final Group DEFAULT = builder().build();
    
    public static GroupBuilder builder() {
        return new GroupBuilder();
    }
    
    private final String name;
    private final List<Item> items;
    
    Group(String name, List<Item> items) {
        this.name = name;
        this.items = items;
    }
    
    @d_2(tag = 2)
    public List<Item> getItems() {
        return items;
    }
    
    @d_2(tag = 1)
    public String getName() {
        return name;
    }
    
    public static final class GroupBuilder {
        private String $name = "";
        private List<Item> $items = new ArrayList<>();
        
        GroupBuilder() {
        }
        
        public Group build() {
            // The view wraps whatever list the builder holds, so later changes to a list passed to
            // setItems show through the built Group.
            return new Group($name, Collections.unmodifiableList($items));
        }
        
        /**
         * Stores the caller's list by reference without copying. If null is passed,
         * unmodifiableList throws NullPointerException at build.
         */
        public GroupBuilder setItems(List<Item> $items) {
            this.$items = $items;
            return this;
        }
        
        public GroupBuilder setName(String $name) {
            this.$name = $name;
            return this;
        }
    }
}
