/*
 * Adds a reminder event to the device calendar when both calendar permissions are held. The method
 * checks the permissions for the current process, then takes the first calendar the Calendars
 * provider returns. It inserts an event there and then a reminder tied to the new event's id. Each
 * step needs the result of the one before it, so any failure ends the method quietly.
 */
package com.hi.pejvv.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 权限相关的操作
 */
public class PermissionUtils {

    /**
     * 有日历权限时，在第一个日历里加一个事件和它的提醒；没有时提示 deniedTip
     *
     * @param remindMinutes 提前多少分钟提醒
     */
    public static void checkouCalendar(Context context, String deniedTip, String title, String description,
                                       long start, int remindMinutes, long end) {
        // READ and WRITE must both be granted; if either is missing, the user only sees deniedTip
        // and nothing is written.
        if (context.checkPermission(Manifest.permission.READ_CALENDAR, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.WRITE_CALENDAR, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            UIUtils.showToast(deniedTip);
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // No selection or sort order is given, so the "first" calendar is whichever row the
        // provider returns first.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return;
        }
        long calendarId;
        try {
            // A device with no calendars stops here without inserting anything; the finally block
            // still closes the cursor.
            if (!cursor.moveToFirst()) {
                return;
            }
            calendarId = cursor.getLong(0);
        } finally {
            cursor.close();
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        // start and end are epoch milliseconds, which DTSTART and DTEND expect; the event time
        // zone is the device default.
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        // A null Uri means the event was not stored, so no reminder is added.
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The new event id is the numeric last path segment of the returned Uri.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // Counted back from DTSTART, so 10 alerts ten minutes before the event begins.
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }
}
