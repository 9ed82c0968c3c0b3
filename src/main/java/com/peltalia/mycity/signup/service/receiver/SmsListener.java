/*
 * Reads incoming SMS broadcasts, picks out messages whose sender address contains a fixed tag, and
 * re-broadcasts the text to a receiver inside the same app package. Each matching part is appended
 * to a shared body. The text after its first 38 characters is stored as an extra on messageIntent
 * on the main handler, and a 10 ms delayed runnable then sends that intent. A body too short for
 * that cancels the pending send.
 */
package com.peltalia.mycity.signup.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class SmsListener extends BroadcastReceiver {

  /**
   * Set by onReceive and read later by the delayed runnable, so the runnable sends whichever
   * intent was built most recently.
   */
  Intent messageIntent; public Context context;

  private Handler mHandler = new Handler();

  Runnable sendUpdatesToUI = new Runnable() {
      public void run() {
          DisplayMessageInfo();
      }
  };

    private void DisplayMessageInfo() {      
      context.sendBroadcast(messageIntent);
    }

    private void sendUpdatesToUi() {
        mHandler.postDelayed(sendUpdatesToUI,10 );
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      this.context = context;
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {

            StringBuilder fullBody = new StringBuilder();
            for (SmsMessage smsMessage: Telephony.Sms.Intents.getMessagesFromIntent(intent)) {

                String address = smsMessage.getDisplayOriginatingAddress();
                if(address.contains("IQNTLA")){
                    messageIntent = new Intent("com.peltalia.mycity.utils.imphal.com.credetentials.VerifyOTPActivity");
                    messageIntent.setPackage(context.getPackageName());
                    // Removing before re-posting keeps only one pending send, so for a multi-part
                    // SMS the broadcast goes out 10 ms after the last matching part.
                    mHandler.removeCallbacks(sendUpdatesToUI);
                    sendUpdatesToUi();
                    String messageBody = smsMessage.getUserData().toString();
                    messageBody = smsMessage.getMessageBody();
                    fullBody.append(messageBody);
                    String finalMessageBody = fullBody.toString();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the first 38 characters; a body no longer than that is not sent.
                            if (finalMessageBody.length() > 38)
                                messageIntent.putExtra("messagebody", finalMessageBody.substring(38));
                            else
                                mHandler.removeCallbacks(sendUpdatesToUI);
                        }
                    });
                }

            }

        }
    }
}
