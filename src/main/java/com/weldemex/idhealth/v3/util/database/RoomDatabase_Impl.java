/*
 * Defines the local SQLite schema for downloaded study data: courses, classrooms and their course
 * links, per-user lesson downloads, media download progress with the URLs behind each media item,
 * download info, and per-user empty-course markers. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates these eight tables. The invalidation tracker
 * watches the same eight tables, and clearAllTables empties them. Each DAO getter builds its
 * implementation lazily on first use, passing this database in, so all DAOs share one open helper
 * and connection state.
 */
package com.weldemex.idhealth.v3.util.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.ClassRoomCoursesDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.ClassRoomCoursesDao_Impl;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.ClassRoomDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.ClassRoomDao_Impl;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.CourseDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.CourseDao_Impl;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.CourseEmptyDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.CourseEmptyDao_Impl;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.DownloadInfoDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.DownloadInfoDao_Impl;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.LessonDownloadDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.LessonDownloadDao_Impl;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.MediaDownloadDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.MediaDownloadDao_Impl;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.MediaDownloadUrlDao;
import com.weldemex.idhealth.v3.module.study.download.dao.database.helper.MediaDownloadUrlDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for schema version 2; the superclass provides mCallbacks, mDatabase, the
 * transaction helpers and the abstract DAO getters overridden below.
 */
public final class RoomDatabase_Impl extends RoomDatabase {
  /**
   * Each DAO field stays null until its getter first runs. The fields are volatile so that a
   * thread reading a non-null value outside the lock sees a fully constructed DAO.
   */
  private volatile CourseDao _courseDao;

  private volatile ClassRoomDao _classRoomDao;

  private volatile ClassRoomCoursesDao _classRoomCoursesDao;

  private volatile LessonDownloadDao _lessonDownloadDao;

  private volatile MediaDownloadDao _mediaDownloadDao;

  private volatile MediaDownloadUrlDao _mediaDownloadUrlDao;

  private volatile DownloadInfoDao _downloadInfoDao;

  private volatile CourseEmptyDao _courseEmptyDao;

