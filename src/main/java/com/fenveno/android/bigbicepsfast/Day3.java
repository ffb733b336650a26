/*
 * Runs one day of a biceps workout as a sequence of button presses. Each press advances count and
 * switches between an exercise screen (image, repetition text, description) and a rest screen
 * (rest text, visible countdown, rest background). The countdown is one CountDownTimer, built by
 * startTimer at the first rest and restarted with start() at each later rest. Its ticks go through
 * updateTimer, which formats the time left and plays a click in the last seconds through play and
 * stop. An interstitial ad is requested when the view is built and is offered after the last
 * exercise. Either way out shows a message and opens MainActivity.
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

public class Day3 extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    Button btn;
    /**
     * Index of the step the next press performs. Even values 0 to 12 open a rest, odd values 1 to
     * 13 show an exercise, and 14 ends the day. It grows by one per press and stops growing at 14.
     */
    int count = 0;
    /**
     * rep is shown on every exercise screen and put back after each rest. rest replaces it while a
     * countdown is visible.
     */
    String desc, rep = "7 repetitions";
    String rest = "Take a rest!";
    ImageView img;

    private InterstitialAd mInterstitialAd;
    private TextView timer;
    private CountDownTimer countDownTimer;
    /**
     * Only startTimer sets this and only stopTimer clears it. A rest restarted with
     * countDownTimer.start() leaves it false, so it reads true only during the rest at step 0.
     */
    private boolean timerRunning;

    /**
     * Starts at 60 000 ms (one minute) and is overwritten on every tick, so it holds the time left
     * in the latest countdown. startTimer reads it as the length of the countdown it builds.
     */
    private long timeLeftMilisec = 1000 * 60;

    /**
     * Created on demand by play and released and nulled by stop, so null means no click player is
     * held.
     */
    MediaPlayer mediaPlayer;

    public Day3() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_day3, container, false);
        final ImageView img = v.findViewById(R.id.imageView);
        final Button btn = v.findViewById(R.id.next);
        final TextView txtR = v.findViewById(R.id.repetitions);
        final TextView descr = v.findViewById(R.id.description);
        // The countdown view is kept in a field because updateTimer writes to it from tick
        // callbacks. The other views are locals captured by the click listener.
        timer = v.findViewById(R.id.countdown);
        txtR.setText(rep);
        timer.setVisibility(View.INVISIBLE);

        // Before any press, the layout's own image and this description form the first
        // conventional curl screen. Step 1 shows the same exercise again after the first rest.
        descr.setText(R.string.conventionalbarbelcurl);

        //set background color at the start
        final RelativeLayout relativeLayout = v.findViewById(R.id.rel);

        //for ads in the app
        MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // The ad is built and requested once per view creation. It can load while the user works
        // through the exercises, and it is checked only at step 14.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        //request an ad
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // When a shown ad is closed, this listener gives the same message and navigation as the
        // branch taken when no ad is loaded. Both ways out of the day therefore end alike.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 0 is the only step that creates the countdown, through startTimer. Every
                // later stopTimer or countDownTimer.start() call dereferences that object, so this
                // step must stay first.
                if (count == 0) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    //start timer
                    startTimer();

                    //set background color for rest
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                    count++;
                } else if (count == 1) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.conventionalcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.conventionalbarbelcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);

                    // Cancelling ends the rest early if the user presses before the minute runs
                    // out. stop then releases the click player, so a click still playing from the
                    // last seconds does not carry into the exercise.
                    stopTimer();
                    stop();
                    count++;
                } else if (count == 2) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                    count++;
                    // Reuses the timer built at step 0 instead of making a new one.
                    // CountDownTimer.start() counts again from the length given at construction,
                    // so each later rest runs a full minute whatever timeLeftMilisec holds, and
                    // timerRunning stays false.
                    countDownTimer.start();
                } else if (count == 3) {

                    // Steps 3, 5 and 7 show drag curls, and steps 9, 11 and 13 show hammer curls,
                    // each after its own rest.
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();

                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);

                    count++;
                } else if (count == 4) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;

                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                } else if (count == 5) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();

                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 6) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;

                    countDownTimer.start();

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                } else if (count == 7) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.dragcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.dragcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    stopTimer();
                    stop();

                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;

                } else if (count == 8) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;

                    countDownTimer.start();

                } else if (count == 9) {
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

                } else if (count == 10) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;

                    countDownTimer.start();

                } else if (count == 11) {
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


                } else if (count == 12) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;

                    countDownTimer.start();

                } else if (count == 13) {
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
                } else if (count == 14) {

                    //meaning the ad is loaded-show now
                    if (mInterstitialAd.isLoaded()) {
                        // After show() the ad takes over the screen. The return to MainActivity
                        // happens in onAdClosed.
                        mInterstitialAd.show();
                    } else {

                        // count is not increased at step 14, so each further press runs this step
                        // again.
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        //returning to home screen after Day3
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }
            }
        });
        return v;
    }

    //sound
    public void play() {
        // The player is created by the first call after a stop and reused by later calls until
        // stop releases it.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        }
        mediaPlayer.start();
    }


    public void stop() {
        // With no player held, only the null assignment runs. This lets exercise steps call stop
        // unconditionally.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Decides by timerRunning. After a rest restarted with start(), it would build a new timer
     * from timeLeftMilisec rather than cancel the running one.
     */
    public void startStop() {
        if (timerRunning) {
            stopTimer();
        } else {
            startTimer();
        }

    }

    //timer
    public void startTimer() {
        // The first call counts down from 60 000 ms. Ticks every 500 ms give each displayed second
        // about two updates.
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // Only the field is zeroed here. The display keeps the text written by the last
                // tick.
                timeLeftMilisec = 0;
            }
        }.start();

        timerRunning = true;
    }

    //timer
    public void updateTimer() {
        // The cast applies to timeLeftMilisec before dividing. Values stay at or below 60 000, so
        // nothing is lost. Example: 42 500 ms gives minutes 0 and seconds 42 500 % 60 000 / 1000 =
        // 42, shown as 0:42.
        int minutes = (int) timeLeftMilisec / 60000;
        int seconds = (int) timeLeftMilisec % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads single-digit seconds, so 5 300 ms shows as 0:05 rather than 0:5.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        timer.setText(timeLeftText);
        // Ticks are 500 ms apart, so seconds 3 and 2 each call play about twice on the same
        // player. At 1 and 0, play runs and the next check releases that player within the same
        // call.
        if (seconds <= 3) {
            play();
        }
        if (seconds <= 1) {
            stop();
        }
    }

    //timer
    public void stopTimer() {
        // Needs the timer made by startTimer. It is null until step 0 has run.
        countDownTimer.cancel();
        timerRunning = false;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Any other context makes attaching fail
        // with a RuntimeException.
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
        // Dropping the reference on detach makes onButtonPressed skip the callback while no
        // activity is attached.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the step-0 countdown is cancelled here. It is not resumed on return, and the next
        // press moves on to the exercise.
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


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
