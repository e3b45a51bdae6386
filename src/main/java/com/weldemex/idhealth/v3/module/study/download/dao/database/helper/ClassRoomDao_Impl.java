/*
 * Holds the Room database handed to its constructor; implements ClassRoomDao, which declares no
 * methods.
 */
package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

import androidx.room.RoomDatabase;

public final class ClassRoomDao_Impl implements ClassRoomDao {

    private final RoomDatabase __db;

    public ClassRoomDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
