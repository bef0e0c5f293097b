/*
 * Unlike the play-services activity, which lists libraries from licence resources the build plugin
 * generates and opens a licence's text on a tap, this stub shows the fixed LICENSES table as plain
 * rows in one scrolling column.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Replacement for play-services-oss-licenses' licences screen, which no registry here serves: it
 * shows the title set with setActivityTitle and, under it, the libraries this app is built with
 * and their licences.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {

    private static final String DEFAULT_TITLE = "Open source licenses";

    /** Library and licence, one row each: the libraries in pom.xml, grouped by project. */
    static final String[][] LICENSES = {
        {"AndroidX (AppCompat, Fragment, Navigation, Lifecycle, Room, WorkManager, Security and"
            + " the other Jetpack libraries)", "Apache License 2.0"},
        {"Material Components for Android", "Apache License 2.0"},
        {"Kotlin standard library, kotlinx.coroutines", "Apache License 2.0"},
        {"OkHttp, Okio, Retrofit", "Apache License 2.0"},
        {"Gson, Tink, Guava ListenableFuture, Error Prone annotations", "Apache License 2.0"},
        {"Firebase encoders and components, Google data transport", "Apache License 2.0"},
        {"javax.inject, JetBrains annotations", "Apache License 2.0"},
        {"LLRP Toolkit for Java (ltkjava)", "Apache License"},
        {"Apache log4j", "Apache License 2.0"},
        {"Google Play services, ML Kit text recognition",
            "Android Software Development Kit License, ML Kit Terms of Service"},
    };

    private static String activityTitle = DEFAULT_TITLE;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(activityTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        list.addView(title);
        for (String[] library : LICENSES) {
            TextView row = new TextView(this);
            row.setText(library[0] + "\n" + library[1]);
            row.setPadding(0, pad, 0, 0);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
