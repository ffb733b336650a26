/*
 * Runs one workout day on a single screen: each press of the next button moves a step counter on,
 * switching between an exercise view (image, repetition text, description) and a rest view with a
 * one-minute countdown. The first rest builds a CountDownTimer in startTimer. Later rests restart
 * that same object with start(). Each exercise step cancels the countdown and releases the click
 * sound player that updateTimer plays near zero. After the last exercise, a press shows an
 * interstitial ad if one has loaded, and closing that ad or having none both send the user back to
 * MainActivity.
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

public class Day5 extends Fragment {
    ImageView img;
    Button btn;
    /**
     * Created lazily by play and released and nulled by stop, so it holds a player only during the
     * last seconds of a rest countdown.
     */
    MediaPlayer mediaPlayer;
    /**
     * Requested once each time the view is created; its listener and the final button press are
     * the two paths back to MainActivity.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Step index for the button. Even values 0 to 14 show a rest screen on the next press, odd
     * values 1 to 15 show an exercise, and 16 leaves the screen. It only ever increases.
     */
    int count = 0;
    /**
     * Countdown label. It is found in onCreateView before any tick can reach updateTimer, because
     * ticks only begin once the first rest starts.
     */
    private TextView timer;
    String desc;
    String rep = "8 repetitions";
    String rest = "Take a rest!";
