/*
 * Stand-in server (see StandInServer): personal centre: password, work cities, personal info, profile.
 */
package com.sytavio.carrier.stub.server;

public class CarrierRoutes {
    static void register(StandInServer server) {
    }
}
