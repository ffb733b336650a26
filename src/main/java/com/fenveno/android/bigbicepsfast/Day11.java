/*
 * Runs one day of a biceps workout as a fragment that a single Next button steps through. Eight
 * one-minute rests alternate with exercise screens for close-grip, concentration and cheat curls,
 * and a final press ends the day. The click listener keeps its position in count and on each press
 * swaps the image, caption, description and background together. Rest screens drive a
 * CountDownTimer whose ticks redraw the countdown through updateTimer and, in the last seconds,
 * sound a click through play and stop. An interstitial ad loaded while the view is built is shown
 * at the end, and both closing it and the no-ad path lead to MainActivity.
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

public class Day11 extends Fragment {
    /**
     * Bundle keys read in onCreate into mParam1 and mParam2; a key absent from the arguments
     * leaves the matching field null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach to the host activity and cleared in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    public Day11() {
        // Required empty public constructor
    }

    Button btn;

    /**
     * Step index for the click listener, from 0 to 16: even values up to 14 open a rest, odd
     * values up to 15 open an exercise, and 16 finishes the day and is never passed.
     */
    int count = 0;
    String rep = "12 repetitions";
    String rest = "Take a rest!";
    ImageView img;

    /**
     * Created and loaded in onCreateView and shown only from step 16.
     */
    private InterstitialAd mInterstitialAd;

    String desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params keep their null default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Created only by startTimer, which step 0 calls first; stopTimer dereferences it, so it must
     * not run before that first rest has begun.
     */
    private CountDownTimer countDownTimer;
    /**
     * True only between startTimer and stopTimer; restarting the existing timer with start() does
     * not set it.
     */
    private boolean timerRunning;
    private TextView timer;
    /**
     * Sixty seconds; each tick overwrites it with the time remaining and onFinish sets it to 0.
     */
    private long timeLeftMilisec = 60000;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_day11, container, false);
        final ImageView img = view.findViewById(R.id.imageView);
        final Button button = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        // Held in a field rather than a local because updateTimer writes to it from the countdown
        // callbacks.
        timer = view.findViewById(R.id.countdown);


        txtR.setText(rep);
        // Before the first press the screen already shows the first exercise: repetition caption,
        // close-grip description and no countdown.
        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.closegripcurl);
        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);

        // Loading starts when the view is built; step 16 checks isLoaded, so an ad that has not
        // finished loading by then is skipped.
        MobileAds.initialize(getActivity(),
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Closing the ad is the second way out of the day, giving the same toast and MainActivity
        // launch as the no-ad branch.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });

        // Each press advances through alternating exercise and rest screens
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Step 0 is the only place that calls startTimer, so the CountDownTimer is built
                // here from timeLeftMilisec while it still holds 60000; every later rest reuses
                // that object.
                if (count == 0) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    startTimer();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                } else if (count == 1) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // stopTimer ends the countdown and stop releases any click player left from
                    // its final seconds, so the next rest's play creates a fresh one.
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
                    // start() runs the timer built at step 0 again from its full 60000 ms,
                    // whatever timeLeftMilisec now holds; timerRunning stays false.
                    countDownTimer.start();
                } else if (count == 3) {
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
                } else if (count == 4) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);

                } else if (count == 5) {
                    // Steps 5, 7 and 9 switch the exercise from close-grip to concentration curls.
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
                    img.setImageResource(R.drawable.concentrationcurla);
                    txtR.setText(rep);
                    descr.setText(R.string.concentrationcurl);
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
                    img.setImageResource(R.drawable.concentrationcurla);
                    txtR.setText(rep);
                    descr.setText(R.string.concentrationcurl);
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
                    // Steps 11, 13 and 15 switch to cheat curls, the last exercise of the day.
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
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
                    img.setImageResource(R.drawable.cheatcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.cheatcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 14) {
                    img.setVisibility(View.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(View.VISIBLE);
                    descr.setVisibility(View.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();

                } else if (count == 15) {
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
                } else if (count == 16) {
                    // count is not increased here, so every later press returns to this branch;
                    // with a loaded ad, navigation waits for onAdClosed, otherwise it happens at
                    // once.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }
            }
        });

        return view;
    }

    MediaPlayer mediaPlayer;

    /**
     * Creates the click player only when none exists, so consecutive ticks reuse one player until
     * stop releases it.
     */
    public void play() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        }
        mediaPlayer.start();
    }

    /**
     * Releases the player and clears the field; with no player it only resets the field to null.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Chooses between stopping and starting by timerRunning, so it only cancels a countdown begun
     * through startTimer.
     */
    public void startStop() {
        if (timerRunning) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    /**
     * Builds a new timer from the current timeLeftMilisec, ticking every 500 ms; after a cancel
     * the remaining time carries over, e.g. a stop at 42000 ms gives a 42-second countdown on the
     * next call.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stored before updateTimer runs, because updateTimer reads the field, not the
                // argument.
                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                timeLeftMilisec = 0;
            }
        }.start();
        timerRunning = true;
    }


    /**
     * Formats the remaining time as m:ss, e.g. 9400 ms gives minutes 0 and sec 9 and so "0:09",
     * while 60000 ms gives "1:00".
     */
    public void updateTimer() {
        int minutes = (int) timeLeftMilisec / 60000;
        int sec = (int) timeLeftMilisec % 60000 / 1000;

        String timerLeft = "" + minutes;
        timerLeft += ":";
        if (sec < 10) {
            timerLeft += "0";
        }
        timerLeft += sec;

        timer.setText(timerLeft);
        // Each tick at 3 seconds or less calls play; from 1 second down the same tick then
        // releases the player, so the next tick starts with a new one.
        if (sec <= 3) {
            play();
        }
        if (sec <= 1) {
            stop();
        }
    }


    /**
     * Cancelling stops further onTick and onFinish calls but leaves timeLeftMilisec at its last
     * ticked value.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;

    }


    /**
     * Forwards the uri to the host only while attached; after onDetach it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface, otherwise attaching throws and
        // the fragment cannot be shown.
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
        // Only the step-0 rest, started through startTimer, has timerRunning set, so only that
        // countdown is cancelled on pause.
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
