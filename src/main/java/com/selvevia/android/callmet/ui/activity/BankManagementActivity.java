/*
 * Lists the driver's bound bank cards with masked numbers and opens the bind-card screen for the
 * first card. loadBankCards shows a loading dialog and sends a GET with a BankCardListCallback
 * that holds this activity. showBankCards is package-visible; it keeps the list in bankCards and
 * sets a fresh adapter on the list view. The bind screen is started with requestCode 100.
 * onActivityResult reloads the cards only when that request returns RESULT_OK with a true
 * bind-state extra, so a successful bind refreshes the list.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.platform.util.ResourceUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BindBankBean;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.HttpUtils;

import app.settings.ServerUrls;

import java.util.ArrayList;
import java.util.List;

public class BankManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last list given to showBankCards, or null before any arrives. onClick reads only its first
     * element.
     */
    private List<BindBankBean> bankCards;
    private ListView bankListView;

    /**
     * The same code starts the bind screen and filters onActivityResult, so the two must stay
     * equal.
     */
    private final int requestCode = 100;

    @Override
    public int initLayoutId() {
        return R.layout.layout_bank_management;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.bank_card_management);
        // First fetch of the cards; a successful bind later triggers another through
        // onActivityResult.
        loadBankCards();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initTopBar(View topBarView, TextView leftButton, TextView titleView, TextView rightButton) {
        leftButton.setOnClickListener(new BankManagementFinishClickListener(this));
        titleView.setText(getString(R.string.bank_card_management));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bankListView = (ListView) findViewById(R.id.bank_lv);
        // The footer layout is inflated without a parent and added below the cards. It is added
        // here, before showBankCards sets any adapter, which suits older ListView versions that
        // need footers added before setAdapter.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_bank_management_footer, null);
        applyButtonStyle(headView.findViewById(R.id.btn));
        headView.setOnClickListener(this);
        bankListView.addFooterView(headView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled bind screen, leave the list as it is.
        if (requestCode != this.requestCode || resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // A missing extra reads as false, so only an explicit success triggers a reload.
        boolean isSuccess = data.getBooleanExtra("bundle_card_bind_state", false);
        if (isSuccess) {
            loadBankCards();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.bank_action) {
            return;
        }
        // With no cards loaded, or an empty list, the click does nothing.
        BindBankBean bankCard = null;
        if (bankCards != null && !bankCards.isEmpty()) {
            bankCard = bankCards.get(0);
        }
        if (bankCard == null) {
            return;
        }
        Intent intent = new Intent(BankManagementActivity.this, BankBindCardActivity.class);
        // Only the first card is passed; putExtra compiles here only because BindBankBean is
        // Serializable or Parcelable.
        intent.putExtra("bundle_card_info", bankCard);
        startActivityForResult(intent, requestCode);
    }

    private void loadBankCards() {
        showLoadingDialog();
        HttpUtils.get(ServerUrls.driverBindBankInfoUrl, new BankCardListCallback(this));
    }

    /**
     * Stores the list before the adapter is set, so onClick always sees the same list the rows
     * show.
     */
    void showBankCards(List<BindBankBean> bankCards) {
        BankCardAdapter adapter = new BankCardAdapter(this, bankCards);
        this.bankCards = bankCards;
        bankListView.setAdapter(adapter);
    }

    /**
     * Builds a white rounded rectangle with a thin gray border, sized from the px1 and px8
     * dimensions, as the footer button's background.
     */
    private void applyButtonStyle(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(ResourceUtil.getDimensionPixelOffset(R.dimen.px1), getResources().getColor(R.color.gray_dddddd));
        drawable.setColor(getResources().getColor(R.color.white));
        drawable.setCornerRadius(ResourceUtil.getDimensionPixelOffset(R.dimen.px8));
        drawable.setDither(true);
        view.setBackground(drawable);
    }

    /**
     * Row adapter over a list it does not copy; a null list gives a count of 0, so the list view
     * shows no rows.
     */
    private static class BankCardAdapter extends BaseAdapter {
        private Context context;
        private List<BindBankBean> bankCards;

        public BankCardAdapter(Context context, List<BindBankBean> bankCards) {
            this.context = context;
            this.bankCards = bankCards;
        }

        @Override
        public int getCount() {
            return bankCards != null ? bankCards.size() : 0;
        }

        @Override
        public BindBankBean getItem(int position) {
            return bankCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row gets its background and a ViewHolder stored in its tag; a recycled row
            // reuses that tag, so the lookups run once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_bank_management_item, null);
                applyItemBackground(convertView);
                holder = createViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BindBankBean bankCard = bankCards.get(position);
            bindItem(holder, bankCard);
            return convertView;
        }

        private ViewHolder createViewHolder(View view) {
            ViewHolder holder = new ViewHolder();
            holder.bankNameView = (TextView) view.findViewById(R.id.bank_name);
            holder.bankCardView = (TextView) view.findViewById(R.id.bank_card);
            view.setTag(holder);
            return holder;
        }

        private void applyItemBackground(View view) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(context.getResources().getColor(R.color.bg_bank));
            drawable.setCornerRadius(ResourceUtil.getDimensionPixelOffset(R.dimen.px8));
            drawable.setDither(true);
            view.setBackground(drawable);
        }

        /**
         * Shows the bank name as given and the card number only in masked form.
         */
        private void bindItem(ViewHolder holder, BindBankBean bankCard) {
            holder.bankNameView.setText(bankCard.bankName);
            holder.bankCardView.setText(maskCardNo(bankCard.bankCardNo));
        }

        // Keeps the first group of four digits and the last group, masks the rest in groups of four
        private String maskCardNo(String cardNo) {
            // Null or empty input is returned as is. Example with 19 digits "1234567890123456789":
            // mod = 3, so endSpace = 16. Digits 0–3 stay, giving "1234". Indices 4–15 become
            // stars, with a space before 4, 8 and 12. A space goes before index 16, then the last
            // three digits follow. The result is "1234 **** **** **** 789".
            if (TextUtils.isEmpty(cardNo)) {
                return cardNo;
            }
            StringBuilder builder = new StringBuilder();
            int mod = cardNo.length() % 4;
            // endSpace is the start of the last group, which is mod digits long, or 4 when the
            // length divides by 4. For 16 digits it is 12, giving "1234 **** **** 3456".
            int endSpace = cardNo.length() - (mod == 0 ? 4 : mod);
            List<Integer> separators = new ArrayList<>();
            for (int i = 0; i < cardNo.length(); i++) {
                if (i >= 4 && i < endSpace) {
                    if (i > 0 && i % 4 == 0) {
                        builder.append(" ");
                    }
                    builder.append("*");
                } else {
                    if (i == endSpace) {
                        builder.append(" ");
                    }
                    builder.append(cardNo.charAt(i));
                }
            }
            return builder.toString();
        }

        private static class ViewHolder {
            TextView bankNameView;
            TextView bankCardView;
        }
    }

}
