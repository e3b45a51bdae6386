package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

/**
 * Access to the `classroom` table of the download database.
 */
public interface ClassRoomDao {
}
