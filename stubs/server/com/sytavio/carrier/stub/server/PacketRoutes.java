/*
 * Stand-in server (see StandInServer): task hall: packets, detail, accept, grab, reject, history.
 */
package com.sytavio.carrier.stub.server;

public class PacketRoutes {
    static void register(StandInServer server) {
    }
}
