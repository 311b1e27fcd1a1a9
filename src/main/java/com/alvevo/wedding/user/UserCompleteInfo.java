/*
 * Immutable value holding a profile's completion figures: a total, a count and two completion
 * flags. Equality, hash and text form all use the same four fields, so instances with equal
 * figures behave as one key in maps and sets.
 */
package com.alvevo.wedding.user;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserCompleteInfo {
    private final int total;
    private final int count;
    private final boolean baseComplete;
    private final boolean requireComplete;

    /**
     * The constructor makes no range checks, so count may be negative or exceed total.
     */
    public UserCompleteInfo(int total, int count, boolean baseComplete,
                            boolean requireComplete) {
        this.total = total;
        this.count = count;
        this.baseComplete = baseComplete;
        this.requireComplete = requireComplete;
    }

    public final boolean getBaseComplete() {
        return this.baseComplete;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean getRequireComplete() {
        return this.requireComplete;
    }

    public final int getTotal() {
        return this.total;
    }

    public boolean equals(@Nullable Object o) {
        // An identical reference returns true at once; null or another type fails instanceof and
        // returns false.
        if (this != o) {
            if (o instanceof UserCompleteInfo) {
                UserCompleteInfo other = (UserCompleteInfo)o;
                if (this.total == other.total && this.count == other.count && this.baseComplete == other.baseComplete
                        && this.requireComplete == other.requireComplete) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // For total 10, count 3, base true, require false: (10*31+3)*31 = 9703, then (9703+1)*31 =
        // 300824, then plus 0 gives 300824; large values wrap in int arithmetic.
        int result = (this.total * 31 + this.count) * 31;
        int bit = this.baseComplete ? 1 : 0;
        result = (result + bit) * 31;
        bit = this.requireComplete ? 1 : 0;
        return result + bit;
    }

    @NotNull
    public String toString() {
        return "UserCompleteInfo(total=" + this.total + ", count=" + this.count + ", baseComplete=" + this.baseComplete + ", requireComplete=" + this.requireComplete + ")";
    }
}
