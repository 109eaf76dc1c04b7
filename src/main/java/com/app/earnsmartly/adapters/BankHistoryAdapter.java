/*
 * Shows payout history in a RecyclerView, one banklisthistory row per entry, with the amount,
 * payment method, destination account, transaction id and time. The holder looks up its five
 * TextViews once. onBindViewHolder reads the entry at that position and sets each label only when
 * its value is non-null, adding a prefix such as "By: " or "Date: ".
 */
package com.app.earnsmartly.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.response.BankHistoryResponse;

import java.util.List;

public class BankHistoryAdapter extends RecyclerView.Adapter<BankHistoryAdapter.Holder> {

    Context context;
    List<BankHistoryResponse.Data> dataBeanList;
    /**
     * Set to the most recently created holder by each onCreateViewHolder call.
     */
    Holder holder;

    public BankHistoryAdapter(Context context, List<BankHistoryResponse.Data> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View convertView = layoutInflater.inflate(R.layout.banklisthistory, parent, false);
        holder = new Holder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String points = dataBeanList.get(position).getAmount();
        final String payment = dataBeanList.get(position).getPayment_method();
        final String sendto = dataBeanList.get(position).getSendTo();
        final String tid = dataBeanList.get(position).getTransaction_id();
        final String time = dataBeanList.get(position).getSuccess_TransactionTime();
        final String account = dataBeanList.get(position).getSendTo();
        // The raw values are logged joined with no separator, and a null one appears as the text
        // null.
        Log.e("points" , "" +points + payment + sendto + tid +time);
        if (points != null) {
          // An amount of "200" is shown as "200 coins".
          holder.tvpoints.setText(points+" "+"coins");
            Log.e("points" , "" +points);
        }

        if (payment != null) {
           holder.payment_method.setText("By: "+ payment );

        }
        // This text is replaced by the account line below, which reads the same destination.
        if (sendto != null) {
            holder.sendto.setText(sendto );
        }
        if (tid != null) {
           // Each optional line keeps its label in front of the value; for example, an id of "T1"
           // shows as "Transaction Id: T1".
           holder.transactionId.setText("Transaction Id: "+ tid );
        }
        if (time != null) {
           holder.transactionTime.setText("Date: "+ time );
        }
        if (account != null) {
            holder.sendto.setText("Account: "+ account );
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry; the list is read as it was given at each call.
        return dataBeanList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tvpoints,payment_method,sendto,transactionId,transactionTime;


        /**
         * The views are looked up once per holder, so binding only sets text and does no
         * searching.
         */
        public Holder(View itemView) {
            super(itemView);

            payment_method = itemView.findViewById(R.id.payment_method);
            tvpoints = itemView.findViewById(R.id.points);
            sendto = itemView.findViewById(R.id.send_To);
            transactionId = itemView.findViewById(R.id.transaction);
            transactionTime = itemView.findViewById(R.id.time);
        }


    }
}
