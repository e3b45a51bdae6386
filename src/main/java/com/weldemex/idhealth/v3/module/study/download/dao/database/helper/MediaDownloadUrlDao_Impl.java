/*
 * Holds the Room database handed to its constructor; implements MediaDownloadUrlDao, which
 * declares no methods.
 */
package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

import androidx.room.RoomDatabase;

public final class MediaDownloadUrlDao_Impl implements MediaDownloadUrlDao {

    private final RoomDatabase __db;

    public MediaDownloadUrlDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
