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
            JSONObject o = new JSONObject(json);
            DownloadRecord r = new DownloadRecord();
            r.key = key;
            r.url = o.optString("url", null);
            r.folder = o.optString("folder", null);
            r.fileName = o.optString("fileName", null);
            r.path = o.optString("path", null);
            r.state = o.optInt("state");
            r.size = o.optLong("size", -1L);
            r.currentSize = o.optLong("currentSize");
            r.percent = o.optInt("percent");
            r.request = new RequestInfo(r.url, 0);
            return r;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Adds or replaces the record under its key. Returns false for a record without a key.
     */
    public final boolean addTask(DownloadRecord r) {
        if (r == null || r.key == null) {
            return false;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("url", r.url);
            o.put("folder", r.folder);
            o.put("fileName", r.fileName);
            o.put("path", r.path);
            o.put("state", r.state);
            o.put("size", r.size);
            o.put("currentSize", r.currentSize);
            o.put("percent", r.percent);
        } catch (JSONException e) {
            return false;
        }
        prefs().edit().putString(r.key, o.toString()).apply();
        return true;
    }
}
