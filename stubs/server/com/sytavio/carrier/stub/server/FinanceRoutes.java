/*
 * Stand-in server (see StandInServer): finance: wallet, bank card, cash flow, bills, withdraw, deposits.
 */
package com.sytavio.carrier.stub.server;

public class FinanceRoutes {
    static void register(StandInServer server) {
    }
}
