package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

/**
 * Access to the `download_info` table of the download database.
 */
public interface DownloadInfoDao {
}
