/*
 * Shows a scrollable list of workout entries that survives restarts by storing it as JSON in
 * SharedPreferences. onCreate wires the add button, loads the saved list and hands that same list
 * object to MyListAdapter, so later changes to mExampleList appear once the adapter is notified.
 * insertItem appends entries up to a fixed cap, and onNoteClick relabels the tapped entry and
 * shows a day fragment over the list; both write the whole list back through saveData. Back first
 * pops a shown fragment; otherwise the activity finishes and StarterActivity is started.
 */
package com.fenveno.android.bigbicepsfast;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Row taps from MyListAdapter arrive through OnNoteClickListener in onNoteClick, while the Day
 * fragment listener interfaces are implemented by the empty onFragmentInteraction below.
 */
public class MainActivity extends AppCompatActivity implements MyListAdapter.ExampleViewHolder.OnNoteClickListener
        ,Day1.OnFragmentInteractionListener,Day2.OnFragmentInteractionListener,
        Day3.OnFragmentInteractionListener,Day4.OnFragmentInteractionListener,Day5.OnFragmentInteractionListener,
        Day6.OnFragmentInteractionListener,Day7.OnFragmentInteractionListener,Day8.OnFragmentInteractionListener,
        Day9.OnFragmentInteractionListener,Day10.OnFragmentInteractionListener,Day11.OnFragmentInteractionListener,
        Day12.OnFragmentInteractionListener,Day13.OnFragmentInteractionListener,Day14.OnFragmentInteractionListener
        ,Day15.OnFragmentInteractionListener,Day16.OnFragmentInteractionListener,
        Day24.OnFragmentInteractionListener{

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created in onCreate after loadData; insertItem and onNoteClick call it to redraw rows, so
     * they depend on onCreate having run first.
     */
    private MyListAdapter mAdapter;
    public String finish = "finished";
    /**
     * Loaded once in loadData and never reassigned afterwards. This matters because the adapter
     * keeps this exact object, and a new list assigned here would not reach the RecyclerView.
     */
    ArrayList<ExampleItem> mExampleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Wiring the button before loadData does no harm, because a click can only be handled
        // after onCreate returns, and by then the list and adapter exist.
        SetInsertButton();
        // Must run before the adapter is created below, since MyListAdapter is given mExampleList
        // and would otherwise receive null.
        loadData();

        mRecyclerView = findViewById(R.id.item_list);
        mLayoutManager = new LinearLayoutManager(this);
        // Passing this as the click listener makes row taps come back to onNoteClick with the
        // tapped position.
        mAdapter = new MyListAdapter(mExampleList, this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);




    }



    /**
     * Serializes the entire list, not just the changed entry, under the same preferences name and
     * key that loadData reads; the two methods must keep these strings identical.
     */
    private void saveData() {
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();

        String json = gson.toJson(mExampleList);
        editor.putString("task list", json);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later loadData in the same process already sees the new JSON.
        editor.apply();
    }
    /**
     * Rebuilds mExampleList from the stored JSON, or starts with an empty list on first run.
     */
    private void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        // When the key is absent, null is returned; Gson turns a null string into a null result,
        // which the check below replaces with an empty list.
        String json = sharedPreferences.getString("task list", null);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ExampleItem>, so Gson
        // builds ExampleItem objects rather than generic maps.
        Type type = new TypeToken<ArrayList<ExampleItem>>() {}.getType();


        mExampleList= gson.fromJson(json, type);


        if(mExampleList ==null){
            mExampleList =new ArrayList<>();
        }

    }



    /**
     * Routes taps on the add button to insertItem.
     */
    private void SetInsertButton() {
        Button buttonInsert = findViewById(R.id.buttonAdd);
        buttonInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertItem();
            }
        });
    }



    /**
     * Caps the list at 25 entries. Sizes 0 to 23 get a new workout, so the first 24 taps on an
     * empty list give 24 workouts. At size 24 a notice entry is appended instead, and at 25 or
     * more nothing is added. For example, at size 23 a tap adds the 24th workout, the next tap
     * adds the notice, and every later tap leaves the list unchanged.
     */
    private void insertItem() {


        if (mExampleList.size() <= 23){
           mExampleList.add(new ExampleItem("New Workout"));
       } else if(mExampleList.size()==24) {
           mExampleList.add(new ExampleItem("You added maximum numbers of exercises"));
        } else if (mExampleList.size()>24){
            mExampleList.size();
        }

        mAdapter.notifyItemInserted(mExampleList.size());
        // notifyDataSetChanged rebinds every row, so the display matches the list whichever branch
        // ran.
        mAdapter.notifyDataSetChanged();
        // Saves on every tap, including taps that added nothing.
        saveData();

    }


    /**
     * Required because OnNoteClickListener extends View.OnClickListener. Row taps reach this
     * activity through onNoteClick instead, so this body is empty.
     */
    public void onClick(View v) {


    }

    /**
     * Single empty handler for the Day fragments' listener interfaces; nothing reported here
     * changes the list.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Positions 0 to 23 each run the same steps. The entry is relabeled as finished and that row
     * is redrawn. A new day fragment replaces whatever is in the fragmentTab container, and the
     * transaction is pushed on the back stack. Then a toast is shown and the list is saved. The
     * relabel happens as soon as the entry is tapped, before the day is shown. Any other position
     * matches no branch and does nothing: the notice entry at 24, or -1 for a row no longer bound.
     */
    @Override
    public void onNoteClick(int position) {

        if (position == 0){
            // The new label becomes visible only through notifyItemChanged, which rebinds this one
            // row from the list.
            mExampleList.get(position).ChangeText1("Training 1 finished!");
            mAdapter.notifyItemChanged(position);
            Day1 fragment = new Day1();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // replace removes any day fragment already shown in fragmentTab, so at most one day is
            // displayed over the list.
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            // The back stack entry is what lets onBackPressed pop the day and return to the list
            // instead of leaving the activity.
            fragmentTransaction.addToBackStack(null);
            // commit schedules the transaction, so the fragment appears after this method returns
            // rather than immediately.
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercises",Toast.LENGTH_SHORT).show();
            // Saving here keeps the finished label after a restart, since loadData restores the
            // text stored by this call.
            saveData();


        } else if (position == 1) {
            mExampleList.get(position).ChangeText1("Training 2 finished!");
            mAdapter.notifyItemChanged(position);
            Day2 fragment = new Day2();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();
        } else if (position == 2) {
            mExampleList.get(position).ChangeText1("Training 3 finished!");
            mAdapter.notifyItemChanged(position);
            Day3 fragment = new Day3();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 3) {
            mExampleList.get(position).ChangeText1("Training 4 finished!");
            mAdapter.notifyItemChanged(position);
            Day4 fragment = new Day4();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 4) {
            mExampleList.get(position).ChangeText1("Training 5 finished!");
            mAdapter.notifyItemChanged(position);
            Day5 fragment = new Day5();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 5) {
            mExampleList.get(position).ChangeText1("Training 6 finished!");
            mAdapter.notifyItemChanged(position);
            Day6 fragment = new Day6();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();


        } else if (position == 6) {
            mExampleList.get(position).ChangeText1("Training 7 finished!");
            mAdapter.notifyItemChanged(position);
            Day7 fragment = new Day7();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 7) {
            mExampleList.get(position).ChangeText1("Training 8 finished!");
            mAdapter.notifyItemChanged(position);
            Day8 fragment = new Day8();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 8) {
            mExampleList.get(position).ChangeText1("Training 9 finished!");
            mAdapter.notifyItemChanged(position);
            Day9 fragment = new Day9();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();


        } else if (position == 9) {
            mExampleList.get(position).ChangeText1("Training 10 finished!");
            mAdapter.notifyItemChanged(position);
            Day10 fragment = new Day10();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 10) {
            mExampleList.get(position).ChangeText1("Training 11 finished!");
            mAdapter.notifyItemChanged(position);
            Day11 fragment = new Day11();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 11) {
            mExampleList.get(position).ChangeText1("Training 12 finished!");
            mAdapter.notifyItemChanged(position);
            Day12 fragment = new Day12();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 12) {
            mExampleList.get(position).ChangeText1("Training 13 finished!");
            mAdapter.notifyItemChanged(position);
            Day13 fragment = new Day13();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();
        } else if (position == 13) {
            mExampleList.get(position).ChangeText1("Training 14 finished!");
            mAdapter.notifyItemChanged(position);
            Day14 fragment = new Day14();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 14) {
            mExampleList.get(position).ChangeText1("Training 15 finished!");
            mAdapter.notifyItemChanged(position);
            Day15 fragment = new Day15();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 15) {
            mExampleList.get(position).ChangeText1("Training 16 finished!");
            mAdapter.notifyItemChanged(position);
            Day16 fragment = new Day16();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 16) {
            // From here through position 22 the day fragments repeat. Position 16 opens Day10, 17
            // opens Day11, and so on, until 22 opens Day16.
            mExampleList.get(position).ChangeText1("Training 17 finished!");
            mAdapter.notifyItemChanged(position);
            Day10 fragment = new Day10();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 17) {
            mExampleList.get(position).ChangeText1("Training 18 finished!");
            mAdapter.notifyItemChanged(position);
            Day11 fragment = new Day11();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 18) {
            mExampleList.get(position).ChangeText1("Training 19 finished!");
            mAdapter.notifyItemChanged(position);
            Day12 fragment = new Day12();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 19) {
            mExampleList.get(position).ChangeText1("Training 20 finished!");
            mAdapter.notifyItemChanged(position);
            Day13 fragment = new Day13();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 20) {
            mExampleList.get(position).ChangeText1("Training 21 finished!");
            mAdapter.notifyItemChanged(position);
            Day14 fragment = new Day14();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 21) {
            mExampleList.get(position).ChangeText1("Training 22 finished!");
            mAdapter.notifyItemChanged(position);
            Day15 fragment = new Day15();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 22) {
            mExampleList.get(position).ChangeText1("Training 23 finished!");
            mAdapter.notifyItemChanged(position);
            Day16 fragment = new Day16();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        } else if (position == 23) {
            mExampleList.get(position).ChangeText1("Training 24 finished!");
            mAdapter.notifyItemChanged(position);
            // Only this last workout position opens Day24.
            Day24 fragment = new Day24();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentTab, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Toast.makeText(MainActivity.this,"Dont leave until you finish all exercisesi",Toast.LENGTH_SHORT).show();
            saveData();

        }


    }

    /**
     * Empty override of the activity's pointer-capture callback, so capture changes have no effect
     * here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Back first closes a shown day and returns to the list. Otherwise, after the default Back
     * handling, StarterActivity is started again on top of the stack.
     */
    @Override
    public void onBackPressed() {
        // popBackStackImmediate runs the pop at once and returns true only when a day fragment
        // transaction was on the back stack. Returning then keeps this activity and its list open.
        if (getFragmentManager().popBackStackImmediate()) return;
        super.onBackPressed();
        // super.onBackPressed has already finished this activity, so the list is rebuilt from
        // saved data the next time StarterActivity opens it.
        Intent home = new Intent(MainActivity.this, StarterActivity.class);
        startActivity(home);

    }
}
