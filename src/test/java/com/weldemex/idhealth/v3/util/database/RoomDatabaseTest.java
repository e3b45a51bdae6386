package com.weldemex.idhealth.v3.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RoomDatabaseTest {

    private static final List<String> TABLES = Arrays.asList("course", "classroom", "classroom_courses",
            "lesson_download", "media_download", "media_download_url", "download_info", "course_empty");

    private static final List<String> SCHEMA = Arrays.asList(
            "CREATE TABLE `course` (`courseId` INTEGER NOT NULL, `title` TEXT, `courseSet_title` TEXT, `courseSet_id` INTEGER NOT NULL, `courseSet_type` TEXT, `courseSet_cover` TEXT, `cacheNum` INTEGER NOT NULL, PRIMARY KEY(`courseId`))",
            "CREATE TABLE `classroom` (`classroomId` INTEGER NOT NULL, `title` TEXT, `cover` TEXT, `courseNum` INTEGER NOT NULL, PRIMARY KEY(`classroomId`))",
            "CREATE TABLE `classroom_courses` (`classroomId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `parentCourseId` INTEGER NOT NULL, `courseSetId` INTEGER NOT NULL, PRIMARY KEY(`courseId`))",
            "CREATE TABLE `lesson_download` (`userId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `lessonId` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `lessonId`))",
            "CREATE TABLE `media_download` (`mediaId` INTEGER NOT NULL, `mediaType` TEXT, `status` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `downNum` INTEGER NOT NULL, `playList` TEXT, PRIMARY KEY(`mediaId`))",
            "CREATE TABLE `media_download_url` (`mediaId` INTEGER NOT NULL, `url` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`url`), FOREIGN KEY(`mediaId`) REFERENCES `media_download`(`mediaId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX `index_media_download_url_mediaId` ON `media_download_url` (`mediaId`)",
            "CREATE TABLE `download_info` (`lessonId` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `url` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`url`))",
            "CREATE TABLE `course_empty` (`userId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `courseId`))");

    private final Context mContext = RuntimeEnvironment.getApplication();

    private RoomDatabase open(String name, Migration... migrations) {
        return Room.databaseBuilder(mContext, RoomDatabase.class, name)
                .addMigrations(migrations).allowMainThreadQueries().build();
    }

    private static long count(SupportSQLiteDatabase db, String sql) {
        try (Cursor cursor = db.query(sql)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void opensSchemaVersionTwoAndHandsOutDaos() {
        RoomDatabase database = open("download.db");
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertEquals(2, db.getVersion());
        for (String table : TABLES) {
            assertEquals(table, 1, count(db, "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = '" + table + "'"));
        }
        assertEquals(1, count(db, "SELECT count(*) FROM sqlite_master WHERE name = 'index_media_download_url_mediaId'"));
        try (Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("76b7c46b8d58d92ada42a4fa4c6e780a", cursor.getString(0));
        }
        Object[] daos = {database.getCourseDao(), database.getClassRoomDao(), database.getClassRoomCoursesDao(),
                database.getLessonDownloadDao(), database.getMediaDownloadDao(), database.getMediaDownloadUrlDao(),
                database.getDownloadInfoDao(), database.getCourseEmptyDao()};
        for (Object dao : daos) {
            assertNotNull(dao);
        }
        assertSame(daos[0], database.getCourseDao());
        database.close();
    }

    private static Migration migration(List<String> statements) {
        return new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                for (String sql : statements) {
                    database.execSQL(sql);
                }
            }
        };
    }

    private void createVersionOne(String name) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath(name), null);
        db.setVersion(1);
        db.close();
    }

    @Test
    public void migrationIsValidated() {
        createVersionOne("right.db");
        RoomDatabase right = open("right.db", migration(SCHEMA));
        assertEquals(2, right.getOpenHelper().getWritableDatabase().getVersion());
        right.close();

        List<String> wrong = new ArrayList<>(SCHEMA);
        wrong.set(8, "CREATE TABLE `course_empty` (`userId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        createVersionOne("wrong.db");
        RoomDatabase refused = open("wrong.db", migration(wrong));
        try {
            refused.getOpenHelper().getWritableDatabase();
            fail("a wrong course_empty table was accepted");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Migration didn't properly handle course_empty"));
        }
    }

    @Test
    public void clearAllTablesEmptiesEveryTable() {
        RoomDatabase database = open("clear.db");
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        db.execSQL("INSERT INTO course VALUES (1, 't', 's', 2, 'normal', 'c', 0)");
        db.execSQL("INSERT INTO classroom VALUES (1, 't', 'c', 1)");
        db.execSQL("INSERT INTO classroom_courses VALUES (1, 1, 0, 2)");
        db.execSQL("INSERT INTO lesson_download VALUES (7, 1, 3, 5, 0)");
        db.execSQL("INSERT INTO media_download VALUES (5, 'video', 0, 2, 1, 'list')");
        db.execSQL("INSERT INTO media_download_url VALUES (5, 'http://a/1.ts', 0)");
        db.execSQL("INSERT INTO download_info VALUES (3, 5, 'http://a/1.m3u8', 'video')");
        db.execSQL("INSERT INTO course_empty VALUES (7, 1)");
        database.clearAllTables();
        for (String table : TABLES) {
            assertEquals(table, 0, count(db, "SELECT count(*) FROM " + table));
        }
        database.close();
    }
}
