/*
 * Stand-in server (see StandInServer): workbench: today's work, orders, arrangement history.
 */
package com.sytavio.carrier.stub.server;

public class WorkbenchRoutes {
    static void register(StandInServer server) {
    }
}
