/*
 * Shows the best completion time for each of three difficulty levels. It reads minutes and seconds
 * from three separate private preference files ("easyData", "mediumData", "hardData") and writes a
 * formatted string into one TextView per level. All the work happens once in onCreate, so a record
 * saved elsewhere appears only when this activity is created again.
 */
package com.game.play.playpuzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class SeeRecordActivity extends AppCompatActivity {

    /**
     * One preferences handle per difficulty; each file stores its record under the same pair of
     * key names.
     */
    SharedPreferences esharedPreferences,msharedPreferences,hsharedPreferences;
    String secKey = "Seconds";
    String minKey = "Minutes";
    String mMinKey = "Minutes";
    String mSecKey = "Seconds";
    String hardMinKey = "Minutes";
    String hardSecKey = "Seconds";
    TextView easyTv,mediumTv,hardTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_record);
        setTitle("Records!");

        //setting action bar color
        ActionBar action = getSupportActionBar();
        action.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#87CEFA")));

        // These lookups must come after setContentView, because they search the layout it
        // inflated.
        easyTv = findViewById(R.id.textViewEasyRecord);
        mediumTv = findViewById(R.id.textViewMediumRecord);
        hardTv = findViewById(R.id.textViewHardRecord);



        //Setting Text
        esharedPreferences = this.getSharedPreferences("easyData", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a level with no saved record falls into the "No Record!"
        // branch below.
        int eSecond = esharedPreferences.getInt(secKey,0);
        int eMinutes = esharedPreferences.getInt(minKey,0);

        // With zero minutes the minute part is dropped: 0 and 42 gives "42 Seconds", while 2 and 5
        // gives "2 Minutes 5 Seconds". A negative minute count matches neither branch and leaves
        // the layout's own text in place.
        if(eMinutes==0){
            if(eSecond==0){
                easyTv.setText("No Record!");
            }else{
                easyTv.setText(eSecond+" Seconds");
            }
        }else if(eMinutes>0){
            // The singular "Minute" is used only when the count is exactly one.
            if(eMinutes==1){
                easyTv.setText(eMinutes+" Minute "+eSecond+" Seconds");
            }else{
                easyTv.setText(eMinutes+" Minutes "+eSecond+" Seconds");
            }
        }

        // Same reading and formatting as the easy level, applied to the medium record.
        msharedPreferences = this.getSharedPreferences("mediumData", Context.MODE_PRIVATE);
        int mSecond = msharedPreferences.getInt(mSecKey,0);
        int mMinutes = msharedPreferences.getInt(mMinKey,0);

        if(mMinutes==0){
            if(mSecond==0){
                mediumTv.setText("No Record!");
            }else{
                mediumTv.setText(mSecond+" Seconds");
            }
        }else if(mMinutes>0){
            if(mMinutes==1){
                mediumTv.setText(mMinutes+" Minute "+mSecond+" Seconds");
            }else{
                mediumTv.setText(mMinutes+" Minutes "+mSecond+" Seconds");
            }
        }

        // Same again for the hard record.
        hsharedPreferences = this.getSharedPreferences("hardData", Context.MODE_PRIVATE);
        int hSecond = hsharedPreferences.getInt(hardSecKey,0);
        int hMinutes = hsharedPreferences.getInt(hardMinKey,0);

        if(hMinutes==0){
            if(hSecond==0){
                hardTv.setText("No Record!");
            }else{
                hardTv.setText(hSecond+" Seconds");
            }
        }else if(hMinutes>0){
            if(hMinutes==1){
                hardTv.setText(hMinutes+" Minute "+hSecond+" Seconds");
            }else{
                hardTv.setText(hMinutes+" Minutes "+hSecond+" Seconds");
            }
        }

    }
}
