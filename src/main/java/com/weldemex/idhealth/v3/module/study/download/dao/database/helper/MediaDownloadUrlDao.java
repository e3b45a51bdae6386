package com.weldemex.idhealth.v3.module.study.download.dao.database.helper;

/**
 * Access to the `media_download_url` table of the download database.
 */
public interface MediaDownloadUrlDao {
}