  /**
   * Builds the SQLite open helper whose callback runs table creation, opening and migration
   * validation for this schema. The helper is created through the factory in the configuration, so
   * the SQLite implementation behind it is chosen by whoever builds the configuration.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 2. RoomOpenHelper compares the version stored in the
    // file with this one to decide between creating the schema, migrating it or opening it
    // unchanged.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs only when the database file has no schema yet. It issues every CREATE statement and
      // then stores the identity hash that later opens check against.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // courseId is the sole primary key, so inserting a second row with the same courseId
        // conflicts with the existing one rather than adding a duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course` (`courseId` INTEGER NOT NULL, `title` TEXT, `courseSet_title` TEXT, `courseSet_id` INTEGER NOT NULL, `courseSet_type` TEXT, `courseSet_cover` TEXT, `cacheNum` INTEGER NOT NULL, PRIMARY KEY(`courseId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `classroom` (`classroomId` INTEGER NOT NULL, `title` TEXT, `cover` TEXT, `courseNum` INTEGER NOT NULL, PRIMARY KEY(`classroomId`))");
        // The primary key is courseId alone, not (classroomId, courseId), so a given course can be
        // linked to at most one classroom row at a time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `classroom_courses` (`classroomId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `parentCourseId` INTEGER NOT NULL, `courseSetId` INTEGER NOT NULL, PRIMARY KEY(`courseId`))");
        // The composite key (userId, lessonId) lets two users each hold a row for the same lesson.
        // For example, (1, 50) and (2, 50) can coexist, while a second (1, 50) conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_download` (`userId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `lessonId` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `lessonId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_download` (`mediaId` INTEGER NOT NULL, `mediaType` TEXT, `status` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `downNum` INTEGER NOT NULL, `playList` TEXT, PRIMARY KEY(`mediaId`))");
        // Deleting a media_download row removes its URL rows through ON DELETE CASCADE, but only
        // while foreign keys are enabled, which onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_download_url` (`mediaId` INTEGER NOT NULL, `url` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`url`), FOREIGN KEY(`mediaId`) REFERENCES `media_download`(`mediaId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index on the foreign-key column lets cascades and lookups by mediaId avoid scanning
        // the whole URL table. validateMigration expects the same index name, non-unique, on
        // mediaId.
        _db.execSQL("CREATE  INDEX `index_media_download_url_mediaId` ON `media_download_url` (`mediaId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_info` (`lessonId` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `url` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`url`))");
        // The primary key is the (userId, courseId) pair, so each user can mark a given course
        // only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_empty` (`userId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `courseId`))");
        // The master table holds one fixed-id row with the schema identity hash. INSERT OR REPLACE
        // keeps it a single row even if this method runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '76b7c46b8d58d92ada42a4fa4c6e780a')");
      }

      // Drops all eight tables; dropping media_download_url after media_download still works
      // because DROP TABLE IF EXISTS does not fail on an already missing table.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `course`");
        _db.execSQL("DROP TABLE IF EXISTS `classroom`");
        _db.execSQL("DROP TABLE IF EXISTS `classroom_courses`");
        _db.execSQL("DROP TABLE IF EXISTS `lesson_download`");
        _db.execSQL("DROP TABLE IF EXISTS `media_download`");
        _db.execSQL("DROP TABLE IF EXISTS `media_download_url`");
        _db.execSQL("DROP TABLE IF EXISTS `download_info`");
        _db.execSQL("DROP TABLE IF EXISTS `course_empty`");
      }

      // Forwards first-time creation to any registered callbacks, in registration order; with no
      // callbacks registered it does nothing.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database handle on the superclass before anything else runs, because the
        // invalidation tracker and callbacks below expect it to be set.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so that observers of the eight tables are
        // notified after writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops FTS sync triggers before migrations run. None of the tables in this schema are FTS
      // tables, so there are no such triggers for it to find here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After a migration, reads each table's real structure with TableInfo.read and compares it
      // with the expected columns, foreign keys and indices. The first mismatch throws
      // IllegalStateException, whose message prints both versions, so the database is not opened
      // with a wrong schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCourse = new HashMap<String, TableInfo.Column>(7);
        // Each column is given as name, SQL type, not-null flag and primary-key position. Position
        // 0 means the column is not in the key; 1 and up give its place in the key.
        _columnsCourse.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 1));
        _columnsCourse.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCourse.put("courseSet_title", new TableInfo.Column("courseSet_title", "TEXT", false, 0));
        _columnsCourse.put("courseSet_id", new TableInfo.Column("courseSet_id", "INTEGER", true, 0));
        _columnsCourse.put("courseSet_type", new TableInfo.Column("courseSet_type", "TEXT", false, 0));
        _columnsCourse.put("courseSet_cover", new TableInfo.Column("courseSet_cover", "TEXT", false, 0));
        _columnsCourse.put("cacheNum", new TableInfo.Column("cacheNum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourse = new TableInfo("course", _columnsCourse, _foreignKeysCourse, _indicesCourse);
        final TableInfo _existingCourse = TableInfo.read(_db, "course");
        // TableInfo.equals compares columns, foreign keys and indices, so an extra index or a
        // changed nullability in the existing table is enough to fail this check.
        if (! _infoCourse.equals(_existingCourse)) {
          throw new IllegalStateException("Migration didn't properly handle course(com.weldemex.idhealth.v3.bean.study.download.db.CourseDB).\n"
                  + " Expected:\n" + _infoCourse + "\n"
                  + " Found:\n" + _existingCourse);
        }
        final HashMap<String, TableInfo.Column> _columnsClassroom = new HashMap<String, TableInfo.Column>(4);
        _columnsClassroom.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 1));
        _columnsClassroom.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsClassroom.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsClassroom.put("courseNum", new TableInfo.Column("courseNum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClassroom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClassroom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClassroom = new TableInfo("classroom", _columnsClassroom, _foreignKeysClassroom, _indicesClassroom);
        final TableInfo _existingClassroom = TableInfo.read(_db, "classroom");
        if (! _infoClassroom.equals(_existingClassroom)) {
          throw new IllegalStateException("Migration didn't properly handle classroom(com.weldemex.idhealth.v3.bean.study.download.db.ClassRoomDB).\n"
                  + " Expected:\n" + _infoClassroom + "\n"
                  + " Found:\n" + _existingClassroom);
        }
        final HashMap<String, TableInfo.Column> _columnsClassroomCourses = new HashMap<String, TableInfo.Column>(4);
        // classroomId is not null but has key position 0, which matches the CREATE statement where
        // only courseId forms the key.
        _columnsClassroomCourses.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0));
        _columnsClassroomCourses.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 1));
        _columnsClassroomCourses.put("parentCourseId", new TableInfo.Column("parentCourseId", "INTEGER", true, 0));
        _columnsClassroomCourses.put("courseSetId", new TableInfo.Column("courseSetId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClassroomCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClassroomCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClassroomCourses = new TableInfo("classroom_courses", _columnsClassroomCourses, _foreignKeysClassroomCourses, _indicesClassroomCourses);
        final TableInfo _existingClassroomCourses = TableInfo.read(_db, "classroom_courses");
        if (! _infoClassroomCourses.equals(_existingClassroomCourses)) {
          throw new IllegalStateException("Migration didn't properly handle classroom_courses(com.weldemex.idhealth.v3.bean.study.download.db.ClassRoomCoursesDB).\n"
                  + " Expected:\n" + _infoClassroomCourses + "\n"
                  + " Found:\n" + _existingClassroomCourses);
        }
        final HashMap<String, TableInfo.Column> _columnsLessonDownload = new HashMap<String, TableInfo.Column>(5);
        // userId at position 1 and lessonId at position 2 mirror PRIMARY KEY(userId, lessonId).
        // Listing them the other way round would not match what TableInfo.read reports.
        _columnsLessonDownload.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsLessonDownload.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0));
        _columnsLessonDownload.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 2));
        _columnsLessonDownload.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsLessonDownload.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonDownload = new TableInfo("lesson_download", _columnsLessonDownload, _foreignKeysLessonDownload, _indicesLessonDownload);
        final TableInfo _existingLessonDownload = TableInfo.read(_db, "lesson_download");
        if (! _infoLessonDownload.equals(_existingLessonDownload)) {
          throw new IllegalStateException("Migration didn't properly handle lesson_download(com.weldemex.idhealth.v3.bean.study.download.db.LessonDownloadDB).\n"
                  + " Expected:\n" + _infoLessonDownload + "\n"
                  + " Found:\n" + _existingLessonDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsMediaDownload = new HashMap<String, TableInfo.Column>(6);
        _columnsMediaDownload.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 1));
        _columnsMediaDownload.put("mediaType", new TableInfo.Column("mediaType", "TEXT", false, 0));
        _columnsMediaDownload.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMediaDownload.put("totalNum", new TableInfo.Column("totalNum", "INTEGER", true, 0));
        _columnsMediaDownload.put("downNum", new TableInfo.Column("downNum", "INTEGER", true, 0));
        _columnsMediaDownload.put("playList", new TableInfo.Column("playList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaDownload = new TableInfo("media_download", _columnsMediaDownload, _foreignKeysMediaDownload, _indicesMediaDownload);
        final TableInfo _existingMediaDownload = TableInfo.read(_db, "media_download");
        if (! _infoMediaDownload.equals(_existingMediaDownload)) {
          throw new IllegalStateException("Migration didn't properly handle media_download(com.weldemex.idhealth.v3.bean.study.download.db.MediaDownloadDB).\n"
                  + " Expected:\n" + _infoMediaDownload + "\n"
                  + " Found:\n" + _existingMediaDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsMediaDownloadUrl = new HashMap<String, TableInfo.Column>(3);
        _columnsMediaDownloadUrl.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsMediaDownloadUrl.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsMediaDownloadUrl.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        // This is the only table here with a foreign key and an index, so these sets are sized to
        // one; every other table uses empty sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaDownloadUrl = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. They must match the CREATE statement's CASCADE
        // delete and NO ACTION update.
        _foreignKeysMediaDownloadUrl.add(new TableInfo.ForeignKey("media_download", "CASCADE", "NO ACTION",Arrays.asList("mediaId"),Arrays.asList("mediaId")));
        final HashSet<TableInfo.Index> _indicesMediaDownloadUrl = new HashSet<TableInfo.Index>(1);
        _indicesMediaDownloadUrl.add(new TableInfo.Index("index_media_download_url_mediaId", false, Arrays.asList("mediaId")));
        final TableInfo _infoMediaDownloadUrl = new TableInfo("media_download_url", _columnsMediaDownloadUrl, _foreignKeysMediaDownloadUrl, _indicesMediaDownloadUrl);
        final TableInfo _existingMediaDownloadUrl = TableInfo.read(_db, "media_download_url");
        if (! _infoMediaDownloadUrl.equals(_existingMediaDownloadUrl)) {
          throw new IllegalStateException("Migration didn't properly handle media_download_url(com.weldemex.idhealth.v3.bean.study.download.db.MediaDownloadUrlDB).\n"
                  + " Expected:\n" + _infoMediaDownloadUrl + "\n"
                  + " Found:\n" + _existingMediaDownloadUrl);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsDownloadInfo.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 0));
        _columnsDownloadInfo.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsDownloadInfo.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsDownloadInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadInfo = new TableInfo("download_info", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
        final TableInfo _existingDownloadInfo = TableInfo.read(_db, "download_info");
        if (! _infoDownloadInfo.equals(_existingDownloadInfo)) {
          throw new IllegalStateException("Migration didn't properly handle download_info(com.weldemex.idhealth.v3.bean.study.download.db.DownloadInfoDB).\n"
                  + " Expected:\n" + _infoDownloadInfo + "\n"
                  + " Found:\n" + _existingDownloadInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsCourseEmpty = new HashMap<String, TableInfo.Column>(2);
        _columnsCourseEmpty.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        // courseId takes key position 2 after userId, which mirrors the composite key declared for
        // course_empty.
        _columnsCourseEmpty.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseEmpty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseEmpty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseEmpty = new TableInfo("course_empty", _columnsCourseEmpty, _foreignKeysCourseEmpty, _indicesCourseEmpty);
        final TableInfo _existingCourseEmpty = TableInfo.read(_db, "course_empty");
        if (! _infoCourseEmpty.equals(_existingCourseEmpty)) {
          throw new IllegalStateException("Migration didn't properly handle course_empty(com.weldemex.idhealth.v3.bean.study.download.db.CourseEmptyDB).\n"
                  + " Expected:\n" + _infoCourseEmpty + "\n"
                  + " Found:\n" + _existingCourseEmpty);
        }
      }
    }, "76b7c46b8d58d92ada42a4fa4c6e780a", "0d67a45d3693bf03de0d0b94d2ef5819");
    // The SQLite configuration takes the context and file name from the database configuration and
    // attaches the callback built above, so the delegate runs on every create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker for the eight tables. The empty maps mean there are no FTS shadow tables
   * and no views for it to map back to base tables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "course","classroom","classroom_courses","lesson_download","media_download","media_download_url","download_info","course_empty");
  }

  /**
   * Deletes every row from all eight tables in one transaction, then checkpoints and compacts the
   * file. Foreign-key handling depends on the API level so the delete order does not violate the
   * cascade constraint.
   */
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, because the deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // At API 21 and above the code defers foreign-key checks inside the transaction; below that it
    // switches enforcement off entirely for the duration of the clear.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring the checks until commit lets media_download be emptied before
        // media_download_url without an immediate constraint error. Both tables are empty by
        // commit time, so no violation remains.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `course`");
      _db.execSQL("DELETE FROM `classroom`");
      _db.execSQL("DELETE FROM `classroom_courses`");
      _db.execSQL("DELETE FROM `lesson_download`");
      _db.execSQL("DELETE FROM `media_download`");
      _db.execSQL("DELETE FROM `media_download_url`");
      _db.execSQL("DELETE FROM `download_info`");
      _db.execSQL("DELETE FROM `course_empty`");
      // Without this call endTransaction rolls everything back, so an exception in any DELETE
      // leaves all eight tables unchanged.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so that the transaction always closes, even when a DELETE throws.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement on older API levels, so later writes on this connection are checked
        // again.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The full checkpoint copies write-ahead log pages back into the main file, and the cursor
      // is closed right away because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, the
      // superclass's endTransaction leaves it active, so the compaction is skipped in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read serves the common case, and the locked
   * re-check ensures two racing threads still get one shared CourseDao_Impl.
   */
  @Override
  public CourseDao getCourseDao() {
    if (_courseDao != null) {
      return _courseDao;
    } else {
      // Locks on the database instance itself, so all eight getters share one lock and only one
      // DAO is ever being constructed at a time.
      synchronized(this) {
        // A second null check is needed because another thread may have created the DAO between
        // the first unlocked read and acquiring the lock.
        if(_courseDao == null) {
          _courseDao = new CourseDao_Impl(this);
        }
        return _courseDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getCourseDao, returning one ClassRoomDao_Impl bound to this
   * database.
   */
  @Override
  public ClassRoomDao getClassRoomDao() {
    if (_classRoomDao != null) {
      return _classRoomDao;
    } else {
      synchronized(this) {
        if(_classRoomDao == null) {
          _classRoomDao = new ClassRoomDao_Impl(this);
        }
        return _classRoomDao;
      }
    }
  }

  /**
   * Lazily creates and caches the DAO for classroom_courses using the same double-checked pattern.
   */
  @Override
  public ClassRoomCoursesDao getClassRoomCoursesDao() {
    if (_classRoomCoursesDao != null) {
      return _classRoomCoursesDao;
    } else {
      synchronized(this) {
        if(_classRoomCoursesDao == null) {
          _classRoomCoursesDao = new ClassRoomCoursesDao_Impl(this);
        }
        return _classRoomCoursesDao;
      }
    }
  }

  /**
   * Lazily creates and caches the DAO for lesson_download; later calls return the same instance.
   */
  @Override
  public LessonDownloadDao getLessonDownloadDao() {
    if (_lessonDownloadDao != null) {
      return _lessonDownloadDao;
    } else {
      synchronized(this) {
        if(_lessonDownloadDao == null) {
          _lessonDownloadDao = new LessonDownloadDao_Impl(this);
        }
        return _lessonDownloadDao;
      }
    }
  }

  /**
   * Lazily creates and caches the DAO for media_download. Deleting rows through it cascades to
   * media_download_url while foreign keys are on.
   */
  @Override
  public MediaDownloadDao getMediaDownloadDao() {
    if (_mediaDownloadDao != null) {
      return _mediaDownloadDao;
    } else {
      synchronized(this) {
        if(_mediaDownloadDao == null) {
          _mediaDownloadDao = new MediaDownloadDao_Impl(this);
        }
        return _mediaDownloadDao;
      }
    }
  }

  /**
   * Lazily creates and caches the DAO for media_download_url. Rows inserted through it need an
   * existing media_download row with the same mediaId, or the foreign key rejects them.
   */
  @Override
  public MediaDownloadUrlDao getMediaDownloadUrlDao() {
    if (_mediaDownloadUrlDao != null) {
      return _mediaDownloadUrlDao;
    } else {
      synchronized(this) {
        if(_mediaDownloadUrlDao == null) {
          _mediaDownloadUrlDao = new MediaDownloadUrlDao_Impl(this);
        }
        return _mediaDownloadUrlDao;
      }
    }
  }

  /**
   * Lazily creates and caches the DAO for download_info, whose rows are keyed by url.
   */
  @Override
  public DownloadInfoDao getDownloadInfoDao() {
    if (_downloadInfoDao != null) {
      return _downloadInfoDao;
    } else {
      synchronized(this) {
        if(_downloadInfoDao == null) {
          _downloadInfoDao = new DownloadInfoDao_Impl(this);
        }
        return _downloadInfoDao;
      }
    }
  }

  /**
   * Lazily creates and caches the DAO for course_empty, whose rows are keyed by the (userId,
   * courseId) pair.
   */
  @Override
  public CourseEmptyDao getCourseEmptyDao() {
    if (_courseEmptyDao != null) {
      return _courseEmptyDao;
    } else {
      synchronized(this) {
        if(_courseEmptyDao == null) {
          _courseEmptyDao = new CourseEmptyDao_Impl(this);
        }
        return _courseEmptyDao;
      }
    }
  }
}
