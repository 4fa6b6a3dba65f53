/*
 * Orders tasks for sorted collections: compareTo puts the priority group before any other, then
 * orders by rank. equals and hashCode use the same two fields, so tag and params never affect
 * ordering or equality.
 */
package app.core;

import java.util.HashMap;

public final class SortableTask implements Comparable {
    public final Group group;
    public int rank;
    public int tag;
    public HashMap params = new HashMap();

    public SortableTask(SortableTask other) {
        this.group = other.group;
        this.rank = other.rank;
        this.tag = other.tag;
        // The copy gets its own map, so adding or removing params on one task leaves the other's
        // keys unchanged.
        this.params = new HashMap(other.params);
    }

    public SortableTask(Group group) {
        this.group = group;
    }

    // Tasks of the priority group sort first; within a group, by rank.
    @Override
    public final int compareTo(Object obj) {
        SortableTask other = (SortableTask) obj;
        Group group = this.group;
        if (group != other.group) {
            if (group == Group.PRIORITY) {
                return -1;
            }
            return 1;
        }
        // Example: ranks 3 and 7 in the same group give -4, so rank 3 sorts first.
        return this.rank - other.rank;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SortableTask)) {
            return false;
        }
        SortableTask other = (SortableTask) obj;
        return this.group == other.group && this.rank == other.rank;
    }

    @Override
    public final int hashCode() {
        return this.group.hashCode() * 31 + this.rank;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(this.group).append(":").append(this.rank).append(":").append(this.tag).toString();
    }
}
