// Stand-in for the DJX drama model; filled from stubs/catalogue/dramas.json (id = third_movie_id).
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    public String desc;
    /** Number of episodes. */
    public int total;
    /** Current episode, 1-based. */
    public int index = 1;
    /** 0 = finished, 1 = still running. */
    public int status;
    /** Category text. */
    public String type;
    public String icpNumber;
    /** Episodes free to watch without unlocking. */
    public int freeSet;

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", index=" + index + "/" + total
                + ", status=" + status + ", type=" + type + ", freeSet=" + freeSet + "}";
    }
}
