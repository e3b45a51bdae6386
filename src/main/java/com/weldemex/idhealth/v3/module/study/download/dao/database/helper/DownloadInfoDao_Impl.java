/*
 * Holds the Room database handed to its constructor; implements DownloadInfoDao, which declares no
 * methods.
 */
package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

import androidx.room.RoomDatabase;

public final class DownloadInfoDao_Impl implements DownloadInfoDao {

    private final RoomDatabase __db;

    public DownloadInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
