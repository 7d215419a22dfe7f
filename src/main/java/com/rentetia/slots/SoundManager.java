/*
 * Plays the slot game's audio: short effects and a looping reel sound through one SoundPool, and a
 * looping background track through a MediaPlayer. All state is static. getInstance creates the
 * players, initSounds sets the Context, pool, sound map and AudioManager, and loadSounds fills the
 * map, so these calls must come before any play method. Effects and the reel loop play only while
 * the matching SharedPrefsManager setting is on, at a volume scaled from the music stream. The
 * muted and musicPlaying flags tie setMute to the background player, and cleanup releases
 * everything until getInstance and initSounds run again.
 */
package com.rentetia.slots;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.IOException;
import java.util.HashMap;

public class SoundManager  { 
    //==========
    //  CONSTANTS
    //==========
    public static final int SOUND_SPIN = 0;
    public static final int SOUND_INSERT_COIN = 1;
    public static final int SOUND_REEL_STOP = 2;
    public static final int SOUND_WIN = 3;    
    public static final int SOUND_PRESS = 4;
	public static final int SOUND_WINNER = 5;
	public static final int SOUND_SPINNING = 6;
	public static final int SOUND_ERROR = 7;
	
	private static boolean muted = false;
	private static boolean musicPlaying = false;
	//==========
    //  SINGLETON WRAPPING THE CONTEXT
    //==========
    
    private static SoundManager _instance;
    private static SoundPool mSoundPool;
    /**
     * Maps each SOUND_* index to the sound ID that SoundPool.load returned for it.
     */
    private static HashMap<Integer, Integer> mSoundPoolMap; 
    private static AudioManager  mAudioManager;
    private static Context mContext;
    /**
     * Stream ID of the looping reel sound, kept so that stopSpinningSound can stop it.
     */
    private static int spinningID;
    /** The stream each effect last played on, by SOUND_* index, so stopSound can stop it. */
    private static SparseIntArray mStreamIds = new SparseIntArray();
    private static MediaPlayer mMediaPlayer;
   
    
    private static MediaPlayer mBackMediaPlayer;

    private SoundManager() {}

    //==========
    //  SINGLETON CREATOR
    //==========
    public static synchronized SoundManager getInstance(){
        //Create if it doesnt already exist
        if (_instance == null) {
            _instance = new SoundManager();
        } 
        
        // The players are recreated here after cleanup has set them to null, but the pool is not
        // recreated here.
        if (mMediaPlayer == null)
        	mMediaPlayer=new MediaPlayer();
        
        if (mBackMediaPlayer == null)
        	mBackMediaPlayer=new MediaPlayer();
        
        return _instance;
    } //end Singleton creator.
	
	
	  	public static void setMute(boolean setMute) {
	  		muted = setMute;
	  		
	  		// Only changes the music's volume while music is flagged as playing; otherwise the flag
	  		// alone is stored.
	  		if (musicPlaying && setMute)
	  			mBackMediaPlayer.setVolume(0.0f,0.0f);
	  		else if (musicPlaying && !setMute)
		  			mBackMediaPlayer.setVolume(0.95f,0.95f);		  			
	  	}
	  	
		public static void unMute() {
		}

		private void prepareSoundtrack() {
	    }

    public static void playSpinningSound() {
    	
    	if (SharedPrefsManager.playSpin(mContext)) {
	        // The effect volume is the music stream's current level divided by its maximum, so
	        // level 6 of 15 gives 0.4, which is used for both channels.
	        float increasingEffectsVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
	        increasingEffectsVolume = increasingEffectsVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
	    	
	        // Loop -1 repeats until stopped, at priority 3, above the one-shot effects' priority
	        // of 1. The returned stream ID overwrites any earlier one, so only the latest loop can
	        // be stopped through spinningID.
	        spinningID = mSoundPool.play(mSoundPoolMap.get(SOUND_SPINNING), increasingEffectsVolume, increasingEffectsVolume, 3, -1, 1f);
    	}
        
    }
    
    public static void stopSpinningSound() {
    	// Gated on the same setting as playSpinningSound.
    	if (SharedPrefsManager.playSpin(mContext))
    		mSoundPool.stop(spinningID);
        
    }
    
    

