package com.valrivik.memovo.ui;

import android.os.Bundle;
import android.view.View;

import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.Helper;

/**
 * Opened when the server answers 426: this version is too old, and the button leads to the store
 * page of the app.
 */
public class UpdateActivity extends GeneralActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        getViewWithId(R.id.buttonUpdate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Helper.linkTo(this, AppContract.MEMOVO_URL);
    }
}
