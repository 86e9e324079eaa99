/*
 * Plays haptic patterns described as a JSON array of steps: one step becomes a single pulse, and
 * any other count becomes a waveform. Both paths do nothing below Android O and print errors
 * instead of throwing them.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VibrationHelper {
	
	private Vibrator vibrator;
	
	public VibrationHelper(Context context){
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	private void vibrateSingle(JSONObject jo){
		try {
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
				// Type 4 gives a 1000 ms pulse and every other type 10 ms, at the amplitude from
				// amplitudeFor; for example, type 2 gives 10 ms at amplitude 100.
				int type = jo.getInt("type");
				long millis = 0L;
				if(type == 4){
					millis = 1000L;
				}
				else{
					millis = 10L;
				}
				vibrator.vibrate( VibrationEffect.createOneShot( millis , amplitudeFor(type)  ) );
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void vibrateWaveform(JSONArray ja){
		try{
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
								
				// Each step takes two slots. For [{type 0, milliseconds 200}, {type 4}] this
				// builds timings 200,90,500,90 and amplitudes 0,0,255,0, so a type 0 step is a
				// pause of the given length.
				long[] timings = new long[ ja.length() * 2 ];
				int[] amplitudes = new int[ja.length() * 2 ];
				
				
				for(int i=0;i<ja.length();i++){
					JSONObject jo = ja.getJSONObject(i);
					int type = jo.getInt("type");
					if( type == 0 ){
						timings[ i * 2 ] = jo.getInt("milliseconds");
					}
					else if(type == 4) {
						timings[ i * 2 ] = 500L;
					}
					else{
						timings[ i * 2 ] = 10L;
					}
					
					// each step is followed by a 90 ms silent gap
					timings[ i * 2 + 1 ] = 90L;
					amplitudes[ i * 2 ] = amplitudeFor(type);
					amplitudes[ i * 2 + 1] = amplitudeFor(0);
				}//end for
				// repeat index -1: play the pattern once
				if( ja.length() > 0 ) {
					vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1));
				}
				else{
					vibrator.vibrate(VibrationEffect.createWaveform(timings, -1));
				}
			}	
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Maps a step type to an amplitude from 0 to 255; any type other than 0, 1 or 2 gets the
	 * maximum.
	 */
	private int amplitudeFor(int type){
		switch(type){
			case 0:
				return 0;
			case 1:
				return 50;
			case 2:
				return 100;
			default:
				return 255;
		}
	}
	
	
	public void vibrate(JSONArray ja){
		try{
			// Exactly one element takes the one-shot path; an empty or longer array takes the
			// waveform path.
			if( ja.length() == 1){
				vibrateSingle(ja.getJSONObject(0));
			}
			else{
				vibrateWaveform(ja);
			}
		}
		catch(JSONException ex){
			ex.printStackTrace();
		}
	}

	
	
}
