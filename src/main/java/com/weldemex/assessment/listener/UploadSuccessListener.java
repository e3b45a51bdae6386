package com.weldemex.assessment.listener;

import com.google.gson.JsonObject;

/**
 * Gets the server's reply to a file upload.
 */
public interface UploadSuccessListener {

    void uploadFilesSuccess(JsonObject json);
}
