/*
 * Runs one day's biceps workout as a fragment whose single button moves a counter through
 * alternating exercise and rest screens. When the steps run out, it shows an interstitial ad or
 * goes straight back to MainActivity. onCreateView binds the views, starts loading the ad and
 * installs the click handler, and each click below step 18 redraws the screen for the current step
 * and advances count. Rest screens run a 60-second CountDownTimer whose ticks pass through
 * updateTimer to the countdown label and to the click sound in play and stop. The timer, the sound
 * player and the host listener are shared fields that the lifecycle callbacks cancel, release and
 * clear.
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

public class Day16 extends Fragment {
    private InterstitialAd mInterstitialAd;

    /**
     * Rest length in milliseconds: 1000 * 60 is 60000, and this value seeds timeLeftMilisec for
     * the first countdown.
     */
    private static final long TIME_TO_REST = 1000 * 60;

    /**
     * Click-sound player, created on demand by play and set back to null by stop, so a null value
     * means no player is held.
     */
    MediaPlayer mediaPlayer;

    ImageView img;
    Button btn;
    String desc;
    /**
     * Countdown label, kept as a field because updateTimer writes to it from timer callbacks long
     * after onCreateView returns.
     */
    private TextView timer;
    /**
     * Host activity, set in onAttach and cleared in onDetach; onButtonPressed only calls it while
     * non-null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Built once by startTimer at step 0; later rests call start() on this same object, which
     * restarts it from the length it was built with.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by startTimer and cleared by stopTimer; onPause and startStop read it to decide whether
     * there is a countdown to cancel.
     */
    private boolean timerRunning;
    /**
     * Milliseconds left, rewritten on every tick and zeroed by onFinish; startTimer uses it as the
     * new timer's length, so a timer built after a cancel resumes from the last tick instead of
     * 60000.
     */
    private long timeLeftMilisec =TIME_TO_REST;

    /**
     * Step counter that drives the button handler. Even values lead to a rest screen and odd
     * values lead back to an exercise screen. The value 18 finishes the day.
     */
    int count = 0;
    /**
     * Label for exercise screens; rest screens replace it with rest, and each exercise step puts
     * it back.
     */
    String rep = "12 repetitions";
    String rest ="Take a rest!";





    public Day16() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_day16, container, false);
        // These final locals, not the img and btn fields of the same names, are what the click
        // handler captures and updates.
        final ImageView img = v.findViewById(R.id.imageView);
        Button btn = v.findViewById(R.id.next);
        final TextView txtR = v.findViewById(R.id.repetitions);
        final TextView descr = v.findViewById(R.id.description);
        timer = v.findViewById(R.id.countdown);
        txtR.setText(rep);
        // The first screen is an exercise: the countdown stays hidden until step 0, and the
        // description starts on closegripcurl, the same text steps 1 and 3 show.
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.closegripcurl);
        final RelativeLayout relativeLayout = v.findViewById(R.id.rel);

        // Loading starts as soon as the view is built, so the ad has the whole workout to load
        // before step 18 checks isLoaded.
        MobileAds.initialize(getActivity(),
                "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());




        // Runs when the user dismisses the ad shown at step 18.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));

            }
        });


        // Each branch redraws the screen for one step and increments count, so steps 0 to 17 run
        // once each, in order. Exercises are closegripcurl at 1 and 3, reversecurl at 5, 7 and 9,
        // hammercurl at 11, 13 and 15, and concentrationcurl at 17. Step 18 does not increment, so
        // further clicks repeat the finish, and no branch handles values above 18.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(count == 0){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    // Only step 0 calls startTimer, while timeLeftMilisec is still 60000; every
                    // later rest reuses this timer through countDownTimer.start().
                    startTimer();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                    count++;


                }else if(count == 1){
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // Leaving a rest cancels the countdown and releases the click player.
                    // countDownTimer is already set here because step 0 always runs before step 1.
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

                    // The timer was cancelled at step 1, so start() runs a fresh 60-second rest,
                    // but timerRunning stays false.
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
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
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
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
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
                }else if(count == 9) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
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
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.hammercurl);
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
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.hammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if(count ==14){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }else if(count == 15) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.hammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if(count ==16){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }else if(count == 17) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.concentrationcurla);
                    txtR.setText(rep);
                    descr.setText(R.string.concentrationcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;

                }else if(count == 18){

                    // Step 18 ends the day. If an ad is ready, it is shown and its onAdClosed
                    // handler navigates away. Otherwise the same toast and navigation run here
                    // directly.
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
     * Creates the player from the host's base context when none is held, then starts it; it needs
     * getActivity() to be non-null, so it only works while attached. A held player is restarted,
     * not duplicated.
     */
    public void play(){
        if(mediaPlayer ==null){
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);

        }
        mediaPlayer.start();
    }
    /**
     * Releases the player if one exists and always leaves the field null, so callers need not
     * check first and play will build a new one next time.
     */
    public void  stop(){
        if(mediaPlayer!=null) {
            mediaPlayer.release();

        }
        mediaPlayer= null;

    }

    /**
     * Toggles on timerRunning: cancels a running countdown, or builds a new one from
     * timeLeftMilisec, so it continues from the last tick.
     */
    public void startStop(){

        if(timerRunning){
            stopTimer();
        }else{

            startTimer();
        }
    }

    /**
     * Ticks every 500 ms, so each displayed second is usually redrawn twice. onFinish zeroes
     * timeLeftMilisec without redrawing, so the label keeps the last tick's text.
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
        // The cast applies before the division, so the long is narrowed to int first. Example:
        // 9800 ms gives minutes 0 and second 9, padded to 0:09, and 60000 ms gives 1:00.
        int minutes = (int) timeLeftMilisec /60000;
        int second = (int) timeLeftMilisec %60000/1000;

        String timeLeftText = "";

        timeLeftText += minutes;
        timeLeftText += ":";
        if(second<10) timeLeftText += "0";
        timeLeftText += second;
        timer.setText(timeLeftText);
        // second ignores minutes, so 3, 2, 1 and 0 left in the current minute start the click. At
        // second 1 or 0, play runs and then stop releases the player within the same call.
        if(second<=3){

            play();

        }
        if(second<=1){
            stop();
        }
    }
    /**
     * cancel() needs countDownTimer to exist, which is why onDestroy tests it for null first.
     */
    public void stopTimer(){
        countDownTimer.cancel();
        timerRunning =false;
    }

    /**
     * Passes the Uri to the host while attached, and drops it otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Throws a RuntimeException unless the host implements this class's own nested interface, a
     * type distinct from Day2.OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Only a countdown built by startTimer is cancelled here.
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
     * Callback that onAttach requires the host to implement and that onButtonPressed invokes.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
