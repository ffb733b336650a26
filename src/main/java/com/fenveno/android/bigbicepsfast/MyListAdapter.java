/*
 * Binds each ExampleItem's line text to a row inflated from layout_list_item. It reads the list it
 * was given by reference, so the caller's changes show after a notify call. Each row's holder
 * forwards taps to the one OnNoteClickListener, passing the row's adapter position.
 */
package com.fenveno.android.bigbicepsfast;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ExampleViewHolder>   {
    private ArrayList<ExampleItem> mExampleList;
    private ExampleViewHolder.OnNoteClickListener mOnNoteClickListener;



    public static class ExampleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView mTextViewLine1;
        OnNoteClickListener onNoteClickListener;


        public ExampleViewHolder(View itemView,OnNoteClickListener onNoteClickListener) {
            super(itemView);
            mTextViewLine1 = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(this);
            // Registering on both the row and its text view routes taps on either to the same
            // onClick.
            mTextViewLine1.setOnClickListener(this);
            this.onNoteClickListener = onNoteClickListener;

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a row is being rebound or removed;
            // that value is passed on unchanged.
            onNoteClickListener.onNoteClick(getAdapterPosition());

        }

        public interface OnNoteClickListener extends View.OnClickListener{

            void onNoteClick(int position);
        }
    }

    public MyListAdapter(ArrayList<ExampleItem> exampleList, ExampleViewHolder.OnNoteClickListener onNoteClickListener ) {
        mExampleList = exampleList;
        mOnNoteClickListener = onNoteClickListener;
    }

    @Override
    public MyListAdapter.ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item,parent,false);
        return new ExampleViewHolder(v, mOnNoteClickListener);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        ExampleItem currentItem = mExampleList.get(position);
        holder.mTextViewLine1.setText(currentItem.getLine1());

    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }


}
