/*
 * An empty subclass of Notice that adds no members of its own.
 */
package com.sytavio.carrier.components.transport.base;

import com.sytavio.carrier.common.notice.Notice;

public class TransportBase extends Notice {
}