    public static void playBackgroundSound(){
    	// A playing track is stopped and reset to the idle state, which setDataSource requires.
    	if (mBackMediaPlayer.isPlaying())  {
    		mBackMediaPlayer.stop(); 
    		mBackMediaPlayer.reset();
    	}	
    	
    	try {
    	            // Loads the raw track from the app's resources. A load failure is only logged,
    	            // and the code below still runs.
    	            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(R.raw.harrysbar);
    	            if (afd != null) {
    	                mBackMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    	                afd.close();
    	                mBackMediaPlayer.prepare();                
    	            }

    	        } catch (IOException ex) {
    	            Log.d("muza", "create failed:", ex);
    	        } catch (IllegalArgumentException ex) {
    	            Log.d("muza", "create failed:", ex);
    	        } catch (SecurityException ex) {
    	            Log.d("muza", "create failed:", ex);
    	        }
    	        mBackMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    	        mBackMediaPlayer.setLooping(true);
    	
    	    mBackMediaPlayer.start();
    	    musicPlaying = true;
    	    // When muted, the track is started and then stopped and reset at once, so a later start
    	    // can load it again, leaving musicPlaying true.
    	    if (muted) {
    	    	mBackMediaPlayer.setVolume(0,0);
    	    	mBackMediaPlayer.stop();
    	    	mBackMediaPlayer.reset();
    	    }
    	}
    
    public static void stopBackgroundSound(){
    	if (mBackMediaPlayer.isPlaying())  {
    		try {
    			mBackMediaPlayer.stop();
    			mBackMediaPlayer.reset();
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
    		}
    		musicPlaying = false;
    	}
    		
    }
    
    public static void initSounds(Context theContext) { 
         mContext = theContext; 
         // Allows up to 5 streams to play at once.
         mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0); 
         mSoundPoolMap = new HashMap<Integer, Integer>(); 
         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    } 
    

    public static void addSound(int index,int soundID)
    { 
         // SoundPool.load returns at once while decoding continues in the background, so a sound
         // played right after being added may not be ready yet.
         mSoundPoolMap.put(index, mSoundPool.load(mContext, soundID, 1)); 
    }
    
    
    public static void loadSounds(){ 
         mSoundPoolMap.put(SOUND_SPIN, mSoundPool.load(mContext, R.raw.spin, 1));                              
         mSoundPoolMap.put(SOUND_INSERT_COIN, mSoundPool.load(mContext, R.raw.insertcoin, 1)); 
         mSoundPoolMap.put(SOUND_REEL_STOP, mSoundPool.load(mContext, R.raw.reelstop, 1));   
         mSoundPoolMap.put(SOUND_WIN, mSoundPool.load(mContext, R.raw.win, 1));
         mSoundPoolMap.put(SOUND_PRESS, mSoundPool.load(mContext, R.raw.press, 1));
         mSoundPoolMap.put(SOUND_WINNER, mSoundPool.load(mContext, R.raw.winner, 1));
         mSoundPoolMap.put(SOUND_SPINNING, mSoundPool.load(mContext, R.raw.spinning, 1));
         mSoundPoolMap.put(SOUND_ERROR, mSoundPool.load(mContext, R.raw.error, 1));
    }    

    public static void playSound(int index)
    { 
        
    	if (SharedPrefsManager.playSounds(mContext)) {    	
    	        float increasingEffectsVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
    	        increasingEffectsVolume = increasingEffectsVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
    	    // Plays once (loop 0) at priority 1 and records the stream under its index, replacing
    	    // the previous stream for that effect.
    	    mStreamIds.put(index, mSoundPool.play(mSoundPoolMap.get(index), increasingEffectsVolume, increasingEffectsVolume, 1, 0, 1f));
    	}
    }
    
    public static void stopSound(int index) {

		if (SharedPrefsManager.playSounds(mContext))    	
    		mSoundPool.stop(mStreamIds.get(index));
	}
    
    
    /**
     * Stops and releases both players and the pool, and drops the singleton. mSoundPool is null
     * afterwards, so initSounds must run again before any effect plays.
     */
    public static void cleanup() 
    { 

		musicPlaying = false;
        mMediaPlayer.stop();
        mMediaPlayer.release();
         mMediaPlayer = null;
        
        mBackMediaPlayer.stop();
        mBackMediaPlayer.release();
       mBackMediaPlayer = null;
        
        mSoundPool.release(); 
         mSoundPool = null; 
         mSoundPoolMap.clear();
         mAudioManager.unloadSoundEffects();
         _instance = null;
         
    }
}
