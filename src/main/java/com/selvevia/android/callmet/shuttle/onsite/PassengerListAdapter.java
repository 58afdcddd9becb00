/*
 * Lists passengers to choose from, one row per PassengerInfo showing the start location, party
 * size and last four phone digits. The adapter is the click listener for each row's call icon and
 * state text. The call icon opens the PhoneBindDialogs phone dialog with the string in its tag.
 * The state text forwards its PassengerInfo to PassengerSelectListener with an action derived from
 * the passenger's state. convert sets the tags that onClick reads, so a click always refers to the
 * row's current data.
 */
package com.selvevia.android.callmet.shuttle.onsite;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.AdapterViewHolder;
import com.selvevia.android.callmet.adapter.MultiTypeAdapter;
import com.selvevia.android.callmet.bean.PassengerInfo;
import com.selvevia.android.callmet.shuttle.PhoneBindDialogs;

import java.util.List;

public class PassengerListAdapter extends MultiTypeAdapter<PassengerInfo> implements View.OnClickListener {

    /**
     * Context used to inflate rows, format string resources and open the phone dialog.
     */
    private Context context3;
    /**
     * May be null, and then clicks on the state text are ignored.
     */
    private PassengerSelectListener listener;

    public PassengerListAdapter(Context context, List<PassengerInfo> models,PassengerSelectListener listener) {
        super(context, models);
        this.context3 = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Row type goes to AdapterViewHolder, but every type inflates the same getLayoutId layout.
        int type = getItemViewType(position);
        AdapterViewHolder holder;
        // Listeners are attached only when a row is first inflated. Recycled rows keep them, and
        // only their tags change in convert.
        if(convertView==null){
            convertView = LayoutInflater.from(context3).inflate(getLayoutId(),parent,false);
            holder = new AdapterViewHolder(convertView,type);
            convertView.findViewById(R.id.call).setOnClickListener(this);
            convertView.findViewById(R.id.state_txt).setOnClickListener(this);
            convertView.setTag(holder);

        }else {
            holder = (AdapterViewHolder) convertView.getTag();
        }
        // convert runs for new and recycled rows alike, so tags and texts always match the current
        // position.
        convert(holder,position,getItem(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Tag set in convert: a String on the call icon, and the row's PassengerInfo on the state
        // text.
        Object tag = v.getTag();
        switch(v.getId())
        {
            case R.id.call:
                if(tag!=null && tag instanceof String)
                {
                    String phoneNo = (String) tag;
                    PhoneBindDialogs.showPhoneBindDialogIfContext(context3,phoneNo);
                }
                break;
            case R.id.state_txt:
                if(tag!=null && tag instanceof PassengerInfo && listener!=null)
                {
                    PassengerInfo passengerInfo = (PassengerInfo) tag;

                    // States 3 and 4 map to action 1 and state 5 to action 2. For example, a
                    // passenger in state 5 reaches the listener as (info, 2). Any other state does
                    // nothing.
                    switch(passengerInfo.state)
                    {
                        case 3:
                        case 4:
                            listener.onPassengerSelected(passengerInfo,1);
                            break;
                        case 5:
                            listener.onPassengerSelected(passengerInfo,2);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void convert(AdapterViewHolder holder, int position, PassengerInfo data) {
        // Background is reset to white on every bind.
        holder.itemView.setBackgroundColor(Color.WHITE);
        TextView phoneTxt = (TextView) holder.getView(R.id.phone_last_num);
        TextView addressTxt = (TextView) holder.getView(R.id.location);
        TextView stateTxt = (TextView)holder.getView(R.id.state_txt);
        TextView countTxt = (TextView)holder.getView(R.id.passenger_count);

        ImageView phoneBtn = (ImageView)holder.getView(R.id.call);

        phoneBtn.setTag(String.valueOf(data.id));

        stateTxt.setTag(data);
        // Only numbers longer than four characters show their last four digits, for example
        // "12345678" shows "5678". Otherwise phoneTxt is cleared, so a recycled row shows nothing.
        if(!TextUtils.isEmpty(data.mPhoneNo) && data.mPhoneNo.length()>4)
        {
            phoneTxt.setText(context3.getString(R.string.phone_last_num,
                    data.mPhoneNo.substring(data.mPhoneNo.length()-4)));
        }
        else
        {
            phoneTxt.setText("");
        }

        // orderPerson is formatted into the passenger_count string resource.
        countTxt.setText(context3.getString(R.string.passenger_count,data.orderPerson));

        addressTxt.setText(data.slocation);
    }

    @Override
    public int getLayoutId(){
        return R.layout.layout_switch_shttule_item;
    }
}
