package com.tencent.android.tpush.stat.event;

import android.content.Context;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named event with properties, stamped with its app key, access id and time (milliseconds).
 * JSON form: {"id", "name", "appKey", "accessId", "ts", "package", "properties"}.
 */
public class StatEvent extends BaseStatEvent {

    /** Name and properties of an event. */
    public static class EventInfo {
        public String name;
        public JSONObject properties;
    }

    private final String appKey;
    private final long accessId;
    private final long timestamp;
    private final String packageName;
    private final EventInfo eventInfo = new EventInfo();

    public StatEvent(Context context, String appKey, String name, long accessId, long timestamp) {
        this(UUID.randomUUID().toString(), appKey, name, accessId, timestamp,
                context != null ? context.getPackageName() : null);
    }

    private StatEvent(String id, String appKey, String name, long accessId, long timestamp, String packageName) {
        super(id);
        this.appKey = appKey;
        this.accessId = accessId;
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.eventInfo.name = name;
        this.eventInfo.properties = new JSONObject();
    }

    /** The event's own name and properties; callers may replace the properties. */
    public EventInfo getEventInfo() {
        return eventInfo;
    }

    @Override
    public String getName() {
        return eventInfo.name;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", getId());
        json.put("name", eventInfo.name);
        json.put("appKey", appKey);
        json.put("accessId", accessId);
        json.put("ts", timestamp);
        json.put("package", packageName);
        json.put("properties", eventInfo.properties != null ? eventInfo.properties : new JSONObject());
        return json;
    }

    /** Reads back an event written by toJson, keeping its id. */
    public static StatEvent fromJson(JSONObject json) throws JSONException {
        StatEvent event = new StatEvent(json.getString("id"), json.optString("appKey", null),
                json.optString("name", null), json.optLong("accessId"), json.optLong("ts"),
                json.optString("package", null));
        JSONObject properties = json.optJSONObject("properties");
        if (properties != null) {
            event.eventInfo.properties = properties;
        }
        return event;
    }
}
