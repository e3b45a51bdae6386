/*
 * Holds the Room database handed to its constructor; implements LessonDownloadDao, which declares
 * no methods.
 */
package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

import androidx.room.RoomDatabase;

public final class LessonDownloadDao_Impl implements LessonDownloadDao {

    private final RoomDatabase __db;

    public LessonDownloadDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
