/*
 * Shows one tutorial page. newInstance stores the page index in the arguments, and initUI picks
 * the Italian or English image set from the default locale's language, then the image for that
 * index. The start button is shown on page 3; it opens MainActivity and finishes the host
 * activity. initEvents attaches the click handler to the button found in initUI, so initUI must
 * run first.
 */
package com.valrivik.memovo.ui.tutorial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.home.MainActivity;

import java.util.Locale;

public class TutorialFragment extends GeneralFragment implements View.OnClickListener {

    /**
     * Argument key for the page index. Bundle.getInt returns 0 when the key is missing, so a
     * fragment built without newInstance shows the first page.
     */
    private static final String PAGE = "PAGE";
    private ImageView imageView;
    private Button buttonStart;

    public static TutorialFragment newInstance(int page) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    protected void initUI() {

        imageView = (ImageView) getViewWithId(R.id.img_tutorial);
        buttonStart = (Button) getViewWithId(R.id.buttonStart);

        // Switch image with right locale.
        if (Locale.getDefault().getLanguage().equals("it"))
            initIT();
        else
            init();

    }

    @Override
    protected void initEvents() {
        buttonStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Start main activity
        getMyActivity().openActivity(MainActivity.class);
        // Finishing the host activity removes the tutorial from the task, so Back from
        // MainActivity does not return here.
        getMyActivity().finish();
    }

    private void initIT() {

        int page = getArguments().getInt(PAGE);

        // Only indexes 0 to 3 are mapped. Any other index leaves the image unset and does not
        // touch the start button.
        switch (page) {
            case 0:
                imageView.setBackgroundResource(R.drawable.img_tutorial_1);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.img_tutorial_2);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.img_tutorial_3);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.img_tutorial_4);
                // Show button to open main activity.
                buttonStart.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void init() {

        // Uses the same page mapping as initIT but with the _eng drawables. It applies to every
        // language except Italian, so "fr", for example, also gets these images.
        int page = getArguments().getInt(PAGE);

        switch (page) {
            case 0:
                imageView.setBackgroundResource(R.drawable.img_tutorial_1_eng);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.img_tutorial_2_eng);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.img_tutorial_3_eng);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.img_tutorial_4_eng);
                // Show button to open main activity.
                buttonStart.setVisibility(View.VISIBLE);
                break;
        }

    }

}
