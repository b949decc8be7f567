package persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.privevio.dtzs.rg_DaTiZhuShou;

import org.json.JSONException;
import org.json.JSONObject;

import records.DownloadRecord;
import requests.RequestInfo;

/**
 * Keeps download records across runs: one JSON string per record key in the app's
 * SharedPreferences file "download_tasks". The preferences are looked up from
 * rg_DaTiZhuShou.instance on every call, never cached. findTask gives a new record object each time.
 */
public final class DownloadStore {
    public static final String FILE = "download_tasks";
    public static final DownloadStore instance = new DownloadStore();

    public static SharedPreferences prefs() {
        return rg_DaTiZhuShou.instance.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public final DownloadRecord findTask(String key) {
        if (key == null) {
            return null;
        }
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject values = new JSONObject(json);
            DownloadRecord record = new DownloadRecord();
            record.key = key;
            record.url = values.optString("url", null);
            record.folder = values.optString("folder", null);
            record.fileName = values.optString("fileName", null);
            record.path = values.optString("path", null);
            record.state = values.optInt("state");
            record.size = values.optLong("size", -1L);
            record.currentSize = values.optLong("currentSize");
            record.percent = values.optInt("percent");
            record.request = new RequestInfo(record.url, 0);
            return record;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Adds or replaces the record under its key. Returns false for a record without a key.
     */
    public final boolean addTask(DownloadRecord record) {
        if (record == null || record.key == null) {
            return false;
        }
        JSONObject values = new JSONObject();
        try {
            values.put("url", record.url);
            values.put("folder", record.folder);
            values.put("fileName", record.fileName);
            values.put("path", record.path);
            values.put("state", record.state);
            values.put("size", record.size);
            values.put("currentSize", record.currentSize);
            values.put("percent", record.percent);
        } catch (JSONException e) {
            return false;
        }
        prefs().edit().putString(record.key, values.toString()).apply();
        return true;
    }
}
