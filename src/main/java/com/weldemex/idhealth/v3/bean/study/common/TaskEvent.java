package com.weldemex.idhealth.v3.bean.study.common;

/**
 * The server's reply to a course task event, such as finishing the task.
 */
public class TaskEvent {
}
