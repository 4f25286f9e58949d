/*
 * Runs a twelve-tile sliding picture puzzle laid out as three columns by four rows, with a running
 * timer, banner and interstitial ads, and a best time kept in preferences. onCreate wires one
 * click handler per tile; a tap moves the tapped tile into the adjacent empty cell, which is
 * marked by the text "0", by copying its background there and whitening its own, then calls
 * winHardLevel. winHardLevel checks every tile's background against its target drawable and, when
 * all match, stops the clock, compares the time with the stored minutes and seconds, and offers to
 * replay or go to the menu. hardImageClickOpenDialog pauses the clock while the full picture is
 * shown. When the interstitial is loaded, it is shown before leaving by back, replay or menu.
 */
package com.game.play.playpuzzle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class HardLevelActivity extends AppCompatActivity {

    /**
     * Tiles are numbered 1 to 12 row by row, three to a row, so tile n's neighbours are n-1 and
     * n+1 within its row, and n-3 and n+3 above and below; every click handler below tests exactly
     * those cells.
     */
    private TextView tvHard1, tvHard2, tvHard3, tvHard4, tvHard5, tvHard6, tvHard7, tvHard8, tvHard9, tvHard10, tvHard11, tvHard12;
    /**
     * Shows the run time and is also the clock that winHardLevel reads the score from, via its
     * base.
     */
    private Chronometer hardChronometer;
    private SharedPreferences hardSharedPreferences;
    /**
     * Obtained once in onCreate and reused for every commit in winHardLevel.
     */
    private SharedPreferences.Editor hardEditor;
    /**
     * Holds base minus now, a negative millisecond offset, while the picture dialog has the clock
     * paused.
     */
    private long timeStartStop=0;
    /**
     * Key for the stored best-time minutes in the "hardData" preferences; it is paired with
     * hardSecKey.
     */
    String hardMinKey ="Minutes";
    String hardSecKey ="Seconds";
    /**
     * Loaded once in onCreate and shared by the back key and both win-dialog buttons, each of
     * which shows it only if isLoaded() is true.
     */
    private InterstitialAd mInterstitialAd;

    private AdView adView;
    /**
     * Working copies of the stored best minutes and seconds; winHardLevel refreshes them from
     * preferences before each comparison.
     */
    int hmin=0,hsec=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard_level);

        // Starts the mobile ads SDK with the app id before any ad request is made in this method.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        // The banner gets a plain request, with no targeting added to the builder.
        adView=findViewById(R.id.adViewHard);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // The interstitial request starts here so it has time to load before the player leaves the
        // screen.
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        //hide the action bar
        getSupportActionBar().hide();


        tvHard1=findViewById(R.id.tvOneHard);
        tvHard2=findViewById(R.id.tvTwoHard);
        tvHard3=findViewById(R.id.tvThreeHard);
        tvHard4=findViewById(R.id.tvFourHard);
        tvHard5=findViewById(R.id.tvFiveHard);
        tvHard6=findViewById(R.id.tvSixHard);
        tvHard7=findViewById(R.id.tvSevenHard);
        tvHard8=findViewById(R.id.tvEightHard);
        tvHard9=findViewById(R.id.tvNineHard);
        tvHard10=findViewById(R.id.tvTenHard);
        tvHard11=findViewById(R.id.tvElevenHard);
        tvHard12=findViewById(R.id.tvTweleveHard);

        /*********creating file for data to store****/
        hardSharedPreferences= getSharedPreferences("hardData",MODE_PRIVATE);
        // Every later putInt goes through this one editor and takes effect on commit.
        hardEditor= hardSharedPreferences.edit();



        /*************chronometer */
        hardChronometer= findViewById(R.id.hardChronometer);
        // Setting the base to now makes the display start at zero; the %s in the format is
        // replaced by the running time.
        hardChronometer.setBase(SystemClock.elapsedRealtime());
        hardChronometer.setFormat("Time(%s)");
        hardChronometer.start();


        // Marks tile 12 as the only blank. The handlers find the blank by this text, and the
        // starting pictures are whatever the inflated layout gives.
        tvHard12.setText("0");



        // Tile 1 is the top-left corner, so only tiles 2 and 4 can hold the blank.
        tvHard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one tile reads "0" at a time, so at most one branch matches and a tap with
                // no blank neighbour does nothing.
                if(tvHard2.getText().toString()=="0"){
                    // The blank must take the tapped picture before the tapped tile is whitened;
                    // reversing the two steps would copy white into the blank.
                    tvHard2.setBackground(tvHard1.getBackground());
                    tvHard1.setText("0");
                    // Any label other than "0" marks a filled cell, so a moved tile simply gets
                    // "1".
                    tvHard2.setText("1");
                    tvHard1.setBackgroundResource(R.drawable.whitebground);
                    // The win check runs after the move has finished, so it sees the updated
                    // backgrounds.
                    winHardLevel();
                }else if(tvHard4.getText().toString()=="0"){
                    tvHard4.setBackground(tvHard1.getBackground());
                    tvHard4.setText("1");
                    tvHard1.setText("0");
                    tvHard1.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });
        // Tile 2 is top-middle, with neighbours 1, 3 and 5.
        tvHard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard1.getText().toString()=="0"){
                    tvHard1.setBackground(tvHard2.getBackground());
                    tvHard1.setText("1");
                    tvHard2.setText("0");
                    tvHard2.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard3.getText().toString()=="0"){
                    tvHard3.setBackground(tvHard2.getBackground());
                    tvHard3.setText("1");
                    tvHard2.setText("0");
                    tvHard2.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard5.getText().toString()=="0"){
                    tvHard5.setBackground(tvHard2.getBackground());
                    tvHard5.setText("1");
                    tvHard2.setText("0");
                    tvHard2.setBackgroundResource(R.drawable.whitebground);
                }
            }
        });


        // Tile 3 is the top-right corner, with neighbours 2 and 6.
        tvHard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard2.getText().toString()=="0"){
                    tvHard2.setBackground(tvHard3.getBackground());
                    tvHard2.setText("1");
                    tvHard3.setText("0");
                    tvHard3.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard6.getText().toString()=="0"){
                    tvHard6.setBackground(tvHard3.getBackground());
                    tvHard6.setText("1");
                    tvHard3.setText("0");
                    tvHard3.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });

        // Tile 4 starts the second row, with neighbours 1, 5 and 7.
        tvHard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard1.getText().toString()=="0"){
                    tvHard1.setBackground(tvHard4.getBackground());
                    tvHard1.setText("1");
                    tvHard4.setText("0");
                    tvHard4.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard5.getText().toString()=="0"){
                    tvHard5.setBackground(tvHard4.getBackground());
                    tvHard5.setText("1");
                    tvHard4.setText("0");
                    tvHard4.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard7.getText().toString()=="0"){
                    tvHard7.setBackground(tvHard4.getBackground());
                    tvHard7.setText("1");
                    tvHard4.setText("0");
                    tvHard4.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });

        // Tile 5 is the only centre cell of the second row and has four neighbours, 2, 4, 6 and 8,
        // checked in that order.
        tvHard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard2.getText().toString()=="0"){
                    tvHard2.setBackground(tvHard5.getBackground());
                    tvHard2.setText("1");
                    tvHard5.setText("0");
                    tvHard5.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard4.getText().toString()=="0"){
                    tvHard4.setBackground(tvHard5.getBackground());
                    tvHard4.setText("1");
                    tvHard5.setText("0");
                    tvHard5.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard6.getText().toString()=="0"){
                    tvHard6.setBackground(tvHard5.getBackground());
                    tvHard6.setText("1");
                    tvHard5.setText("0");
                    tvHard5.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard8.getText().toString()=="0"){
                    tvHard8.setBackground(tvHard5.getBackground());
                    tvHard8.setText("1");
                    tvHard5.setText("0");
                    tvHard5.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });

        // Tile 6 ends the second row, with neighbours 3, 5 and 9.
        tvHard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard3.getText().toString()=="0"){
                    tvHard3.setBackground(tvHard6.getBackground());
                    tvHard3.setText("1");
                    tvHard6.setText("0");
                    tvHard6.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard5.getText().toString()=="0"){
                    tvHard5.setBackground(tvHard6.getBackground());
                    tvHard5.setText("1");
                    tvHard6.setText("0");
                    tvHard6.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard9.getText().toString()=="0"){
                    tvHard9.setBackground(tvHard6.getBackground());
                    tvHard9.setText("1");
                    tvHard6.setText("0");
                    tvHard6.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });


        // Tile 7 starts the third row, with neighbours 4, 8 and 10.
        tvHard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard4.getText().toString()=="0"){
                    tvHard4.setBackground(tvHard7.getBackground());
                    tvHard4.setText("1");
                    tvHard7.setText("0");
                    tvHard7.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard8.getText().toString()=="0"){
                    tvHard8.setBackground(tvHard7.getBackground());
                    tvHard8.setText("1");
                    tvHard7.setText("0");
                    tvHard7.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard10.getText().toString()=="0"){
                    tvHard10.setBackground(tvHard7.getBackground());
                    tvHard10.setText("1");
                    tvHard7.setText("0");
                    tvHard7.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });
        // Tile 8 is the centre of the third row, with neighbours 5, 7, 9 and 11.
        tvHard8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard5.getText().toString()=="0"){
                    tvHard5.setBackground(tvHard8.getBackground());
                    tvHard5.setText("1");
                    tvHard8.setText("0");
                    tvHard8.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard7.getText().toString()=="0"){
                    tvHard7.setBackground(tvHard8.getBackground());
                    tvHard7.setText("1");
                    tvHard8.setText("0");
                    tvHard8.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard9.getText().toString()=="0"){
                    tvHard9.setBackground(tvHard8.getBackground());
                    tvHard9.setText("1");
                    tvHard8.setText("0");
                    tvHard8.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard11.getText().toString()=="0"){
                    tvHard11.setBackground(tvHard8.getBackground());
                    tvHard11.setText("1");
                    tvHard8.setText("0");
                    tvHard8.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });
        // Tile 9 ends the third row, with neighbours 6, 8 and 12.
        tvHard9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard6.getText().toString()=="0"){
                    tvHard6.setBackground(tvHard9.getBackground());
                    tvHard6.setText("1");
                    tvHard9.setText("0");
                    tvHard9.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard8.getText().toString()=="0"){
                    tvHard8.setBackground(tvHard9.getBackground());
                    tvHard8.setText("1");
                    tvHard9.setText("0");
                    tvHard9.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard12.getText().toString()=="0"){
                    tvHard12.setBackground(tvHard9.getBackground());
                    tvHard12.setText("1");
                    tvHard9.setText("0");
                    tvHard9.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });
        // Tile 10 is the bottom-left corner, with neighbours 7 and 11.
        tvHard10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard7.getText().toString()=="0"){
                    tvHard7.setBackground(tvHard10.getBackground());
                    tvHard7.setText("1");
                    tvHard10.setText("0");
                    tvHard10.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard11.getText().toString()=="0"){
                    tvHard11.setBackground(tvHard10.getBackground());
                    tvHard11.setText("1");
                    tvHard10.setText("0");
                    tvHard10.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });
        // Tile 11 is bottom-middle, with neighbours 8, 10 and 12.
        tvHard11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard8.getText().toString()=="0"){
                    tvHard8.setBackground(tvHard11.getBackground());
                    tvHard8.setText("1");
                    tvHard11.setText("0");
                    tvHard11.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard10.getText().toString()=="0"){
                    tvHard10.setBackground(tvHard11.getBackground());
                    tvHard10.setText("1");
                    tvHard11.setText("0");
                    tvHard11.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard12.getText().toString()=="0"){
                    tvHard12.setBackground(tvHard11.getBackground());
                    tvHard12.setText("1");
                    tvHard11.setText("0");
                    tvHard11.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });
        // Tile 12 is the bottom-right corner, with neighbours 9 and 11.
        tvHard12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvHard9.getText().toString()=="0"){
                    tvHard9.setBackground(tvHard12.getBackground());
                    tvHard9.setText("1");
                    tvHard12.setText("0");
                    tvHard12.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }else if(tvHard11.getText().toString()=="0"){
                    tvHard11.setBackground(tvHard12.getBackground());
                    tvHard11.setText("1");
                    tvHard12.setText("0");
                    tvHard12.setBackgroundResource(R.drawable.whitebground);
                    winHardLevel();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {

        // With an ad ready, the activity closes only after the ad is dismissed; otherwise back
        // behaves as usual.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // finish runs from the ad's close callback, so the player returns past this
                    // screen only once the ad is gone.
                    finish();
                }
            });
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Pauses the timer while the full picture is shown. For example, after 42 seconds
     * timeStartStop is -42000. On resume the base becomes now minus 42000, so the display
     * continues from 42 seconds. The clock resumes when the dialog is closed.
     */
    public void hardImageClickOpenDialog(View v){
        timeStartStop= hardChronometer.getBase() - SystemClock.elapsedRealtime();
        hardChronometer.stop();
        // A new dialog is built on every call. Its back button is the only path that restarts the
        // clock, whether it is tapped or reached through a cancel.
        final Dialog myDialog= new Dialog(this);
        myDialog.setContentView(R.layout.hard_image_dialog);
        myDialog.setTitle("Original Picture");
        myDialog.show();
        // The button lives in the dialog's own content view, so it is looked up on the dialog
        // after setContentView.
        Button btn= myDialog.findViewById(R.id.hardDialogBackbtn);
        // The system back key or an outside tap cancels the dialog; the clock resumes as with Back.
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                btn.performClick();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hardChronometer.setBase(SystemClock.elapsedRealtime()+ timeStartStop);
                hardChronometer.start();
                // Dismissing the dialog programmatically does not fire the cancel listener, so the
                // clock is restarted just once per opening.
                myDialog.dismiss();
            }
        });
    }
    public void winHardLevel(){
        // Tiles 1 to 11 must each show their target picture and tile 12 must be white, which is
        // the solved board with the blank back in the last cell. Each check compares the
        // ConstantState a background shares with the drawable loaded from that resource, rather
        // than comparing pixels.
        if(tvHard1.getBackground().getConstantState()== getResources().getDrawable(R.drawable.home11).getConstantState() &&
                tvHard2.getBackground().getConstantState()==getResources().getDrawable(R.drawable.home12).getConstantState() &&
                tvHard3.getBackground().getConstantState()== getResources().getDrawable(R.drawable.home13).getConstantState() &&
                tvHard4.getBackground().getConstantState()==getResources().getDrawable(R.drawable.home21).getConstantState() &&
                tvHard5.getBackground().getConstantState()== getResources().getDrawable(R.drawable.home22).getConstantState() &&
                tvHard6.getBackground().getConstantState()==getResources().getDrawable(R.drawable.home23).getConstantState() &&
                tvHard7.getBackground().getConstantState()== getResources().getDrawable(R.drawable.home31).getConstantState() &&
                tvHard8.getBackground().getConstantState()==getResources().getDrawable(R.drawable.home32).getConstantState() &&
                tvHard9.getBackground().getConstantState()== getResources().getDrawable(R.drawable.home33).getConstantState() &&
                tvHard10.getBackground().getConstantState()==getResources().getDrawable(R.drawable.home41).getConstantState() &&
                tvHard11.getBackground().getConstantState()== getResources().getDrawable(R.drawable.home42).getConstantState() &&
                tvHard12.getBackground().getConstantState()==getResources().getDrawable(R.drawable.whitebground).getConstantState()){
            // The current elapsed realtime minus the chronometer base gives milliseconds, and
            // dividing by 1000 turns that into whole seconds. For example, 125000 ms becomes 125.
            long elapsedSeconds=(SystemClock.elapsedRealtime()- hardChronometer.getBase())/1000;

            // The dialog's message and icon are chosen in the branches below, and it is shown at
            // the end of this block.
            final AlertDialog.Builder dialog= new AlertDialog.Builder(this);
            dialog.setTitle("Level Completed.");

            // Runs under a minute are shown in seconds alone. Longer runs go through the
            // minutes-and-seconds branch below.
            if (elapsedSeconds < 60) {
                // The field values are the fallback when nothing is stored yet, so on the first win
                // they are 0.
                hsec=  hardSharedPreferences.getInt(hardSecKey,hsec);  // getting seconds
                hmin=  hardSharedPreferences.getInt(hardMinKey,hmin);

                // A higher time than the stored total is not a record. For example, with 0:20
                // stored, a 35 second run gives 35 > 20 and is shown as a plain score. With
                // nothing stored, the total is 0, so any run lands here.
                if(elapsedSeconds> hmin*60+hsec ) {
                    dialog.setMessage("Your Score: \n"+ elapsedSeconds + " Seconds");
                    dialog.setIcon(R.drawable.winner1);
                    // hsec of 0 here means no record exists yet, because a run under 60 seconds
                    // can only exceed hmin*60 when hmin is 0. For example, a first win in 30
                    // seconds stores 30.
                    if( hsec==0){
                        hsec= (int) elapsedSeconds;
                        hardEditor.putInt(hardSecKey,  hsec);
                        hardEditor.commit();
                    }
                }else{
                    // The minutes key is reset to 0 so that an older record in minutes is fully
                    // replaced. For example, with 1:10 stored, a 40 second run gives 40 > 70
                    // false, so 0 and 40 are saved.
                    hsec = (int) elapsedSeconds;
                    hardEditor.putInt(hardMinKey, 0);
                    hardEditor.putInt(hardSecKey,  hsec);
                    hardEditor.commit();
                    dialog.setMessage("New High Record! \n"+  hsec+" Seconds");
                    dialog.setIcon(R.drawable.winner2);
                }
            }else{
                // The cast applies to elapsedSeconds before the division. For example, 125 seconds
                // gives 2 minutes and 5 seconds.
                int minutes = (int) elapsedSeconds / 60;
                int second = (int) elapsedSeconds % 60;
                hsec= hardSharedPreferences.getInt(hardSecKey,hsec);
                hmin= hardSharedPreferences.getInt(hardMinKey,hmin);
                // The whole time is compared against the stored time; with nothing stored yet
                // (0:00), this run is saved as the first record.
                if(elapsedSeconds> hmin*60+hsec){
                    dialog.setMessage("Your Score: \n"+  minutes +" Minutes "+ second+" Seconds");
                    dialog.setIcon(R.drawable.winner1);
                    // The first run saves a record only when both stored parts are 0; otherwise a
                    // slower time leaves the stored best alone.
                    if(hmin==0 && hsec==0){
                        hardEditor.putInt(hardMinKey,minutes);
                        hardEditor.putInt(hardSecKey,second);
                        hardEditor.commit();
                    }
                }else{
                    // For example, with 2:30 stored (150 seconds), a 125 second run gives 125 >
                    // 150 false, so 2 minutes and 5 seconds replace the record.
                    dialog.setMessage("Your New Record! \n"+minutes+" Minutes "+second+" Seconds");
                    dialog.setIcon(R.drawable.winner2);
                    hardEditor.putInt(hardMinKey,minutes);
                    hardEditor.putInt(hardSecKey,second);
                    hardEditor.commit();
                }
            }


            // The score has already been read from the base above, so stopping here only freezes
            // the display behind the dialog.
            hardChronometer.stop();

            dialog.setPositiveButton("Play Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Replay waits for the ad to close when an ad is ready; otherwise it restarts
                    // at once.
                    if(mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                finish();
                                // Finishing and relaunching with the same intent builds a new
                                // activity, which resets the board, clock and working fields.
                                startActivity(getIntent());
                            }
                        });
                    }else {
                        finish();
                        startActivity(getIntent());
                    }
                }
            });

            // The menu path opens MainActivity either after the ad closes or right away when no ad
            // is loaded.
            dialog.setNegativeButton("Menu", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent hardIntent=new Intent(HardLevelActivity.this,MainActivity.class);
                                startActivity(hardIntent);
                            }
                        });
                    }else{
                        Intent hardIntent=new Intent(HardLevelActivity.this,MainActivity.class);
                        startActivity(hardIntent);
                    }
                }
            });
            // Creating and showing happen together, after every branch has set the message, icon
            // and buttons.
            dialog.create().show();
        }




    }





}
