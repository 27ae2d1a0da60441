/*
 * Stand-in server (see StandInServer): materiel deposits: applied, apply, pay, return, returned.
 */
package com.sytavio.carrier.stub.server;

public class MaterielRoutes {
    static void register(StandInServer server) {
    }
}
