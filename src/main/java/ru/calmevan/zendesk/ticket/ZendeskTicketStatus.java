/*
 * Maps the integer status codes 0 to 4 to constants. Each constant registers itself from its
 * constructor into a lazily created static map. The map is created lazily because enum
 * constructors run before static field initializers. valueOf(int) returns null for unknown codes.
 */
package ru.calmevan.zendesk.ticket;

import java.util.HashMap;
import java.util.Map;

public enum ZendeskTicketStatus {
    NEW(0),
    OPEN(1),
    PENDING(2),
    SOLVED(3),
    CLOSED(4),
    ;

    private static Map<Integer, ZendeskTicketStatus> mData;

    private ZendeskTicketStatus(int code) {
        getData().put(code, this);
    }

    public static Map<Integer, ZendeskTicketStatus> getData() {
        if (mData == null) {
            mData = new HashMap<>();
        }

        return mData;
    }

    public static ZendeskTicketStatus valueOf(int code) {
        return getData().get(code);
    }
}
