/*
 * Declares the database's data access objects as abstract getters that Room implements, one per
 * DAO class. The class shares its simple name with androidx.room.RoomDatabase, so it extends that
 * class by its fully qualified name, and code elsewhere must import the right one. DAO queries run
 * on the main thread throw unless the builder allows main-thread queries.
 */
package com.weldemex.idhealth.v3.util.database;

import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.ClassRoomCoursesDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.ClassRoomDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.CourseDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.CourseEmptyDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.DownloadInfoDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.LessonDownloadDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.MediaDownloadDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.MediaDownloadUrlDao;

/**
 * The download database. Room.databaseBuilder(context, RoomDatabase.class, name) opens its
 * generated RoomDatabase_Impl.
 */
public abstract class RoomDatabase extends androidx.room.RoomDatabase {

    /**
     * Room's implementation creates each DAO once per database instance and returns that same
     * object on later calls, so callers need not cache it.
     */
    public abstract CourseDao getCourseDao();

    public abstract ClassRoomDao getClassRoomDao();

    public abstract ClassRoomCoursesDao getClassRoomCoursesDao();

    public abstract LessonDownloadDao getLessonDownloadDao();

    public abstract MediaDownloadDao getMediaDownloadDao();

    public abstract MediaDownloadUrlDao getMediaDownloadUrlDao();

    public abstract DownloadInfoDao getDownloadInfoDao();

    public abstract CourseEmptyDao getCourseEmptyDao();
}
