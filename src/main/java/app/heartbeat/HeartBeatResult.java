/*
 * Holds one user agent string together with the list of dates it was used, with equality, hash and
 * text built from both fields.
 */
package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

import text.StringBuilders;

/**
 * Contains heartbeat data for a single user agent.
 */
public final class HeartBeatResult {
    public final String userAgent;

    public final List<String> usedDates;

    public HeartBeatResult(String userAgent, ArrayList<String> usedDates) {
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = userAgent;
        // The list is kept as the same reference, not copied, so later changes the caller makes to
        // it show through this object.
        this.usedDates = usedDates;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof HeartBeatResult) {
            HeartBeatResult that = (HeartBeatResult) o;
            return userAgent.equals(that.userAgent) && usedDates.equals(that.usedDates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two field hashes with the prime 1000003; both parts come from the fields
        // equals compares, so equal results give equal codes.
        return (userAgent.hashCode() ^ 1000003) * 1000003 ^ usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("HeartBeatResult{userAgent=").append(userAgent).append(", usedDates="), usedDates, "}");
    }
}
