/*
 * Shows the memo screen: onCreate sets the layout, toolbar and back navigation, then places a
 * MeMoFragment into the container frame.
 */
package com.valrivik.memovo.ui.memo;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.GeneralActivity;

public class MeMoActivity extends GeneralActivity {

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo);

        initToolBar();
        initUI();

        // loadFragment reads the container field's id, so it has to run after initUI has assigned
        // that field; called earlier it would hit a null reference.
        loadFragment();
    }

    private void loadFragment() {
        replaceFragment(container.getId(), new MeMoFragment(), false);
    }

    private void initUI() {
        container = (FrameLayout) getViewWithId(R.id.container);
        initBack();
    }

}
