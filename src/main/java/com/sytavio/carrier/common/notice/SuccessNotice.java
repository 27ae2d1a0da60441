package com.sytavio.carrier.common.notice;

/**
 * Posted once vehicle info has been saved.
 */
public class SuccessNotice extends Notice {
}
