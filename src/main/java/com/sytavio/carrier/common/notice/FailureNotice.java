package com.sytavio.carrier.common.notice;

/**
 * Posted by UserInfoService once the user info has been refreshed.
 */
public class FailureNotice extends Notice {
}
