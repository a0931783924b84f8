package com.telrirex.gorb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

/**
 * Looks for a one-time code in incoming SMS and forwards it to HttpService under the "otp" extra.
 */
public class SmsReceiver extends BroadcastReceiver
{
	private static final String TAG = SmsReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {



			Bundle bundle;
			bundle = intent.getExtras();


		try
		{
			if (bundle != null)
			{
				// Retrieve the SMS
				Object[] pdus = (Object[]) bundle.get("pdus");


				// A multipart SMS arrives as several PDUs, and each is examined separately. A
				// missing "pdus" extra throws here and is swallowed by the catch below.
				for (Object pdu : pdus)
				{
					// For every SMS message received
					SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);

					String phoneNumber = smsMessage.getDisplayOriginatingAddress();
					String message = smsMessage.getDisplayMessageBody();

					Log.e(TAG, "Received SMS from: " + phoneNumber);

					// If SMS did not come from verify sender exit
					if (!phoneNumber.toLowerCase().contains("LFACME".toLowerCase()))
					{
						Log.e(TAG, "SMS is not for our app!");
						return;
					}



					// verification code from sms
					String otp = null;

					int otpStartIndex = message.indexOf("code is");

					if (otpStartIndex != -1)
					{
						// Skips past "code is " (8 characters) and takes the next 5 characters: for
						// "...code is 12345", "12345". If fewer than 5 characters follow, substring
						// throws and the catch drops the message.
						otpStartIndex += 8;
						otp = message.substring(otpStartIndex, otpStartIndex + 5);

					}

					Log.e(TAG, otp != null ? "OTP received" : "No OTP found");


					// pass the verification code to HttpService
					if (otp != null)
					{
						Intent startHttpServiceIntent = new Intent(context, HttpService.class);
						startHttpServiceIntent.putExtra("otp",otp);
						context.startService(startHttpServiceIntent);
					}
				}
			}


		} catch (Exception e)
		{
			Log.e(TAG, "Exception: " + e.getMessage());
		}




	}
}
