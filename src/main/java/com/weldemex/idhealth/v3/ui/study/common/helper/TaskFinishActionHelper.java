package com.weldemex.idhealth.v3.ui.study.common.helper;

import com.weldemex.idhealth.v3.bean.study.common.TaskEvent;

/**
 * Told when the server has finished a course task.
 */
public interface TaskFinishActionHelper {

    void onShowFinishDialog(TaskEvent taskEvent);
}
