/*
 * Abstract SQLiteOpenHelper that adds nothing to it; subclasses must still supply onCreate and
 * onUpgrade.
 */
package com.lantalio.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the framework's database helpers (DBOpenHelper, DBOpenUpdateHelper).
 */
public abstract class BaseDBOpenHelper extends SQLiteOpenHelper {

    /**
     * A null factory makes SQLite use its default cursor.
     */
    public BaseDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
