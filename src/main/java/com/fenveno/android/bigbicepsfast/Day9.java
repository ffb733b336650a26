/*
 * Runs one day's biceps workout as a fixed sequence of screens advanced by a single button. Each
 * press shows either the next exercise, with its image, description and a ten-repetition label, or
 * a rest screen with a 60-second countdown. The click handler keys on count, so screens change
 * only in that order. The first rest builds the CountDownTimer that every later rest restarts, and
 * updateTimer formats each 500 ms tick and plays a click over the last seconds. An interstitial ad
 * is loaded when the view is created and shown after the last exercise; closing it, or finding it
 * not loaded, sends the user to MainActivity, and the host activity must implement
 * OnFragmentInteractionListener.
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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Day9.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class Day9 extends Fragment {

    public Day9() {
        // Required empty public constructor
    }

    /**
     * Step counter for the button. Even values show the rest screen on the next press and odd
     * values show the next exercise. At 18 the day is finished and the counter stops advancing.
     */
    int count = 0;
    ImageView img;
    Button btn;
    /**
     * Countdown label, kept as a field because updateTimer writes to it on every tick.
     */
    private TextView timer;
    String rep = "10 repetitions";
    String rest = "Take a rest!";
    String desc;
    /**
     * Built once, by startTimer at the first rest; later rests call start() on this same object
     * again.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only by startTimer and cleared only by stopTimer; onPause and startStop read it to
     * decide whether to cancel or start.
     */
    private boolean timerRunning;
    /**
     * Milliseconds left in the running rest, updated on each tick; startTimer uses it as the
     * length of the timer it builds, which is 60000 at the first rest.
     */
    private long timeLeftMilisec = 60000;
    /**
     * Click sound player, created lazily by play and released and nulled by stop, so the next play
     * makes a fresh one.
     */
    MediaPlayer mediaPlayer;
    /**
     * Loaded in onCreateView and shown by the button only once count has reached 18.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_day9, container, false);

        // Views are looked up once here and captured by the click listener below, which is why
        // they are final locals.
        final ImageView img = view.findViewById(R.id.imageView);
        Button button = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        timer = view.findViewById(R.id.countdown);
        txtR.setText(rep);
        // The countdown stays hidden until the first rest.
        timer.setVisibility(View.INVISIBLE);
        // The opening screen carries the close grip curl text, so count 0 already stands for that
        // exercise being on show.
        descr.setText(R.string.closegripcurl);
        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);

        // Requesting the ad as the view is made gives it the whole workout to load; isLoaded is
        // checked only at the end.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Closing the ad ends the day the same way as the not-loaded branch below: a toast, then
        // MainActivity.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });

        // Each press runs one branch for the current count and then advances it by one, except at
        // 18. Even counts 0 to 16 switch to the rest screen, and odd counts 1 to 17 show an
        // exercise: close grip curl at 1 and 3, reverse curl at 5, 7 and 9, hammer curl at 11, 13
        // and 15, and concentration curl at 17. With the opening screen, that makes three sets
        // each of the first three exercises and one set of the last.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(count==0){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    // Only this first rest builds the timer, so this branch must run before any
                    // later branch calls countDownTimer.start() or stopTimer, which would
                    // otherwise find the field null.
                    startTimer();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                }
                else if(count == 1){
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // Cancel the rest countdown and release any click sound still playing before
                    // the exercise is shown.
                    stopTimer();
                    stop();
                    count++;
                }
                else if(count == 2){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    // Restarting the same timer reruns the full 60 s it was built with, not the
                    // time left, because CountDownTimer.start() counts again from its original
                    // length.
                    countDownTimer.start();
                }
                else if(count == 3){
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
                }
                else if(count == 4){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                }
                else if(count == 5){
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
                }
                else if(count == 6){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                }
                else if(count == 7){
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
                }
                else if(count == 8){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 9){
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
                }
                else if(count == 10){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 11){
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
                }
                else if(count == 12){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 13){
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
                }
                else if(count == 14){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 15){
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
                }
                else if(count == 16){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                }
                else if(count == 17){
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
                }
                else if(count == 18){
                    // Count no longer changes here, so any further press repeats this check.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // With no ad ready, the day ends at once, the same way onAdClosed does.
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }
            }
        });

        return view;
    }

    /**
     * Reuses the player if one is alive; otherwise it loads the click sound again, as it must
     * after stop has released it.
     */
    public void play(){
        if(mediaPlayer == null){
            mediaPlayer=MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        }
        mediaPlayer.start();
    }
    /**
     * A released MediaPlayer cannot be started again, so the field is cleared and play will build
     * a new one.
     */
    public void stop(){
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Toggles on timerRunning, which startTimer sets and stopTimer clears.
     */
    public void startStop(){
        if(timerRunning)
        {
            stopTimer();
        }
        else{
            startTimer();
        }
    }

    /**
     * Builds a countdown over timeLeftMilisec with a tick every 500 ms, starts it at once and
     * marks the timer as running.
     */
    public void startTimer(){

        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Store the time left before redrawing, because updateTimer reads the field and
                // not the argument.
                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // After the last tick the label keeps its last text; the stored 0 is read only if
                // startTimer builds another timer.
                timeLeftMilisec = 0;
            }
        }.start();
        timerRunning = true;
    }

    public void updateTimer()
    {
        // The cast applies to timeLeftMilisec before the division, so both lines use int
        // arithmetic: 45300 ms gives minute 0 and second 45300 % 60000 / 1000 = 45.
        int minute = (int) timeLeftMilisec / 60000;
        int second = (int) timeLeftMilisec % 60000 / 1000;
        String timeLeftText = "";
        timeLeftText += minute;
        timeLeftText += ":";

        // Pad single-digit seconds, so that 5200 ms prints 0:05 rather than 0:5.
        if(second < 10) timeLeftText += "0";
        timeLeftText += second;
        timer.setText(timeLeftText);

        // Ticks come every 500 ms, so each second is usually seen about twice, and the click
        // starts on every tick from 3 seconds down.
        if (second <= 3){
            play();
        }

        // From 1 second down, the player is released straight after play, so each remaining tick
        // loads the sound anew.
        if (second <= 1){
            stop();
        }

    }

    /**
     * Needs countDownTimer to have been built by startTimer; cancel stops any further ticks and
     * the onFinish call.
     */
    public void stopTimer(){
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Forwards the uri to the host only while attached, because mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface throws, so every activity
        // hosting this fragment must implement it.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the countdown only while timerRunning is set, that is, during a rest started
        // through startTimer.
        if (timerRunning) {
            stopTimer();
        }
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
}
