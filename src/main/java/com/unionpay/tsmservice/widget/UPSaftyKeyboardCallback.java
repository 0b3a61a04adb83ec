/*
 * Routes handler messages to the keyboard's listeners; unknown codes return false, so the
 * Handler's own handleMessage still runs.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboardCallback implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboardCallback(UPSaftyKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  // what: 0 = keyboard shown, 1 = keyboard hidden, 2 = editor changed (arg1 carries the new value)
  @Override
  public final boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return false;
    case 0:
      if (this.keyboard.showListener != null)
        this.keyboard.showListener.onShow();
      return true;
    case 1:
      if (this.keyboard.hideListener != null)
        this.keyboard.hideListener.onHide();
      // Runs whether or not a hide listener is set, and only after that listener is told.
      this.keyboard.afterHide();
      return true;
    case 2:
    }
    // Case 2 leaves the switch and lands here; without a listener, currentEditor keeps its old
    // value.
    if (this.keyboard.editorChangedListener != null)
    {
      this.keyboard.currentEditor = message.arg1;
      this.keyboard.editorChangedListener.onEditorChanged(this.keyboard.currentEditor);
    }
    return true;
  }
}
