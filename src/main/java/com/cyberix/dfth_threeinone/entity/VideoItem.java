/*
 * Persisted record for a video with file and cover paths, duration, status, play count and save
 * time, plus static helpers over its table. saveVideos replaces the table contents with a given
 * list and getCacheVideos reads them back, so the table holds a snapshot of the last list saved.
 */
package com.cyberix.dfth_threeinone.entity;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Table;
import com.orm.annotation.Unique;

import java.io.Serializable;
import java.util.List;

@Table
public class VideoItem implements Serializable {

    /**
     * Field id is stored under column mid, which is the unique key for rows.
     */
    @Column(name = "mid")
    @Unique
    public String id;
    @Column(name = "cliendId")
    public String cliendId;
    @Column(name = "filePath")
    public String filePath;
    @Column(name = "coverPath")
    public String coverPath;
    @Column(name = "duration")
    public int duration;
    @Column(name = "status")
    public int status;
    @Column(name = "name")
    public String name;
    @Column(name = "playCount")
    public int playCount;
    @Column(name = "fileType")
    public int fileType;
    @Column(name = "remarks")
    public String remarks;
    @Column(name = "saveTime")
    public long saveTime; //保存时间

    /**
     * Only coverPath is set, to the marker string default; every other field keeps its Java zero
     * or null value.
     */
    public static VideoItem createDefaultItem() {
        VideoItem item = new VideoItem();
        item.coverPath = "default";

        return item;
    }

    public static void saveVideos(List<VideoItem> videoItems) {
        // A null list leaves the table untouched, while an empty list clears it and writes
        // nothing.
        if (videoItems == null)
            return;

        try {
            SugarRecord.deleteAll(VideoItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (VideoItem item : videoItems) {
            SugarRecord.update(item);
        }
    }

    public static List<VideoItem> getCacheVideos() {
        // Reads from the same table that saveVideos rewrites.
        return SugarRecord.find(VideoItem.class, "");
    }
}
