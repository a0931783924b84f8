/*
 * Lets the user search a list of banks handed in through the Intent extra "bankList". The list
 * feeds a NetbankingAdapter shown in the ListView, and every change to the search field passes the
 * current text to the adapter's filter. The back image closes the screen.
 */
package com.telrirex.gorb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.NetbankingAdapter;
import com.telrirex.gorb.utils.AppUtils;

import java.util.ArrayList;

public class PaymentChooseNetBanking extends Activity {

    ImageView backButton;
    NetbankingAdapter bankListAdapter;
    /**
     * Refers to this activity and is used wherever a Context is needed below.
     */
    private final PaymentChooseNetBanking self = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_netbanking_search);

        AppUtils.setStatusBarColor(self,
                getResources().getColor(R.color.status_bar_red_color));

        TextView editText = (TextView) findViewById(R.id.payment_search_netbanking);
        ListView bankListView = (ListView) findViewById(R.id.bank_list);
        backButton = (ImageView) findViewById(R.id.back_img);

        Bundle bundle = getIntent().getExtras();
        ArrayList bankList = null;

        // With no extras, or no list under the key, no adapter is set. The list then stays empty,
        // and typing in the search field does nothing.
        if (bundle != null) {
            bankList = (ArrayList) bundle.getSerializable("bankList");
        }

        if (bankList != null && bankListView != null) {
            bankListAdapter = new NetbankingAdapter(self, bankList);
            bankListView.setAdapter(bankListAdapter);
        }

        editText.addTextChangedListener(searchWatcher);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs the adapter's filter with the whole current text on every change, not just with
            // the characters that were typed.
            if (bankListAdapter != null) {
                bankListAdapter.getFilter().filter(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable text) {
        }
    };
}
