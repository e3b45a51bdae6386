/*
 * Checks under Robolectric that the app's Room database creates its version-2 schema (eight tables
 * and one index), hands out its DAOs, validates a 1→2 migration, and empties all tables on
 * clearAllTables. open and count are shared helpers. The migration test takes its statements from
 * a freshly created database through schema(), so the right migration replays what Room itself
 * creates, and the wrong one changes only one primary key. Each test opens its own database file
 * name.
 */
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

    /**
     * Both the schema test and the clearAllTables test iterate this list, so a table added to the
     * database is checked only once it is added here.
     */
    private static final List<String> TABLES = Arrays.asList("course", "classroom", "classroom_courses",
            "lesson_download", "media_download", "media_download_url", "download_info", "course_empty");

    private final Context mContext = RuntimeEnvironment.getApplication();

    private RoomDatabase open(String name, Migration... migrations) {
        // Main-thread queries must be allowed because the tests run on the main thread, and Room's
        // main-thread check would otherwise refuse calls such as clearAllTables. build() does not
        // open the file; that happens at the first getWritableDatabase.
        return Room.databaseBuilder(mContext, RoomDatabase.class, name)
                .addMigrations(migrations).allowMainThreadQueries().build();
    }

    /**
     * The query must yield at least one row with the number in its first column, as count(*)
     * always does; the cursor is closed by try-with-resources.
     */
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
            // The table name is the assertion message, so a failure names the table that is
            // missing; each name must appear exactly once as a table.
            assertEquals(table, 1, count(db, "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = '" + table + "'"));
        }
        assertEquals(1, count(db, "SELECT count(*) FROM sqlite_master WHERE name = 'index_media_download_url_mediaId'"));
        // Room keeps its schema identity hash in room_master_table under id 42, so this fixed
        // value stops matching whenever the entities change.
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
        // A second call must return the same instance; only the course DAO is checked this way.
        assertSame(daos[0], database.getCourseDao());
        database.close();
    }

    /**
     * Statements run in list order, so an index statement must follow the table it indexes.
     */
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

    /**
     * A plain SQLite file with user_version 1 at the path Room uses for this name makes Room run
     * the 1→2 migration instead of creating the schema.
     */
    private void createVersionOne(String name) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath(name), null);
        db.setVersion(1);
        db.close();
    }

    /** The statements that build the tables and the index, as a newly created database holds them. */
    private List<String> schema() {
        RoomDatabase fresh = open("fresh.db");
        List<String> statements = new ArrayList<>();
        // sql IS NOT NULL drops SQLite's automatic primary-key indexes. Room's bookkeeping table
        // and Android's android_metadata are also left out, since neither is entity schema. ORDER
        // BY rowid keeps creation order.
        try (Cursor cursor = fresh.getOpenHelper().getWritableDatabase().query("SELECT sql FROM sqlite_master"
                + " WHERE sql IS NOT NULL AND name NOT IN ('room_master_table', 'android_metadata') ORDER BY rowid")) {
            while (cursor.moveToNext()) {
                statements.add(cursor.getString(0));
            }
        }
        fresh.close();
        return statements;
    }

    @Test
    public void migrationIsValidated() {
        List<String> schema = schema();
        // Nine statements are eight CREATE TABLE statements plus the one CREATE INDEX.
        assertEquals(9, schema.size());
        createVersionOne("right.db");
        RoomDatabase right = open("right.db", migration(schema));
        assertEquals(2, right.getOpenHelper().getWritableDatabase().getVersion());
        right.close();

        List<String> wrong = new ArrayList<>();
        for (String sql : schema) {
            // Drops courseId from a composite key; the expected failure message below names
            // course_empty as the table that holds it.
            wrong.add(sql.replace("PRIMARY KEY(`userId`, `courseId`)", "PRIMARY KEY(`userId`)"));
        }
        createVersionOne("wrong.db");
        RoomDatabase refused = open("wrong.db", migration(wrong));
        try {
            // Room opens lazily, so the migration and its schema check run here. A table that
            // differs from the expected one throws IllegalStateException.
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
        // These inserts give no column list, so each must supply every column in table order;
        // adding a column to any table breaks them.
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
