/*
 * Immutable holder for one row read back from the report_event table: its row id, event key,
 * timestamp and parsed extras, which may be null.
 */
package guide;

import java.util.HashMap;
import java.util.Map;

public final class CachedEvent {
    public final long id;
    public final String key;
    public final long timestamp;
    public final Map<String, Object> extras;

    public CachedEvent(long id, String key, long timestamp, HashMap extras) {
        this.id = id;
        this.key = key;
        this.timestamp = timestamp;
        this.extras = extras;
    }
}
