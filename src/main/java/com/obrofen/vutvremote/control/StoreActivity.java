/*
 * Builds one tab per saved remote: it reads every name from the remotes table in save order, turns
 * each name into a page class of this package, and hands those fragments to a ViewPager whose tabs
 * carry the names.
 */
package com.obrofen.vutvremote.control;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrofen.vutvremote.db.RemoteDbHelper;

/**
 * The saved remotes: each row of "remotes" names the remote page that worked, and that page is
 * shown again in a tab, ready to use. DualHoming hides its Yes/No panel here.
 */
public class StoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        CustomFragmentAdapter adapter = new CustomFragmentAdapter(getSupportFragmentManager());
        SQLiteDatabase db = new RemoteDbHelper(this).getReadableDatabase();
        // Sorted by _id, so the tabs appear in the order the remotes were saved.
        Cursor cursor = db.query("remotes", new String[]{"name"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            // The stored name replaces the simple class name inside VU1TV's full name, so VU2TV
            // gives com.obrofen.vutvremote.control.VU2TV; a name that is not a class here makes
            // instantiate fail.
            adapter.AddFragment(getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(),
                    VU1TV.class.getName().replace("VU1TV", name)), name);
        }
        cursor.close();
        db.close();

        if (adapter.getCount() == 0) {
            findViewById(R.id.no_remote).setVisibility(View.VISIBLE);
        }
        ViewPager viewPager = findViewById(R.id.viewpager_id);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tablayout_id)).setupWithViewPager(viewPager);
    }
}
