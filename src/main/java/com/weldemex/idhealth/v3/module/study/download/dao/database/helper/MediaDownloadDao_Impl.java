/*
 * Holds the Room database handed to its constructor; implements MediaDownloadDao, which declares
 * no methods.
 */
package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

import androidx.room.RoomDatabase;

public final class MediaDownloadDao_Impl implements MediaDownloadDao {

    private final RoomDatabase __db;

    public MediaDownloadDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
