/*
 * Shows one card of the main screen. When the arguments carry a "pos" index, initData asks the
 * hosting MainActivity for that item and fills the image, title, text and up to three tags. A tap
 * opens a route or scenic screen, chosen by the item's type. getCardView exposes the card so its
 * elevation can be adjusted from outside.
 */
package com.vellelin.hqc.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellelin.hqc.R;
import com.vellelin.hqc.entitys.response.MainItemVo;
import com.vellelin.hqc.module.main.adapter.CardAdapter;
import com.vellelin.hqc.module.place.ui.ScenicActivity;
import com.vellelin.hqc.module.route.ui.RouteMainActivity;

import java.util.Objects;

import talex.zsw.basecore.util.DimenTool;
import talex.zsw.basecore.util.glide.GlideTool;

public class CardFragment extends Fragment {

    /**
     * Set once in initData and read again by the click listener when the card is tapped.
     */
    private MainItemVo data;

    private CardView mCardView;
    private ImageView mImageView;
    private TextView mTvTitle;
    private TextView mTvInfo;
    private TextView mTvTag1;
    private TextView mTvTag2;
    private TextView mTvTag3;

    /**
     * Index into the host's card data; stays 0 unless the "pos" argument is present.
     */
    private int pos = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        mCardView = view.findViewById(R.id.mCardView);
        mImageView = view.findViewById(R.id.mImageView);
        mTvTitle = view.findViewById(R.id.mTvTitle);
        mTvInfo = view.findViewById(R.id.mTvInfo);
        mTvTag1 = view.findViewById(R.id.mTvTag1);
        mTvTag2 = view.findViewById(R.id.mTvTag2);
        mTvTag3 = view.findViewById(R.id.mTvTag3);

        // Lets the card's shadow grow to MAX_ELEVATION_FACTOR times its layout elevation; CardView
        // pads itself for this maximum.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);

        // With no arguments initData is skipped, so data stays null, no click listener is set and
        // the views keep their layout contents.
        if (getArguments() != null) {
            pos = getArguments().getInt("pos");
            initData();
        }
        return view;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public CardView getCardView() {
        return mCardView;
    }


    private void initData() {
        // The host must be a MainActivity; a detached fragment makes requireNonNull throw, and any
        // other host fails the cast.
        data = ((MainActivity) Objects.requireNonNull(getActivity())).getCardData(pos);
        // Only the left corners are rounded, with 12dp converted to pixels for the screen density.
        GlideTool.loadImgRoundedCornersLeft(mImageView, data.getPosterImg(), DimenTool.dp2px(12.0F));
        mTvTitle.setText(data.getProName());
        mTvInfo.setText(data.getContext());

        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is exact and case-sensitive: "ROUTE" opens RouteMainActivity and any
                // other value opens ScenicActivity, both with the item's id under "id".
                if (data.getType().equals("ROUTE")) {
                    Intent mIntent = new Intent(getActivity(), RouteMainActivity.class);
                    mIntent.putExtra("id", data.getId());
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(getActivity(), ScenicActivity.class);
                    mIntent.putExtra("id", data.getId());
                    startActivity(mIntent);
                }
            }
        });

        // Fills the tags in order and hides unused views; for example, two tags fill mTvTag1 and
        // mTvTag2 and hide mTvTag3. Tags past the third are not shown, and a null or empty list
        // hides all three.
        if (data.getTags() != null && !data.getTags().isEmpty()) {
            mTvTag1.setText(data.getTags().get(0));
            if (data.getTags().size() > 1) {
                mTvTag2.setText(data.getTags().get(1));
                if (data.getTags().size() > 2) {
                    mTvTag3.setText(data.getTags().get(2));
                } else {
                    mTvTag3.setVisibility(View.GONE);
                }
            } else {
                mTvTag2.setVisibility(View.GONE);
                mTvTag3.setVisibility(View.GONE);
            }


        } else {
            mTvTag1.setVisibility(View.GONE);
            mTvTag2.setVisibility(View.GONE);
            mTvTag3.setVisibility(View.GONE);
        }


    }
}
