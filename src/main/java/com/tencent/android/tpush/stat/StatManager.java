package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.stat.event.BaseStatEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sends event batches to StatConfig.getStatReportUrl(). One manager serves the process. Until
 * start() is called every send fails, so the events are cached by the callbacks.
 */
public class StatManager {

    private static final int TIMEOUT_MS = 10000;

    private static StatManager instance;

    private volatile boolean started;

    private StatManager() {
    }

    /** The process's manager; the context is not needed to send. */
    public static synchronized StatManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    /** Lets sends go out. */
    public void start() {
        started = true;
    }

    /**
     * Posts the events as one JSON array (each event's toJson form) on the calling thread, then
     * calls onSuccess on HTTP 200 and onFailure otherwise, also on an I/O or JSON error.
     */
    public void send(List<? extends BaseStatEvent> events, SendCallback callback) {
        boolean ok = false;
        if (started) {
            try {
                JSONArray body = new JSONArray();
                for (BaseStatEvent event : events) {
                    body.put(event.toJson());
                }
                ok = post(body.toString()) == HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                StatService.getLogger().warn("stat report failed: " + e);
            } catch (JSONException e) {
                StatService.getLogger().error(e);
            }
        }
        if (callback != null) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    private static int post(String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(StatConfig.getStatReportUrl()).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }
}
