/*
 * The next button advances count through alternating rest and exercise screens for close-grip,
 * concentration and cheat curls. Rest screens set the rest text, show the countdown and change the
 * background; exercise screens set the image, repetition text and description. The countdown is a
 * CountDownTimer built by startTimer at the first rest and restarted with start() at each later
 * rest. Its onTick stores the time left, and updateTimer formats it and drives a click sound
 * through play and stop near the end. onPause and onDestroy cancel the countdown, and the host
 * activity must implement OnFragmentInteractionListener.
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

/**
 * Fragment for the fourth day: the button alternates rest screens with a countdown and exercise
 * screens, ending with a message at count 16.
 */
public class Day4 extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    Button btn;
    /**
     * Step index advanced once per press. Even values 0 to 14 open a rest, odd values 1 to 15 show
     * an exercise, and 16 is the last step and no longer advances.
     */
    int count = 0;
    /**
     * rep is shown on every exercise screen and restored after each rest. rest replaces it while
     * the countdown is visible.
     */
    String desc, rep = "8 repetitions";
    String rest = "Take a rest!";

    ImageView img;

    private TextView timer;
    private CountDownTimer countDownTimer;
    /**
     * Set only by startTimer and cleared only by stopTimer. Rests restarted with
     * countDownTimer.start() leave it false, so it is true only during the step-0 rest.
     */
    private boolean timerRunning;

    /**
     * Begins at 60 000 ms and is overwritten on each tick. startTimer reads it as the length of
     * the countdown it builds.
     */
    private long timeLeftMilisec = 1000 * 60;

    /**
     * Made by play when needed and released and nulled by stop, so null means no click player is
     * held.
     */
    MediaPlayer mediaPlayer;


    public Day4() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * a fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Day4.
     */
    public static Day4 newInstance(String param1, String param2) {
        Day4 fragment = new Day4();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // onCreate reads the two strings back from this bundle.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, for example when the public constructor is used directly. The
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_day4, container, false);

        final ImageView img = v.findViewById(R.id.imageView);
        final Button btn = v.findViewById(R.id.next);
        final TextView txtR = v.findViewById(R.id.repetitions);
        final TextView descr = v.findViewById(R.id.description);
        // Kept as a field because updateTimer sets its text from tick callbacks. The other views
        // are locals captured by the click listener.
        timer = v.findViewById(R.id.countdown);
        txtR.setText(rep);
        timer.setVisibility(View.INVISIBLE);

        // Before any press, the layout's initial image and this description form the first
        // close-grip screen. Step 1 repeats it after the first rest.
        descr.setText(R.string.closegripcurl);

        final RelativeLayout relativeLayout = v.findViewById(R.id.rel);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 0 is the only place the countdown object is created. stopTimer and
                // countDownTimer.start() in later steps dereference it, so this step must stay
                // first.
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
                    img.setImageResource(R.drawable.closegripcurl);
                    txtR.setText(rep);
                    descr.setText(R.string.closegripcurl);
                    descr.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.INVISIBLE);

                    relativeLayout.setBackgroundResource(R.drawable.backgroundcolor);

                    // Cancelling lets the user end a rest early. stop releases the click player so
                    // a click from the last seconds does not continue into the exercise.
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
                    // Restarts the timer built at step 0. CountDownTimer.start() counts from the
                    // length given at construction, so every later rest is a full minute, and
                    // timerRunning stays false.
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
                    img.setVisibility(View.VISIBLE);
                    // Concentration curls run at steps 5, 7 and 9, and cheat curls at 11, 13 and
                    // 15, each after a rest.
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
                    // Only shows a message; the count stays at 16, so each further press shows it
                    // again.
                    Toast.makeText(getActivity(), "You finished todays workout", Toast.LENGTH_SHORT).show();
                }
            }

        });

        return v;
    }

    //sound
    public void play() {
        // The first call after a stop creates the player. Later calls reuse it until stop releases
        // it.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getActivity().getBaseContext(), R.raw.klikkil);
        }
        mediaPlayer.start();
    }


    public void stop() {
        // When no player is held, only the null assignment runs, so exercise steps call this
        // unconditionally.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Chooses by timerRunning. During a rest restarted with start() it would build a second timer
     * from timeLeftMilisec instead of cancelling the running one.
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
        // The first call runs 60 000 ms with a 500 ms tick, so each displayed second normally gets
        // two updates.
        countDownTimer = new CountDownTimer(timeLeftMilisec, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMilisec = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // The display is not updated here. It keeps the last tick's text.
                timeLeftMilisec = 0;
            }
        }.start();

        timerRunning = true;
    }

    //timer
    public void updateTimer() {
        // The cast narrows timeLeftMilisec before dividing. Values stay at or below 60 000, so
        // nothing is lost. Example: 8 700 ms gives minutes 0 and seconds 8 700 % 60 000 / 1000 =
        // 8, shown as 0:08.
        int minutes = (int) timeLeftMilisec / 60000;
        int seconds = (int) timeLeftMilisec % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        timer.setText(timeLeftText);
        // At seconds 3 and 2 the click starts on the same player, usually twice each because of
        // the 500 ms tick. At 1 and 0, play runs and the next check releases the player in the
        // same call.
        if (seconds <= 3) {
            play();
        }
        if (seconds <= 1) {
            stop();
        }
    }

    //timer
    public void stopTimer() {
        // Dereferences the timer that step 0 creates, so this must not run before that step.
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
        // A host that does not implement the listener makes attaching fail with a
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
        // Cleared on detach so onButtonPressed skips the callback while no activity is attached.
        mListener = null;
    }

    //stop the timer
    @Override
    public void onPause() {
        super.onPause();
        // Only the step-0 countdown is stopped on pause. It is not resumed later, and the next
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
