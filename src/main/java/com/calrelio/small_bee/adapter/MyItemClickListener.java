/*
 * Callback the adapters call with the tapped view and its row position.
 */
package com.calrelio.small_bee.adapter;

import android.view.View;

public interface MyItemClickListener {
    public void onItemClick(View view, int postion);
}
