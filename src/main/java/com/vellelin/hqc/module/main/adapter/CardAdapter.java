/*
 * Gives access to card views by position, their count, and a base elevation, with a fixed maximum
 * factor of 6.
 */
package com.vellelin.hqc.module.main.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 6;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
