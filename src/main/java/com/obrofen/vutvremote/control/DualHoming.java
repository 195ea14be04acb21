/*
 * Attaches click handlers to two buttons in a given view and keeps a "remotes" table of names
 * through RemoteDbHelper. The working button scans the table for the host fragment's simple class
 * name. On a match it deletes that name and starts MainActivity; after the scan it always inserts
 * the name and starts StoreActivity. The notworking button moves the host ActivityAyyanFragment to
 * page 1. dataBase, store and remove all write the shared cursor, db and first fields, and the
 * click handler closes whatever cursor and database are left in them.
 */
package com.obrofen.vutvremote.control;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obrofen.vutvremote.db.RemoteDbHelper;
import com.safedk.android.utils.Logger;

import java.util.StringTokenizer;

public class DualHoming {
    String activityName, first;
    Cursor cursor;
    SQLiteDatabase db;
    private RemoteDbHelper mDbHelper;

    Fragment fragment;
    int x=0;

    Activity mActivity;
    View view;

    /**
     * Nothing is looked up until multiUsage runs. The view must hold the working, notworking and
     * text1 views, and the notworking button casts mActivity to ActivityAyyanFragment.
     */
    public DualHoming(View view,String activityName,Fragment fragment,Activity mActivity){
        this.mActivity=mActivity;
        this.view=view;
        this.activityName=activityName;
        this.fragment=fragment;
    }


    public void multiUsage(){


        // Inside StoreActivity both buttons and text1 are hidden, though their listeners are still
        // attached below.
        if ("StoreActivity".equals(activityName)) {

            view.findViewById(R.id.notworking).setVisibility(View.GONE);
            view.findViewById(R.id.working).setVisibility(View.GONE);
            view.findViewById(R.id.text1).setVisibility(View.GONE);


        }
        view.findViewById(R.id.working).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBase();

                // remove() assigns new cursor and db fields, so after a match the loop goes on
                // reading from the cursor that remove() opened.
                while (cursor.moveToNext()) {
                    String remoteName = cursor.getString(cursor.getColumnIndex("name"));
                    first= fragment.getClass().getSimpleName();
                    if (remoteName.equals(first)) {

                        Toast.makeText(mActivity,"Already store: ",
                                Toast.LENGTH_LONG).show();
                        remove();

                    }

                }
                // Closes the cursor and database currently held in the fields before store() opens
                // its own writable connection.
                cursor.close();
                db.close();
                store();


                Intent intent = new Intent(mActivity, StoreActivity.class);
                logAndStartActivity(mActivity, intent);



            }
        });
        view.findViewById(R.id.notworking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityAyyanFragment)mActivity).setCurrentItem(1, true);

            }
        });


    }
    /**
     * Leaves an open cursor over all rows in the field for the caller to iterate, and to close with
     * the database.
     */
    public  void dataBase(){
        mDbHelper=new RemoteDbHelper(mActivity);
        db = mDbHelper.getReadableDatabase();
        cursor = db.query(
                "remotes",
                new String[]{"_id", "name"},
                "_ID", null, null, null,
                null);


    }
    public void store(){
        mDbHelper=new RemoteDbHelper(mActivity);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        cursor = db.query(
                "remotes",
                new String[]{"_id", "name"},
                "_ID", null, null, null,
                null);

        ContentValues cv = new ContentValues();

        String strClassName = fragment.toString();


        // The name is the text of fragment.toString() up to the first '{'; for "RemoteA{3f2a1c}"
        // it is "RemoteA". nextToken throws NoSuchElementException if the text is empty or made
        // only of '{'.
        StringTokenizer items = new StringTokenizer(strClassName,"{");

        first=items.nextToken();
        cv.put("name", first);

        // Adds a row on every call without checking whether the name is already present.
        db.insert("remotes", null, cv);



        SharedPreferences value = mActivity.getSharedPreferences("Activity",Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = value.edit();
        // Sets the entry in the "Activity" preferences to "0"; apply() writes to disk in the
        // background, but reads in this process see the new value at once.
        editor1.putString("","0");
        editor1.apply();


    }

    public void remove(){
        mDbHelper=new RemoteDbHelper(mActivity);
        db = mDbHelper.getWritableDatabase();

        String strClassName = fragment.toString();


        StringTokenizer items = new StringTokenizer(strClassName,"{");
        first=items.nextToken();

        cursor = db.query(
                "remotes",
                new String[]{"_id", "name"},
                "_ID", null, null, null,
                null);

        // Deletes every row whose name equals first, so repeated inserts of that name all go
        // together.
        db.delete("remotes","name = ?",new String[]{first});



        SharedPreferences value = mActivity.getSharedPreferences("Activity",Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = value.edit();
        editor1.putString("","0");
        editor1.apply();
        Intent intent = new Intent(mActivity, MainActivity.class);
        logAndStartActivity(mActivity, intent);


    }

    /**
     * Logs a fixed marker before the null check, so a null intent is still logged but nothing
     * starts.
     */
    public static void logAndStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
