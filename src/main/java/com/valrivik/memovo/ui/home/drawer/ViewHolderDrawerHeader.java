/*
 * Sets up the drawer header: the cover image is loaded into the top banner with Picasso, scaled to
 * fill and cropped to its bounds, while the name text is cleared and the profile picture is
 * hidden.
 */
package com.valrivik.memovo.ui.home.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FacebookManager;
import com.squareup.picasso.Picasso;

public class ViewHolderDrawerHeader extends RecyclerView.ViewHolder {


    ImageView coverImg;
    TextView userName;
    ImageView imageViewProfile;
    FacebookManager facebookManager;

    public ViewHolderDrawerHeader(View itemView) {
        super(itemView);
        this.userName = (TextView) itemView.findViewById(R.id.name);
        this.imageViewProfile = (ImageView) itemView.findViewById(R.id.circleView);
        this.coverImg = (ImageView) itemView.findViewById(R.id.rowHeader);
    }

    /**
     * Resets the name and hides the profile image each time it runs, so a recycled header never
     * shows earlier user data.
     */
    public void init() {
        this.facebookManager = new FacebookManager();

        Picasso
            .with(itemView.getContext())
            .load(R.drawable.img_cover_logged)
            .fit()
            .centerCrop()
            .into(coverImg);

        userName.setText("");
        imageViewProfile.setVisibility(View.GONE);
    }
}
