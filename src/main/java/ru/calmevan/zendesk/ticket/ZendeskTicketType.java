/*
 * Maps the integer ticket type codes 0 to 3 to constants. Each constant registers itself into a
 * lazily created static map, because its constructor runs before any static initializer would.
 * valueOf(int) returns null for any other code.
 */
package ru.calmevan.zendesk.ticket;

import java.util.HashMap;
import java.util.Map;

public enum ZendeskTicketType {
    GENERAL(0),
    PAYMENT(1),
    TECHNICAL(2),
    INGAME(3),
    ;

    private static Map<Integer, ZendeskTicketType> mData;

    private ZendeskTicketType(int code) {
        getData().put(code, this);
    }

    public static Map<Integer, ZendeskTicketType> getData() {
        if (mData == null) {
            mData = new HashMap<>();
        }

        return mData;
    }

    public static ZendeskTicketType valueOf(int code) {
        return getData().get(code);
    }
}
