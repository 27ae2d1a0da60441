package com.sytavio.carrier.common.notice;

/**
 * Base of the events posted on the default EventBus.
 */
public class Notice {
}
