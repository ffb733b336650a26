/*
 * Runs one day's workout screen as a fixed sequence of steps that moves forward on each press of
 * the next button, switching between rest screens and exercise screens. The click handler reads
 * and raises the shared count field to pick the step to show. Rest steps start or restart one
 * CountDownTimer. Each tick of that timer writes timeLeftMilisec and redraws the countdown text
 * through updateTimer, which also plays a click sound in the last seconds. Exercise steps cancel
 * the timer and release the sound player. The first press must run startTimer before any stopTimer
 * or restart, because countDownTimer stays null until then.
 */
package com.fenveno.android.bigbicepsfast;

import android.app.Fragment;
import android.content.Context;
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

public class Day7 extends Fragment {
    /**
     * Chooses the step for the next press. An even value below 18 leads to a rest screen and an
     * odd value to an exercise screen, and each of those presses adds one. Eighteen presses reach
     * 18, and count then stays there.
     */
    int count = 0;
    ImageView img;
    Button btn;
    /**
     * Shown in the repetitions view on the first screen and on every exercise screen.
     */
    String rep = "8 repetitions";
    /**
     * Shown in the same view on rest screens, in place of the repetition count.
     */
    String rest = "Take a rest!";
    String desc;
    /**
     * play creates this player when it is needed, and stop releases it and sets it back to null.
     * Null means no player is held.
     */
    MediaPlayer mediaPlayer;


    //timer
    private TextView timer;
    /**
     * Built only when startTimer runs, which the click handler does at the first press. Later rest
     * steps restart this same instance.
     */
    private CountDownTimer countDownTimer;
    /**
     * Only startTimer sets this true, and only stopTimer sets it false.
     */
    private boolean timerRunning;
    /**
     * Remaining rest time in milliseconds, starting at one minute. Each tick overwrites it and
     * onFinish sets it to 0. startTimer reads it to size a new timer, and updateTimer reads it to
     * format the display.
     */
    private long timeLeftMilisec = 60000;

    /**
     * Host activity set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public Day7() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_day7, container, false);
        // The views are found once. The listener captures them as final locals, so every step
        // changes the same widgets.
        final ImageView img = view.findViewById(R.id.imageView);
        Button btn = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        // Kept in a field, unlike the other views, because updateTimer writes to it from timer
        // ticks outside this method.
        timer = view.findViewById(R.id.countdown);
        txtR.setText(rep);
        // The opening screen is the first exercise: the countdown is hidden and the repetitions
        // and description texts are set, while the image keeps whatever the layout gives it.
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.widegripcurl);

        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press: the one startTimer call in the sequence, which creates
                // countDownTimer and starts a 60000 ms rest.
                if (count == 0) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    startTimer();

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                }else if (count == 1){
                    // Odd steps set every widget explicitly. Steps 1 and 3 show the cheat curl, 5
                    // the wide grip curl, 7 to 11 the reverse curl, and 13 to 17 the hammer curl.
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);

                    // Cancels the rest countdown, then drops any click player still held, so a
                    // sound from the end of the rest does not continue into the exercise.
                    stopTimer();
                    stop();
                    count++;
                } else if (count == 2){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                    count++;
                    // start() restarts the timer built at the first press from the duration it was
                    // given then, 60000 ms. It does not use the current timeLeftMilisec, so each
                    // rest lasts a full minute.
                    countDownTimer.start();
                } else if (count == 3){
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 4){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    count++;
                    countDownTimer.start();

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                } else if (count == 5){
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.widegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.widegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();

                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 6){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                }else if (count == 7){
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
                } else if (count == 8){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 9){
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
                } else if (count == 10){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 11){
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
                } else if (count == 12){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 13){
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.fatgriphammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 14){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 15){
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.fatgriphammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 16){
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 17){
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.hammercurl);
                    txtR.setText(rep);
                    descr.setText(R.string.fatgriphammercurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 18){
                    Toast.makeText(getActivity(),"You finished todays workout", Toast.LENGTH_SHORT).show();
                }
            }

        });


        return view;
    }

     /**
      * Reuses the held player if there is one, otherwise creates it from the activity's context.
      * The fragment therefore needs to be attached when a tick calls this.
      */
     public void play(){
         if(mediaPlayer == null) {
             mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
         }
         mediaPlayer.start();
    }

    /**
     * Does nothing to a missing player but always clears the field, so the next play builds a new
     * one.
     */
    public void stop() {
        //if mediaplayer is not null
        if(mediaPlayer != null) {
            //release media player
            mediaPlayer.release();
            //set to null
        }
        mediaPlayer = null;
    }

    /**
     * Uses timerRunning to toggle. Starting builds a new timer from timeLeftMilisec, so it
     * continues from the time left instead of a full minute.
     */
    public void startStop(){
        if(timerRunning){
            stopTimer();
        }else{
            startTimer();
        }
    }

    public void startTimer() {
        // Ticks every 500 ms, so the whole-second display changes at least once a second. Each
        // call builds a new instance and replaces the reference.
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // Sets the stored time to 0 without redrawing, so the text keeps the value from
                // the last tick.
                timeLeftMilisec = 0;
            }
        }.start();

        timerRunning = true;
    }

    public void updateTimer() {
        // The cast applies to timeLeftMilisec before the division. For example, 45300 ms gives 0
        // minutes and 45300 % 60000 / 1000 = 45 seconds, shown as 0:45, and 7800 ms is shown as
        // 0:07.
        int minutes = (int) timeLeftMilisec / 60000;
        int seconds = (int) timeLeftMilisec % 60000 / 1000;

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        timer.setText(timeLeftText);

        // Only the seconds part is tested, so 62000 ms (1:02) would also click. In a one-minute
        // rest, play runs at 3 and 2 seconds. At 1 and 0 seconds play runs and stop then releases
        // the player in the same tick.
        if(seconds <= 3){
            play();
        }
        if(seconds <= 1){
            stop();
        }
    }

    public void stopTimer() {
        // countDownTimer is assigned only in startTimer, so this needs that call to have happened
        // first.
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Sends the uri to the host only while one is attached. After onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that does not implement the interface fails here at attach time, not at the
        // first callback.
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
        // Cancels only when timerRunning is set, which is the case for a countdown begun by
        // startTimer or startStop.
        if (timerRunning){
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

    /**
     * Callback the host activity must implement, as onAttach requires.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
