/*
 * Holds one support ticket: its id, creation time in epoch milliseconds, description, email,
 * status, a "new" flag and its list of comments. It can be built from an id alone, from explicit
 * values, or from a parsed JSONTicket. In the JSONTicket case the created_at string is parsed into
 * milliseconds, the integer status is mapped through ZendeskTicketStatus.valueOf, and each
 * JSONComment is wrapped in a ZendeskComment. No constructor sets the email or the new flag; they
 * start as null and false until their setters are called.
 */
package ru.calmevan.zendesk.ticket;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import ru.calmevan.zendesk.ZendeskComment;
import ru.calmevan.zendesk.json.JSONComment;
import ru.calmevan.zendesk.json.JSONTicket;

public class ZendeskTicket {
    private static final String TAG = "Calmevan.Zendesk.Ticket";

    private ArrayList<ZendeskComment> mComments = new ArrayList<>();
    private long mCreated;
    private String mDescription;
    private String mEmail;
    private boolean mNew;
    private long mId;
    private ZendeskTicketStatus mStatus;

    public ZendeskTicket(int id) {
        mId = id;
    }

    public ZendeskTicket(long id, long created, String description, ZendeskTicketStatus status) {
        mId = id;
        mCreated = created;
        mDescription = description;
        mStatus = status;
    }

    public ZendeskTicket(JSONTicket data) {
        mId = data.nice_id;

        // A null or empty created_at leaves mCreated at 0. A string that fails to parse is logged
        // and also leaves it at 0.
        if (data.created_at != null && data.created_at.length() > 0) {
            // The pattern expects a slash-separated date, 24-hour time and a numeric zone offset.
            // It is parsed with the device's default locale.
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z");
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(df.parse(data.created_at));
                mCreated = cal.getTimeInMillis();
            } catch (Exception ex) {
                Log.e(TAG, "", ex);
            }
        }

        mDescription = data.description;
        // A code outside 0 to 4 yields null, so the status may be null after construction.
        mStatus = ZendeskTicketStatus.valueOf(data.status_id);

        mComments = new ArrayList<>();
        // The loop requires data.comments to be non-null. An empty array leaves the ticket with no
        // comments.
        for(JSONComment comment : data.comments) {
            mComments.add(new ZendeskComment(comment));
        }
    }

    public void addComment(ZendeskComment comment) {
        mComments.add(comment);
    }

    /**
     * Returns the internal list itself, so adding or removing items through it changes this
     * ticket.
     */
    public ArrayList<ZendeskComment> getComments() {
        return mComments;
    }

    public long getCreated() {
        return mCreated;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getEmail() {
        return mEmail;
    }

    public long getId() {
        return mId;
    }

    public ZendeskTicketStatus getStatus() {
        return mStatus;
    }

    public boolean isNew() {
        return mNew;
    }

    public void setCreated(long created) {
        mCreated = created;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setNew(boolean isNew) {
        mNew = isNew;
    }

    public void setStatus(ZendeskTicketStatus status) {
        mStatus = status;
    }
}
