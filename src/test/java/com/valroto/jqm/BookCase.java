/*
 * Test base for the bookkeeping screens. row saves a KeepAccountData bean; home builds a fully
 * started MainActivity; item reads a view from an item the adapter makes; open clicks a view,
 * checks which screen it starts and launches that screen. Tests seed rows before building screens,
 * because the screens read the database when they start.
 */
package com.valroto.jqm;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;

import com.valroto.jqm.beans.KeepAccountData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneOffset;

import static org.junit.Assert.assertEquals;

/** Shared set-up for the bookkeeping screens: rows, the home screen, views and started screens. */
public abstract class BookCase extends AppCase {

    /** A yyyy-MM-dd date in SQLite's current (UTC) month, after its first day. */
    protected static String thisMonth() {
        // On the first day of a month this returns the second day, which every month has, so the
        // date stays in the current month.
        LocalDate d = LocalDate.now(ZoneOffset.UTC);
        return (d.getDayOfMonth() == 1 ? d.plusDays(1) : d).toString();
    }

    protected static KeepAccountData row(int type, int kind, String kindName, String date, double price) {
        KeepAccountData d = new KeepAccountData();
        d.setType(type);
        // The type name is "t" plus the type, which is why type 2 is listed as "t2".
        d.setType_name("t" + type);
        d.setKind_type(kind);
        d.setKind_type_name(kindName);
        d.setAdd_time(date);
        d.setPrice_num(price);
        // Stored at once, so rows must exist before a screen that reads them is built.
        d.save();
        return d;
    }

    protected static ActivityController<MainActivity> home() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The text of view id in the item view the adapter makes for position. */
    protected static String item(Adapter adapter, int position, int id) {
        // A null convertView and null parent make the adapter build a new item view on every call.
        return text(adapter.getView(position, null, null).findViewById(id));
    }

    /** Clicks view id and runs the screen it starts, which must be type. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent in = started();
        // If the click starts some other screen, this fails here with both class names, before
        // launch is tried.
        assertEquals(type.getName(), in.getComponent().getClassName());
        return launch(type, in);
    }
}
