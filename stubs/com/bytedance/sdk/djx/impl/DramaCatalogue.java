// Internal to the DJX stand-in: the drama catalogue, read once from the classpath resource /catalogue/dramas.json
// (stubs/catalogue/dramas.json, the file the server replacement serves, so ids match).
package com.bytedance.sdk.djx.impl;

import android.util.Log;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DramaCatalogue {
    static final String RESOURCE = "/catalogue/dramas.json";

    static final class Category {
        String id;
        String tag_name;
    }

    static final class Entry {
        long third_movie_id;
        String display_name;
        String thumb_image;
        String intro;
        int total_count;
        int free_count;
        int is_finished;
        String category_id;
        String category_tags;
        String icp;
    }

    private static final class FileData {
        List<Category> categories;
        List<Entry> dramas;
    }

    private static volatile DramaCatalogue sInstance;

    final List<Category> categories;
    final List<Entry> entries;

    private DramaCatalogue(List<Category> categories, List<Entry> entries) {
        this.categories = categories;
        this.entries = entries;
    }

    static DramaCatalogue get() {
        DramaCatalogue c = sInstance;
        if (c == null) {
            synchronized (DramaCatalogue.class) {
                c = sInstance;
                if (c == null) {
                    c = load();
                    sInstance = c;
                }
            }
        }
        return c;
    }

    private static DramaCatalogue load() {
        InputStream in = DramaCatalogue.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            Log.e("DJXSdk", "drama catalogue " + RESOURCE + " not on the classpath");
            return new DramaCatalogue(Collections.<Category>emptyList(), Collections.<Entry>emptyList());
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            FileData data = new Gson().fromJson(reader, FileData.class);
            List<Category> categories = data == null || data.categories == null
                    ? Collections.<Category>emptyList() : data.categories;
            List<Entry> entries = data == null || data.dramas == null
                    ? Collections.<Entry>emptyList() : data.dramas;
            return new DramaCatalogue(Collections.unmodifiableList(categories), Collections.unmodifiableList(entries));
        } catch (Exception e) {
            Log.e("DJXSdk", "drama catalogue " + RESOURCE + " unreadable", e);
            return new DramaCatalogue(Collections.<Category>emptyList(), Collections.<Entry>emptyList());
        }
    }

    Entry find(long dramaId) {
        for (Entry e : entries) {
            if (e.third_movie_id == dramaId) {
                return e;
            }
        }
        return null;
    }

    /** A fresh DJXDrama (callers may change it) for the drama with this id, or null. */
    DJXDrama drama(long dramaId) {
        Entry e = find(dramaId);
        return e == null ? null : toDrama(e);
    }

    static DJXDrama toDrama(Entry e) {
        DJXDrama d = new DJXDrama();
        d.id = e.third_movie_id;
        d.title = e.display_name;
        d.coverImage = e.thumb_image;
        d.desc = e.intro;
        d.total = e.total_count;
        d.index = 1;
        d.status = e.is_finished == 1 ? 0 : 1;
        d.type = e.category_tags;
        d.icpNumber = e.icp == null ? "" : e.icp;
        d.freeSet = e.free_count;
        return d;
    }

    static DJXDrama copy(DJXDrama s, int index) {
        DJXDrama d = new DJXDrama();
        d.id = s.id;
        d.title = s.title;
        d.coverImage = s.coverImage;
        d.desc = s.desc;
        d.total = s.total;
        d.index = index;
        d.status = s.status;
        d.type = s.type;
        d.icpNumber = s.icpNumber;
        d.freeSet = s.freeSet;
        return d;
    }

    /** The map handed to the app's listeners for one episode. */
    static Map<String, Object> pageMap(DJXDrama d, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", d.id);
        map.put("title", d.title);
        map.put("desc", d.desc);
        map.put("total", d.total);
        map.put("status", d.status);
        map.put("index", index);
        return map;
    }

    static String statusText(DJXDrama d) {
        return d.status == 0 ? "已完结" : "连载中";
    }
}
