package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

/**
 * Access to the `course` table of the download database.
 */
public interface CourseDao {
}
