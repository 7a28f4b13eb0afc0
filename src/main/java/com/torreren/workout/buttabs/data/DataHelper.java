package com.torreren.workout.buttabs.data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/*
 * this class provides database handling and storing when there is database
 * dump in asset folder
 */

public class DataHelper extends SQLiteAssetHelper {

    // Variable Declarations
    static String DB_NAME = "sixpackworkout_db.db";/*
                                                    * name of database dump file
													 */
    static int DB_VERSION = 1;/* version of the database dump or database */

    public DataHelper(Context context) {/* inilization */
        // The database is built from the packaged asset named DB_NAME; raising DB_VERSION is what
        // makes the helper treat an installed copy as outdated.
        super(context, DB_NAME, null, DB_VERSION);/*
													 * call the supertype
													 * constructor
													 */
    }
}
