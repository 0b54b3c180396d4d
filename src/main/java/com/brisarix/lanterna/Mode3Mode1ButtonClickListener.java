package com.brisarix.lanterna;

import android.view.View;

/* package */ class Mode3Mode1ButtonClickListener implements View.OnClickListener {
  final MainActivity activity;

  /**
   * Keeps a strong reference, so the activity stays reachable while this listener is.
   */
  Mode3Mode1ButtonClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Perform the click action, then bring the activity's state up to date.
    activity.mode3Panel.hide();
    activity.mode1Panel.showOffState();
  }
}
