/*
 * Shows question-and-answer entries as an accordion in a RecyclerView, with at most one answer
 * open. Each fqa_question_item row shows a question and its answer; onBindViewHolder opens the
 * answer layout only for the row at currentPosition. A tap on a question stores that row's
 * position and rebinds all rows, so the answer open before closes.
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.FQAResponse;

import java.util.List;

public class FndAdapter extends RecyclerView.Adapter<FndAdapter.ViewHolder> {
    private List<FQAResponse.Data> dataList;
    private Context context;
    /**
     * Static, so the open row is shared by every FndAdapter instance and kept while the process
     * lives; it starts at 0, which opens the first answer on first display.
     */
    private static int currentPosition;
    public FndAdapter(List<FQAResponse.Data> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;

    }
    @Override
    public FndAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fqa_question_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final FndAdapter.ViewHolder holder, final int position) {
        FQAResponse.Data dataList_position = dataList.get(position);
        final String getQuestion = dataList_position.getQuestion();
        final String getAnswer = dataList_position.getAnswer();
        if (getQuestion != null)
            holder.tvqus.setText(getQuestion);
        if (getAnswer != null)
            holder.tv_answer.setText(getAnswer);
        // The open row replays slide_down on every rebind, including each one from
        // notifyDataSetChanged.
        if (currentPosition == position) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.linearLayout.startAnimation(animation);
        } else {
            holder.linearLayout.setVisibility(View.GONE);
        }

        holder.tvqus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound.
                currentPosition = position;
                // A full rebind is needed so the row opened before is collapsed too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvqus, tv_answer;
        LinearLayout linearLayout;

        ViewHolder(View view) {
            super(view);
            tvqus = view.findViewById(R.id.tvqus);
            tv_answer = view.findViewById(R.id.tv_answer);
            linearLayout = view.findViewById(R.id.answerlayout);
        }
    }

}
