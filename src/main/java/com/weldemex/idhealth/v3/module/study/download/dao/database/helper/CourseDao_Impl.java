/*
 * Keeps the Room database passed in; implements CourseDao, which declares no methods.
 */
package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

import androidx.room.RoomDatabase;

public final class CourseDao_Impl implements CourseDao {

    private final RoomDatabase __db;

    public CourseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
