/*
 * Runs an earlier, shorter workout day: one button moves a step counter from 0 to 13 through
 * alternating rest and exercise screens, with 7 repetitions per set, and step 14 ends the day.
 * onCreate copies two optional string arguments, and onCreateView binds the views, requests an
 * interstitial ad and installs the click handler. Rest screens reuse one 60-second CountDownTimer
 * whose ticks feed updateTimer, which redraws the label and plays a click near the end. The finish
 * either shows the loaded ad, whose close handler opens MainActivity, or opens MainActivity at
 * once.
 */
package com.fenveno.android.bigbicepsfast;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Day2 extends Fragment {
    private InterstitialAd mInterstitialAd;

    /**
     * 1000 * 60 gives 60000 ms, the starting value of timeLeftMilisec and so the length of every
     * rest.
     */
    private static final long TIME_TO_REST = 1000 * 60;

    MediaPlayer mediaPlayer;
    /**
     * Bundle keys whose string values onCreate copies into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView img;
    Button btn;
    String desc;
    private TextView timer;
    private OnFragmentInteractionListener mListener;
    /**
     * Built once at step 0 by startTimer; later rests restart this same object with start().
     */
    private CountDownTimer countDownTimer;
    private boolean timerRunning;
    /**
     * Updated on each tick and zeroed on finish; startTimer builds its timer from this value, not
     * from TIME_TO_REST.
     */
    private long timeLeftMilisec =TIME_TO_REST;

    private String mParam1;
    private String mParam2;
    /**
     * Step counter: 0 to 13 alternate rest on even values and exercise on odd values, and 14
     * finishes the day without advancing further.
     */
    int count = 0;
    String rep = "7 repetitions";
    String rest ="Take a rest!";


    public Day2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments Bundle, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);


        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_day2, container, false);
        final ImageView img = v.findViewById(R.id.imageView);
        Button btn = v.findViewById(R.id.next);
        final TextView txtR = v.findViewById(R.id.repetitions);
        final TextView descr = v.findViewById(R.id.description);
        timer = v.findViewById(R.id.countdown);
        txtR.setText(rep);
        timer.setVisibility(View.INVISIBLE);
        // The opening screen is the widegripcurl exercise, with the countdown hidden until step 0.
        descr.setText(R.string.widegripcurl);
       final RelativeLayout relativeLayout = v.findViewById(R.id.rel);

        // The ad load starts when the view is built, so it can be ready by the time step 14 checks
        // isLoaded.
        MobileAds.initialize(getActivity(),
                "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());




        // Runs after the ad shown at step 14 is dismissed, giving the same toast and navigation as
        // the branch used when no ad loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));

            }
        });
        // Each branch redraws one step and increments count. Exercises are widegripcurl at 1,
        // closegripcurl at 3, 5 and 7, and dumbellcurl at 9, 11 and 13.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(count == 0){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    // The only call to startTimer, made while timeLeftMilisec is still 60000.
                    startTimer();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                    count++;


                }else if(count == 1){
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.widegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.widegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // stopTimer is safe from a null timer here because step 0 has already built
                    // countDownTimer.
                    stopTimer();
                    stop();

                    count++;
                }else if (count == 2){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;

                    // start() restarts the cancelled timer for a full 60 seconds; timerRunning is
                    // not set, so onPause will not cancel this rest.
                    countDownTimer.start();


                }else if(count ==3) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if(count ==4){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                }else if(count == 5) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if(count ==6){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                }else if(count == 7) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if(count ==8){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if(count == 9) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if(count ==10){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }else if(count == 11) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if(count ==12){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }else if(count == 13) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.dumbellcurlsa);
                    txtR.setText(rep);
                    descr.setText(R.string.dumbellcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if(count == 14){
                    // If the ad has loaded, show it and let onAdClosed navigate; otherwise toast
                    // and open MainActivity directly. count stays 14, so repeated clicks repeat
                    // this branch.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }
            }
        });

        return  v;
    }



    /**
     * Builds the player from the host's base context only when none is held, then starts it;
     * getActivity() must be non-null.
     */
    public void play(){
        if(mediaPlayer ==null){
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);

        }
        mediaPlayer.start();
    }
    /**
     * Releases any held player and always nulls the field, so the next play creates a fresh one.
     */
    public void  stop(){
        if(mediaPlayer!=null) {
            mediaPlayer.release();

        }
        mediaPlayer= null;

    }

    /**
     * Cancels a running countdown, or otherwise builds a new one resuming from timeLeftMilisec.
     */
    public void startStop(){

        if(timerRunning){
            stopTimer();
        }else{

            startTimer();
        }
    }

    /**
     * New timer of timeLeftMilisec length, ticking every 500 ms; onFinish zeroes the remaining
     * time without touching the label.
     */
    public void startTimer(){
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500){
            public void onTick(long millisUntilFinished){
                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }
            public void onFinish(){
                timeLeftMilisec =0;
            }
        }.start();
        timerRunning= true;
    }

    public void updateTimer(){
        // The long is cast to int before dividing. Example: 2700 ms gives minutes 0 and second 2,
        // shown as 0:02.
        int minutes = (int) timeLeftMilisec /60000;
        int second = (int) timeLeftMilisec %60000/1000;

        String timeLeftText = "";

        timeLeftText += minutes;
        timeLeftText += ":";
        if(second<10) timeLeftText += "0";
        timeLeftText += second;
        timer.setText(timeLeftText);
        // A remainder of 3 seconds or less starts the click. At 1 or 0, the player is started and
        // then released in the same tick.
        if(second<=3){

            play();

        }
        if(second<=1){
            stop();
        }
    }
    /**
     * Requires countDownTimer to be non-null; onDestroy guards this call for that reason.
     */
    public void stopTimer(){
        countDownTimer.cancel();
        timerRunning =false;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Day2's own nested interface, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only a timer started by startTimer is cancelled on pause.
        if (timerRunning)
            stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A rest restarted with start() leaves timerRunning false and runs on through a pause, so
        // the countdown is cancelled and the click player released once the day is left.
        if (countDownTimer != null) {
            stopTimer();
        }
        stop();
    }




    /**
     * Host callback required by onAttach and called by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
