/*
 * Holds the Room database handed to its constructor; implements CourseEmptyDao, which declares no
 * methods.
 */
package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

import androidx.room.RoomDatabase;

public final class CourseEmptyDao_Impl implements CourseEmptyDao {

    private final RoomDatabase __db;

    public CourseEmptyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
