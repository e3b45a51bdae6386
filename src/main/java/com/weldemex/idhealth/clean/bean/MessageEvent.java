package com.weldemex.idhealth.clean.bean;

/**
 * The event that the clean modules' subscribers take. Nothing in this part of the app posts one.
 */
public class MessageEvent {
}
