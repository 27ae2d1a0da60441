/*
 * Stand-in server (see StandInServer): transport: cars, car types and attributes, drivers, vehicle-licence OCR.
 */
package com.sytavio.carrier.stub.server;

public class TransportRoutes {
    static void register(StandInServer server) {
    }
}
