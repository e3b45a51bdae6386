/*
 * Holds the Room database handed to its constructor; implements ClassRoomCoursesDao, which
 * declares no methods.
 */
package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

import androidx.room.RoomDatabase;

public final class ClassRoomCoursesDao_Impl implements ClassRoomCoursesDao {

    private final RoomDatabase __db;

    public ClassRoomCoursesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