// 1 minute = 60000 ms
    private CountDownTimer countDownTimer;
    /**
     * Remaining rest time. Every tick overwrites it and onFinish sets it to 0. Its value when
     * startTimer runs becomes the new timer's length, so the first rest lasts 60000 ms, one
     * minute.
     */
    private long timeLeftMilisec = 60000;
    /**
     * Set only by startTimer and cleared by stopTimer; rests restarted through
     * countDownTimer.start() leave it false.
     */
    private boolean timerRunning;


    /**
     * Host activity, set in onAttach and cleared in onDetach; onButtonPressed skips the call while
     * it is null.
     */
    private OnFragmentInteractionListener mListener;

    public Day5() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_day5, container, false);
        // This local shadows the img field, and the click handler uses the local; the handler
        // captures these views, so they are declared final.
        final ImageView img = view.findViewById(R.id.imageView);
        Button button = view.findViewById(R.id.next);
        final TextView txtR = view.findViewById(R.id.repetitions);
        final TextView descr = view.findViewById(R.id.description);
        timer = view.findViewById(R.id.countdown);
        // The screen opens on the first exercise: repetition text and wide grip curl description
        // shown, countdown hidden until the first rest.
        txtR.setText(rep);

        timer.setVisibility(View.INVISIBLE);
        descr.setText(R.string.widegripcurl);

        final RelativeLayout relativeLayout = view.findViewById(R.id.rel);

        //ads
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(getActivity());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Closing the ad ends the day the same way as the no-ad branch at step 16: a short toast,
        // then MainActivity is started.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Back to the main screen
                Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });


        // Each press runs one branch chosen by count and then increments it, except the final
        // branch, which leaves count at 16 so any later press repeats the exit. After the opening
        // wide grip curl set, presses alternate rest and exercise: two more wide grip curl sets,
        // then three reverse curl sets and three EZ bar preacher curl sets.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (count == 0) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    // Only the first rest builds the timer. Every odd step calls stopTimer, which
                    // calls cancel on countDownTimer, so this step must run before any of them.
                    startTimer();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                } else if (count == 1) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.widegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.widegripcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // Cancelling stops further ticks, and stop releases any click still sounding
                    // when the user skips the rest early.
                    stopTimer();
                    stop();
                    count++;
                } else if (count == 2) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    // start() on the existing timer restarts it from its original length, 60000
                    // ms, not from timeLeftMilisec, and it leaves timerRunning false as stopTimer
                    // set it.
                    countDownTimer.start();
                } else if (count == 3) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.widegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.widegripcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 4) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    count++;

                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                } else if (count == 5) {
                    img.setVisibility(view.VISIBLE);
                    // From step 5 the image and description switch to the reverse curl for three
                    // sets.
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 6) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    count++;
                    countDownTimer.start();
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                } else if (count == 7) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 8) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 9) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.reversecurlbarbell);
                    txtR.setText(rep);
                    descr.setText(R.string.reversecurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 10) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 11) {
                    img.setVisibility(view.VISIBLE);
                    // Steps 11, 13 and 15 show the EZ bar preacher curl.
                    img.setImageResource(R.drawable.ezpreacbarcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.ezbarpreachcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                } else if (count == 12) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 13) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.ezpreacbarcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.ezbarpreachcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    count++;
                }else if (count == 14) {
                    img.setVisibility(view.INVISIBLE);
                    txtR.setText(rest);
                    timer.setVisibility(view.VISIBLE);
                    descr.setVisibility(view.INVISIBLE);
                    relativeLayout.setBackgroundResource(R.drawable.restfortraining);
                    count++;
                    countDownTimer.start();
                } else if (count == 15) {
                    img.setVisibility(view.VISIBLE);
                    img.setImageResource(R.drawable.ezpreacbarcurls);
                    txtR.setText(rep);
                    descr.setText(R.string.ezbarpreachcurl);
                    descr.setVisibility(view.VISIBLE);
                    timer.setVisibility(view.INVISIBLE);
                    stopTimer();
                    stop();
                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);
                    // count reaches 16 here, so the next press takes the exit branch.
                    count++;
                }else if (count == 16) {

                    // If the ad has not finished loading, the user goes straight to MainActivity.
                    // Otherwise the ad listener does so once the ad is closed.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // Back to the main screen
                        Toast.makeText(getActivity(), "You finished for today", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }

                }

            }
        });
        return view;
    }


    /**
     * Creates the click player on the first call after a stop and starts it; while the player
     * exists, repeated calls from each 500 ms tick reuse it rather than creating another.
     */
    public void play() {

        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        mediaPlayer.start();

    }

    /**
     * Releases the player and nulls the field, so the next play builds a fresh one; with no
     * player, only the null assignment takes effect.
     */
    public void stop() {

        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;

    }


    /**
     * Chooses between stopTimer and startTimer by timerRunning. startTimer then resumes from
     * timeLeftMilisec, which holds the time left at the last tick.
     */
    public void startStop() {
        if (timerRunning) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    public void startTimer() {
        // Built with the current timeLeftMilisec and a 500 ms tick interval; each tick stores the
        // remaining time and redraws the label.
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // The label is not redrawn here, so it keeps the text from the last tick.
                timeLeftMilisec = 0;

            }
        }.start();

        timerRunning = true;

    }

    public void updateTimer() {
        // The cast binds to timeLeftMilisec before the division. Example: 59500 ms gives 0 minutes
        // and 59 seconds, shown as 0:59; 3400 ms gives 0 and 3, shown as 0:03.
        int minutes = (int) timeLeftMilisec / 60000;
        int seconds = (int) timeLeftMilisec % 60000 / 1000;

        String timeLeftText = "";
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads seconds to two digits, so 5 seconds shows as 0:05 rather than 0:5.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;


        timer.setText(timeLeftText);
        // From 3 seconds down, each tick starts the click. At 1 second or less, the player is
        // started and then released in the same call.
        if (seconds <= 3) {
            play();

        }
        if (seconds <= 1) {
            stop();

        }
    }

    public void stopTimer() {
        // Throws NullPointerException while no timer has been built. Callers reach it only after
        // step 0 has run startTimer, or behind the timerRunning and null checks.
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Forwards the URI to the host activity when one is attached; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attachment fail with a RuntimeException.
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
        // Cleared so the fragment keeps no reference to the activity it has left.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the first rest, started by startTimer, sets timerRunning, so only that countdown is
        // cancelled when the fragment pauses.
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
     * Contract the host activity implements; it receives whatever URI onButtonPressed is given.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
