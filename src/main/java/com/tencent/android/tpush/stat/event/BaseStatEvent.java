package com.tencent.android.tpush.stat.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of the stat service. Each event has an id that stays with it through its JSON form, so
 * a cached copy read back from storage equals the original.
 */
public abstract class BaseStatEvent {

    private final String id;

    protected BaseStatEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract String getName();

    /** The form sent to the report URL and kept in the cache; it includes "id" and "name". */
    public abstract JSONObject toJson() throws JSONException;

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseStatEvent && o.getClass() == getClass()
                && id.equals(((BaseStatEvent) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
