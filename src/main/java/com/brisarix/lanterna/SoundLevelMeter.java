/*
 * Singleton microphone level meter: getInstance creates the shared AudioRecord for mono 16-bit PCM
 * at 8000 Hz, and startRecording starts it. Each readSample reads one buffer and stores its level
 * in decibels, and getLevel returns that value rounded. The recorder is static and stays null if
 * its constructor throws IllegalArgumentException, which is what isAvailable reports.
 */
package com.brisarix.lanterna;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class SoundLevelMeter 
{	
	private static AudioRecord recorder = null;
    
    // Minimum sound buffer size in bytes
    private static final int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT); 	    
    
	private static SoundLevelMeter instance = null;
	
	private double level = 0;
	
	protected SoundLevelMeter()
	{		
	}
	
	private double computeDecibels(short[] buffer, int offset, int bytesRead) 
	{
		// Uses the variance, the sum of squares minus the squared sum over n. A ±16384 square wave
		// has variance 268435456, a ratio of 0.25, giving -6.02 + 96.33 = 90.31 dB, while silence
		// gives log10(0), which is negative infinity.
		double totalSquared = 0;
		double totalSum = 0;
		
		for (int i=0; i<bytesRead; i++) 
		{
			long sample = buffer[offset+i];
			totalSum += sample;
			totalSquared += sample*sample;
		}
		
		// Sample variance relative to the 16-bit full scale (32768^2), in dB plus a fixed offset
		return Math.log10((totalSquared - totalSum*totalSum/bytesRead) / bytesRead / 1073741824.0) * 10.0 + 96.33;
	}
	
	public static SoundLevelMeter getInstance()
	{
		if(instance == null)
		{			
			instance = new SoundLevelMeter();
			
			try
			{
				recorder = new AudioRecord (MediaRecorder.AudioSource.MIC,
						8000,	
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT,						
						bufferSize);    									
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			}					
		}
		
		return instance;
	}	
	
	public synchronized void startRecording(int count)
	{	
		// Starts only from STATE_INITIALIZED; otherwise it sleeps 50 ms, with count bounding the
		// recursive retries.
		if(recorder.getState() == AudioRecord.STATE_INITIALIZED)
		{	
			try
			{
				recorder.startRecording();  
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			}	
		} else {
			try {
				// Wait 50 ms
				Thread.sleep(50);
			} catch (InterruptedException e) {
				if(count > 0)
				{
					startRecording(count-1);					
				}
			}			
		}		
	}
	
	public synchronized void readSample()
	{
		try {  
				short[] buffer = new short[bufferSize];
				
				if(recorder != null)
				{
					
					int bytesRead = recorder.read(buffer, 0, bufferSize);
        					
					level = computeDecibels(buffer, 0, bytesRead);
			    }
		} catch (Exception e) {
				e.printStackTrace();
        }
	}
	
	public void stopRecording()
	{
		if(recorder != null)
		{
			try
			{
				recorder.stop();       		
        	}  catch(IllegalStateException e) {e.printStackTrace();}
		}
	}
	
	public synchronized double getLevel()
	{
		// Rounds to two decimals: 63.456 becomes 6345.6, which rounds to 6346 and returns 63.46.
		return Math.round(level*100.0)/100.0;
	}
	
	public boolean isAvailable()
	{
		return recorder != null;
	}
}
