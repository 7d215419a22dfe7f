/*
 * Runs a three-reel slot machine on a SurfaceView. The outer view owns a GameThread whose loop
 * locks the surface canvas, advances a tween manager, steps the reel physics for the current mode
 * and draws. It then posts the stored coin total and any win or bet figure to a Handler, which
 * writes them into three TextViews. A spin moves through REST, SPINUP, SPINDOWN and REWARD and
 * back to REST; PAUSE is entered on focus loss and left by restoring the saved mode. doDraw reads
 * the strips built by doStart and the rectangles built by setSurfaceSize, so both must run before
 * the first drawn frame. Mode changes and layout updates from the UI thread take the same
 * SurfaceHolder lock that each frame holds while updating and drawing.
 */
package com.rentetia.slots;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import java.util.ArrayList;
import java.util.List;

/**
 * View that draws the slot reels for the game activity.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Game loop thread holding all reel, payout and drawing state. Its run loop is the only caller
     * of updatePhysics and doDraw, so reel positions change only while it holds the SurfaceHolder
     * lock.
     */
    class GameThread extends Thread implements OnTouchListener {
    	/*
         * Game state constants
         */
    	public static final int STATE_REST = 0;
        /**
         * Values stored in mMode. spin moves REST to SPINUP, reaching full speed on reel 0 moves
         * SPINUP to SPINDOWN, reel 2 reaching speed 0 moves SPINDOWN to REWARD, and REWARD then
         * returns to REST. STATE_REST is 0, which is also the starting value of mMode and
         * mPausedMode.
         */
        public static final int STATE_SPINUP = 1;
        public static final int STATE_SPINDOWN = 2;
        public static final int STATE_REWARD = 3;
        public static final int STATE_LOSE = 4;
        public static final int STATE_PAUSE = 5;
        public static final int STATE_READY = 6;
        public static final int STATE_RUNNING = 7;
        public static final int STATE_WIN = 8;
        private boolean playMusic;
        /*
         * Member (state) fields
         */
        /** The drawable to use as the background of the animation canvas */
        private Bitmap mBitmap;
        /** Millisecond time at last call to doStart() or unpause() */
        private long mLastTime;
        /** The state of the game. One of the STATE_* constants */
        private int mMode;
        /** The state that pause() left, for unpause() to go back to */
        private int mPausedMode;
        /** Indicate whether the surface has been created & is ready to draw */
        private boolean mRun = false;
        /** Handle to the surface manager object we interact with */
        private SurfaceHolder mSurfaceHolder;
        /** The current level we are playing*/
        private int currentLevel = 0;
        /**
         * topDistance is the gap in pixels between the canvas top and bottom and the reel columns.
         * diamondSize is the width of each line marker, and the constructor replaces it according
         * to display density.
         */
        private int symbolDistance = 100;
        private int topDistance = 12;
        private int diamondSize = 60;
        /**
         * Reel layout and spin tuning
         */
        private final int reel_count = 3;
        /**
         * Reel indices wrap at this count, so drawing and set_stops read slots 0 to 31 of each
         * strip.
         */
        private final int reel_positions = 32;
        private int symbol_size = 192;
        private final int symbol_count = 11;
        private int row_count = 3;
        /**
         * Equals 1 + 2 + ... + 32, the distance a reel covers while slowing from max_reel_speed to
         * 0 by spindown_acceleration per frame. A reel that starts slowing at stopping_position
         * therefore comes to rest exactly this many pixels earlier on its strip, at the chosen
         * stop.
         */
        private final int stopping_distance = 528;
        /**
         * SPINUP ends on reel_speed[0] == max_reel_speed, so this value must be a multiple of
         * spinup_acceleration; 32 is reached after 16 frames of +2.
         */
        private final int max_reel_speed = 32;
        private final int spinup_acceleration = 2;
        private final int spindown_acceleration = 1;
        private final int reward_delay = 0;
        private final int reward_delay_grand = 0;
        private final int reward_grand_threshhold = 25;
        /**
         * Full strip length in pixels (symbol_size * reel_positions, e.g. 192 * 32 = 6144). It
         * wraps both reel positions and stopping positions.
         */
        private int reel_pixel_length;
        Symbol s;
        Symbol symbolJL;
        /**
         * One Symbol strip per reel, in reel order; doStart adds first, second and third.
         */
        List<Symbol[]> reels = new ArrayList<Symbol[]>();
        Symbol[] first = new Symbol[33];
        Symbol[] second = new Symbol[33];
        Symbol[] third = new Symbol[33];
        private Paint linePaint;
        private Path path;
        private Paint gradientbg;
        private RadialGradient gradient;
        private Paint rectPaint;
        private Paint reelPaint;
        private Paint columnPaint;
        private Paint diamondPaint;
        private Paint diamondPaint2;
        private Paint diamondText;
        private Paint innercolumnPaint;
        /**
         * Line colors indexed by line number minus one. textColors gives the matching color for
         * the number drawn on each marker.
         */
        private int[] colors = {Color.rgb(0, 0, 0), Color.rgb(255, 240, 0), Color.rgb(0, 162, 255), Color.rgb(255, 115, 0), Color.rgb(78, 170, 29)};
        private int[] textColors = {Color.rgb(255, 255, 255), Color.rgb(0, 0, 0), Color.rgb(0, 0, 0), Color.rgb(0, 0, 0), Color.rgb(0, 0, 0)};
        private Activity activity;
        Drawable[] symbols = new Drawable[symbol_count];
        /**
         * reel_position is each reel's scroll offset in pixels into its strip, kept in [0,
         * reel_pixel_length). stopping_position is the offset at which a spinning reel begins to
         * slow. start_slowing marks the reels that have passed that point in the current spin.
         */
        int[] reel_position = new int[reel_count];
        int[] stopping_position = new int[reel_count];
        boolean[] start_slowing = new boolean[reel_count];
        
        int[] match_payout = new int[symbol_count];
        int payout_ups = 6;
        int payout_downs = 2;
        /**
         * playinglines collects the numbers (1 to 5) of the lines that paid in the last spin, for
         * the blinking draw in REWARD. playedStops holds the reels whose stop sound already played
         * this spin; spin seeds it with -1, which matches no reel index.
         */
        List<Integer> playinglines = new ArrayList<Integer>();
        List<Integer> playedStops = new ArrayList<Integer>();
        /**
         * Number of line markers drawn at REST, set by setLines. It is separate from
         * playing_lines, which chooses the lines that calc_reward scores.
         */
        int bettinglines = 1;
        int[] reel_speed = new int[reel_count];
        /**
         * Per reel, row_count entries for the rows showing after the stop. result holds symbol ids
         * for calc_line, and resultSymbols holds the Symbol objects that the win tweens move.
         */
        List<int[]> result = new ArrayList<int[]>();
        List<Symbol[]> resultSymbols = new ArrayList<Symbol[]>();
        /**
         * Total of the last spin after multiplying by the bet. REWARD uses zero to go straight
         * back to REST.
         */
        private int payout = 0;
        private int reward_delay_counter = 0;
        /**
         * playing_lines and currentBet are copied from spin's arguments and used by calc_reward. A
         * value of 1 scores the middle row, 2 or 3 add the top and bottom rows, 4 or more add both
         * diagonals, and the line total is multiplied by currentBet.
         */
        private int playing_lines = 1;
        private int currentWin = 0;
        private int currentBet = 1;
        /**
         * Top-left origin of the 3 x 3 symbol grid, computed in setSurfaceSize to center it on the
         * canvas.
         */
        private int topMargin = 0;
        private int leftMargin = 0;
        private int helperX = 0, helperY = 0;
        private boolean glow = false;
        /**
         * Horizontal gap in pixels between reel columns; reel i starts at leftMargin + i *
         * (symbol_size + reelDistance).
         */
        private int reelDistance = 20;
        private Point diamond1;
        private Point diamond2;
        private Point diamond3;
        private Point diamond4;
        private Path diamondPath;
        private Path diamondPath2;
        private int backgroundColor = Color.rgb(77, 4, 7);
        /**
         * Drives the win bounce tweens; run advances it by the real elapsed seconds each frame.
         */
        private final TweenManager manager = new TweenManager();
        /**
         * While true, doDraw keeps the Y values set by the tweens instead of recomputing them from
         * reel_position.
         */
        private boolean isAnimationRunning = false;
        /**
         * Time of the previous frame. It stays -1 until run's first pass, which only records the
         * time and neither updates nor draws.
         */
        private long lastMillis = -1;
        private int lineFrameSkip = 10;
        private int lineFrame = 0;
        /**
         * Number of counting frames REWARD is held before returning to REST when the spin paid.
         */
        private int rewardFrameSkip = 125;
        private int rewardFrame = 0;

        /** Message handler used by thread to interact with the TextView */
        private Handler mHandler;

        /** Rectangle covering the whole canvas */
        private Rect mFullScreenRect;

        /** The width and height of the play area */
        private int mCanvasHeight = 1;
        private int mCanvasWidth = 1;
        private int x;
        private int y;
		/**
		 * Scratch fields written by doDraw and set_stops; their values are not carried from one
		 * call to the next.
		 */
		private int symbol_index;
		private int reel_index;
		private int symbol_offset;
		private int diamondHelper;
		private int stop_index;
		private int helper;
		long currentMillis;
		/**
		 * Outer frame and inset background rectangle for each reel column, built in
		 * setSurfaceSize.
		 */
		private RectF[] columnRects = new RectF[reel_count];
		private RectF[] innerColumnRects = new RectF[reel_count];

        /** Tracks whether a win animation is playing, so the reels keep their animated positions */
        private final TweenCallback start = new TweenCallback() {

            // Every win sequence in calc_reward shares this callback, so the flag follows
            // whichever sequence most recently began or finished.
            public void onEvent(int type, BaseTween<?> source) {
            	if(type == TweenCallback.BEGIN){
            		isAnimationRunning = true;
            	}
            	if (type == TweenCallback.COMPLETE) {
            		isAnimationRunning = false;
            	}
            }
        };

        /**
         * Constructs the GameThread. Context is used to load resources and
         * read the display density.
         *
         * @param context - Game Activity
         * @param handler - updates any display in the UI
         */
		public GameThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {
            // Stores the holder whose lock guards all frame work. The context must be an Activity,
            // because it is cast here and then passed to Symbol and SharedPrefsManager.
            mSurfaceHolder = surfaceHolder;
            mHandler = handler;
            mContext = context;
            activity = (Activity) context; 
            Resources resources = context.getResources();

            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Picks the symbol and marker sizes for the four named densities. Any other density
            // keeps the field defaults (192 and 60) and leaves mDisplayMetrics unchanged.
            int incomingDensity = metrics.densityDpi;

            switch (incomingDensity) {
                case DisplayMetrics.DENSITY_LOW:
                    mDisplayMetrics = DisplayMetrics.DENSITY_LOW;
                    symbol_size = 32;
                    diamondSize = 22;
                    break;

                case DisplayMetrics.DENSITY_MEDIUM:
                    mDisplayMetrics = DisplayMetrics.DENSITY_MEDIUM;
                    symbol_size = 96;
                    diamondSize = 34;
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    mDisplayMetrics = DisplayMetrics.DENSITY_HIGH;
                    symbol_size = 128;
                    diamondSize = 45;

                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    mDisplayMetrics = DisplayMetrics.DENSITY_XHIGH;
                    symbol_size = 192;
                    diamondSize = 60;
                    break;

                default:
                    break;
            }
           
            // Paints for the win lines, covering bands, column frames and markers. Line stroke and
            // label size scale with diamondSize: 60 gives a 12-pixel stroke and 30-pixel text, and
            // 45 gives 9 and 22 after integer division.
            path = new Path();
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setAlpha(255);      
            linePaint.setColor(Color.BLUE);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setDither(true);
            linePaint.setStrokeWidth(diamondSize / 5);
            linePaint.setStrokeJoin(Join.MITER);
            linePaint.setStrokeCap(Cap.SQUARE);
            
            rectPaint = new Paint();
            rectPaint.setAntiAlias(true);
            rectPaint.setDither(true);
            rectPaint.setColor(backgroundColor);
            
           columnPaint = new Paint();
            columnPaint.setAntiAlias(true);
            columnPaint.setColor(Color.rgb(144, 10, 14));
            columnPaint.setStyle(Paint.Style.STROKE);
            columnPaint.setDither(true);
            columnPaint.setStrokeWidth(5);
            columnPaint.setStrokeJoin(Join.MITER);
            columnPaint.setStrokeCap(Cap.SQUARE);
            
            innercolumnPaint = new Paint();
            innercolumnPaint.setAntiAlias(true);
            innercolumnPaint.setColor(Color.rgb(21, 21, 23));
            innercolumnPaint.setStyle(Paint.Style.STROKE);
            innercolumnPaint.setDither(true);
            innercolumnPaint.setStrokeWidth(6);
            innercolumnPaint.setStrokeJoin(Join.MITER);
            innercolumnPaint.setStrokeCap(Cap.SQUARE);
            
            diamondPaint = new Paint();
            diamondPaint.setStrokeWidth(2.0f);
            diamondPaint.setColor(Color.RED);
            diamondPaint.setStyle(Style.FILL_AND_STROKE);
            diamondPaint.setAntiAlias(true);
            
            diamondPaint2 = new Paint();
            diamondPaint2.setStrokeWidth(2.0f);
            diamondPaint2.setColor(Color.RED);
            diamondPaint2.setStyle(Style.FILL_AND_STROKE);
            diamondPaint2.setAntiAlias(true);
            
            diamondText = new Paint();
            diamondText.setTextSize(diamondSize / 2);
            diamondText.setDither(true);
            diamondText.setAntiAlias(true);
            diamondText.setFakeBoldText(true);
            // Registers SymbolAccessor so Tween.to can animate Symbol fields such as
            // SymbolAccessor.POSITION_Y, used in calc_reward. This is a static call, so the
            // registration is global.
            Tween.registerAccessor(Symbol.class, new SymbolAccessor());            
            Tween.setCombinedAttributesLimit(4);
        }
       
        /*
         * Callback invoked when the surface dimensions change.
         */
        public void setSurfaceSize(int width, int height) {
            // Centers the 3 x 3 grid. With a 1280 x 720 canvas and 192-pixel symbols, topMargin is
            // 360 - 288 = 72 and leftMargin is 640 - 288 - 10 = 342, the extra 10 being half of
            // reelDistance.
            synchronized (mSurfaceHolder) {
                mCanvasWidth = width;
                mCanvasHeight = height;
                topMargin = (int)(mCanvasHeight / 2 - (symbol_size * 1.5));
                leftMargin = (int)(mCanvasWidth / 2 - (symbol_size * 1.5)) - reelDistance / 2;
                // Shaders, reelPaint and the column rectangles are created only on the first call.
                // The margins and mFullScreenRect are recomputed on every call.
                if (gradientbg == null) {
                	gradientbg = new Paint();
                	gradient = new RadialGradient(mCanvasWidth / 2, mCanvasHeight / 2, mCanvasHeight, 0xFFC9171E, 0x004D0407, TileMode.CLAMP);
                	gradientbg.setAntiAlias(true);
                	gradientbg.setDither(true);
                	gradientbg.setShader(gradient);
                	// Vertical gradient for the reel backgrounds: dark at the top and bottom edges
                	// and light over the middle 20 to 80 percent of the height.
                	Shader shader = new LinearGradient(0, 0, 0, mCanvasHeight - 24,
                			new int[] {Color.parseColor("#3d3d3d"), Color.parseColor("#f0f0f0"), Color.parseColor("#f0f0f0"), Color.parseColor("#3d3d3d")},
                			new float[] {0,0.2f,0.8f,1}, Shader.TileMode.CLAMP);
                	reelPaint = new Paint();
                	reelPaint.setAntiAlias(true);
                	reelPaint.setDither(true);
                	reelPaint.setShader(shader);
                	RectF r1, r2;
                	// Reel i's frame runs from leftMargin + i * (symbol_size + reelDistance) to
                	// symbol_size further right, and from topDistance down to the canvas bottom
                	// less topDistance. The inner rectangle is inset by the frame's stroke width
                	// (5) on every side. With the numbers above, reel 1 spans x 554 to 746, and
                	// the i == 0 branch gives the same result as the general formula with i = 0.
                	for (int i = 0; i < reel_count; i++) {
	                	if (i == 0) {
	                		r1 = new RectF(leftMargin + symbol_size * i, topDistance , leftMargin + symbol_size + symbol_size * i, mCanvasHeight - topDistance);
	                		r2 = new RectF(leftMargin + symbol_size * i + columnPaint.getStrokeWidth(), topDistance + columnPaint.getStrokeWidth() , leftMargin + symbol_size + symbol_size * i - columnPaint.getStrokeWidth(), mCanvasHeight - topDistance - columnPaint.getStrokeWidth());
	                		columnRects[0] = r1;
	                		innerColumnRects[0] = r2;
	                	}
	                	else {
	                		r1 = new RectF(leftMargin + symbol_size * i + reelDistance * i, topDistance , leftMargin + symbol_size + symbol_size * i + reelDistance * i, mCanvasHeight - topDistance);
	                		r2 = new RectF(leftMargin + symbol_size * i + reelDistance * i + columnPaint.getStrokeWidth(), topDistance + columnPaint.getStrokeWidth() , leftMargin + symbol_size + symbol_size * i - columnPaint.getStrokeWidth() + reelDistance * i, mCanvasHeight - topDistance - columnPaint.getStrokeWidth());
	                		columnRects[i] = r1;
	                		innerColumnRects[i] = r2;
	                	}
                	}
                }
                mFullScreenRect = new Rect(0, 0, mCanvasWidth, mCanvasHeight);
            }
        }

        /**
         * Initialization: loads the background, builds the three reels and
         * places them at random positions.
         *
         * @param level the current level the user is playing
         */
        public void doStart(int level) {
            // Runs under the surface lock, so the game thread cannot draw while the strips and
            // result rows are being built. The id sequences below fix what each stop on each reel
            // shows, and calc_line compares these ids.
            synchronized (mSurfaceHolder) {

    			// The background sound starts only when the stored preference allows it.
    			playMusic = SharedPrefsManager.playMusic(mContext);
    			if(playMusic){
    			SoundManager.playBackgroundSound();
    			}
    			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.background);
            	currentLevel = level;
                // 32 stops times symbol_size, e.g. 6144 pixels at 192.
                reel_pixel_length = symbol_size * reel_positions;
                mLastTime = System.currentTimeMillis();
                first[0] = new Symbol(2, currentLevel, activity, symbol_size);
            	first[1] = new Symbol(7, currentLevel, activity, symbol_size);
            	first[2] = new Symbol(1, currentLevel, activity, symbol_size);
            	first[3] = new Symbol(7, currentLevel, activity, symbol_size);
            	first[4] = new Symbol(1, currentLevel, activity, symbol_size);
            	first[5] = new Symbol(2, currentLevel, activity, symbol_size);
            	first[6] = new Symbol(7, currentLevel, activity, symbol_size);
            	first[7] = new Symbol(6, currentLevel, activity, symbol_size);
            	first[8] = new Symbol(7, currentLevel, activity, symbol_size);
            	first[9] = new Symbol(3, currentLevel, activity, symbol_size);
            	first[10] = new Symbol(10, currentLevel, activity, symbol_size);
            	first[11] = new Symbol(1, currentLevel, activity, symbol_size);
            	first[12] = new Symbol(6, currentLevel, activity, symbol_size);
            	first[13] = new Symbol(9, currentLevel, activity, symbol_size);
            	first[14] = new Symbol(7, currentLevel, activity, symbol_size);
            	first[15] = new Symbol(3, currentLevel, activity, symbol_size);
            	first[16] = new Symbol(4, currentLevel, activity, symbol_size);
            	first[17] = new Symbol(3, currentLevel, activity, symbol_size);
            	first[18] = new Symbol(2, currentLevel, activity, symbol_size);
            	first[19] = new Symbol(4, currentLevel, activity, symbol_size);
            	first[20] = new Symbol(5, currentLevel, activity, symbol_size);
            	first[21] = new Symbol(0, currentLevel, activity, symbol_size);
            	first[22] = new Symbol(5, currentLevel, activity, symbol_size);
            	first[23] = new Symbol(10, currentLevel, activity, symbol_size);
            	first[24] = new Symbol(1, currentLevel, activity, symbol_size);
            	first[25] = new Symbol(6, currentLevel, activity, symbol_size);
            	first[26] = new Symbol(5, currentLevel, activity, symbol_size);
            	first[27] = new Symbol(8, currentLevel, activity, symbol_size);
            	first[28] = new Symbol(3, currentLevel, activity, symbol_size);
            	first[29] = new Symbol(0, currentLevel, activity, symbol_size);
            	first[30] = new Symbol(9, currentLevel, activity, symbol_size);
            	first[31] = new Symbol(5, currentLevel, activity, symbol_size);
            	first[32] = new Symbol(4, currentLevel, activity, symbol_size);
            	reels.add(first);
            	
            	second[0] = new Symbol(6, currentLevel, activity, symbol_size);
            	second[1] = new Symbol(0, currentLevel, activity, symbol_size);
            	second[2] = new Symbol(10, currentLevel, activity, symbol_size);
            	second[3] = new Symbol(3, currentLevel, activity, symbol_size);
            	second[4] = new Symbol(6, currentLevel, activity, symbol_size);
            	second[5] = new Symbol(7, currentLevel, activity, symbol_size);
            	second[6] = new Symbol(9, currentLevel, activity, symbol_size);
            	second[7] = new Symbol(2, currentLevel, activity, symbol_size);
            	second[8] = new Symbol(5, currentLevel, activity, symbol_size);
            	second[9] = new Symbol(9, currentLevel, activity, symbol_size);
            	second[10] = new Symbol(1, currentLevel, activity, symbol_size);
            	second[11] = new Symbol(10, currentLevel, activity, symbol_size);
            	second[12] = new Symbol(4, currentLevel, activity, symbol_size);
            	second[13] = new Symbol(5, currentLevel, activity, symbol_size);
            	second[14] = new Symbol(8, currentLevel, activity, symbol_size);
            	second[15] = new Symbol(4, currentLevel, activity, symbol_size);
            	second[16] = new Symbol(9, currentLevel, activity, symbol_size);
            	second[17] = new Symbol(6, currentLevel, activity, symbol_size);
            	second[18] = new Symbol(0, currentLevel, activity, symbol_size);
            	second[19] = new Symbol(1, currentLevel, activity, symbol_size);
            	second[20] = new Symbol(7, currentLevel, activity, symbol_size);
            	second[21] = new Symbol(0, currentLevel, activity, symbol_size);
            	second[22] = new Symbol(6, currentLevel, activity, symbol_size);
            	second[23] = new Symbol(3, currentLevel, activity, symbol_size);
            	second[24] = new Symbol(1, currentLevel, activity, symbol_size);
            	second[25] = new Symbol(5, currentLevel, activity, symbol_size);
            	second[26] = new Symbol(9, currentLevel, activity, symbol_size);
            	second[27] = new Symbol(7, currentLevel, activity, symbol_size);
            	second[28] = new Symbol(4, currentLevel, activity, symbol_size);
            	second[29] = new Symbol(0, currentLevel, activity, symbol_size);
            	second[30] = new Symbol(2, currentLevel, activity, symbol_size);
            	second[31] = new Symbol(3, currentLevel, activity, symbol_size);
            	second[32] = new Symbol(6, currentLevel, activity, symbol_size);
            	reels.add(second);
            	
            	third[0] = new Symbol(1, currentLevel, activity, symbol_size);
            	third[1] = new Symbol(9, currentLevel, activity, symbol_size);
            	third[2] = new Symbol(2, currentLevel, activity, symbol_size);
            	third[3] = new Symbol(7, currentLevel, activity, symbol_size);
            	third[4] = new Symbol(5, currentLevel, activity, symbol_size);
            	third[5] = new Symbol(6, currentLevel, activity, symbol_size);
            	third[6] = new Symbol(4, currentLevel, activity, symbol_size);
            	third[7] = new Symbol(10, currentLevel, activity, symbol_size);
            	third[8] = new Symbol(7, currentLevel, activity, symbol_size);
            	third[9] = new Symbol(5, currentLevel, activity, symbol_size);
            	third[10] = new Symbol(2, currentLevel, activity, symbol_size);
            	third[11] = new Symbol(0, currentLevel, activity, symbol_size);
            	third[12] = new Symbol(6, currentLevel, activity, symbol_size);
            	third[13] = new Symbol(4, currentLevel, activity, symbol_size);
            	third[14] = new Symbol(10, currentLevel, activity, symbol_size);
            	third[15] = new Symbol(1, currentLevel, activity, symbol_size);
            	third[16] = new Symbol(9, currentLevel, activity, symbol_size);
            	third[17] = new Symbol(6, currentLevel, activity, symbol_size);
            	third[18] = new Symbol(3, currentLevel, activity, symbol_size);
            	third[19] = new Symbol(0, currentLevel, activity, symbol_size);
            	third[20] = new Symbol(5, currentLevel, activity, symbol_size);
            	third[21] = new Symbol(7, currentLevel, activity, symbol_size);
            	third[22] = new Symbol(2, currentLevel, activity, symbol_size);
            	third[23] = new Symbol(3, currentLevel, activity, symbol_size);
            	third[24] = new Symbol(9, currentLevel, activity, symbol_size);
            	third[25] = new Symbol(3, currentLevel, activity, symbol_size);
            	third[26] = new Symbol(5, currentLevel, activity, symbol_size);
            	third[27] = new Symbol(6, currentLevel, activity, symbol_size);
            	third[28] = new Symbol(9, currentLevel, activity, symbol_size);
            	third[29] = new Symbol(8, currentLevel, activity, symbol_size);
            	third[30] = new Symbol(1, currentLevel, activity, symbol_size);
            	third[31] = new Symbol(3, currentLevel, activity, symbol_size);
            	third[32] = new Symbol(2, currentLevel, activity, symbol_size);
            	reels.add(third);
                

                
                match_payout[6] = 6;       
                match_payout[5] = 8;    
                match_payout[1] = 10;
                match_payout[2] = 15;
                match_payout[3] = 20;
                match_payout[4] = 25;
                match_payout[0] = 50;

                // Random starting offsets are whole multiples of symbol_size from 0 to 31 *
                // symbol_size, so each reel starts with a symbol aligned to the top row.
                for(int i=0;i<reel_count;i++)
                    reel_position[i] = (int)(
                    (Math.floor(Math.random() * reel_positions)
                    * symbol_size));
                for(int i=0;i<reel_count;i++)
                    reel_speed[i] = 0;
                // One row_count array per reel, filled later by set_stops; calc_reward indexes
                // these as [reel][row].
                for(int i=0;i<reel_count;i++){
                	result.add(i, new int[row_count]);
                	resultSymbols.add(i, new Symbol[row_count]);
                }
                
                setState(STATE_REST);
            }
        }

	

    	public void playSound(int sound){
    	}
		 

		/**
		 * Starts a spin only from REST, so calls made during a spin or a reward have no effect.
		 * The bet is taken off the stored coin total at once, and any win is added back later by
		 * calc_reward. line_choice becomes playing_lines, which selects the lines that are scored.
		 */
		public void spin(int line_choice, int bet)
        {
            if(mMode == STATE_REST)
            {
            	// Clearing playinglines stops the previous spin's lines from blinking. The -1 seed
            	// leaves playedStops holding no reel index, so each reel plays its stop sound
            	// once.
            	playinglines.clear();
                playedStops.clear();
                playedStops.add(-1);
            	currentWin = 0;
            	currentBet = 1;
            	int curr = SharedPrefsManager.getTotalCoins(activity);
            	SharedPrefsManager.setTotalCoins(activity, curr - bet);
            	currentBet = bet;            		
            	playing_lines = line_choice;
                setState(STATE_SPINUP);
                SoundManager.playSound(SoundManager.SOUND_SPIN);
                SoundManager.playSpinningSound();
            }
        }

        /**
         * Changes only how many line markers are drawn while at REST; scoring follows the
         * line_choice given to spin.
         */
        public void setLines(int bettinglines){
        	this.bettinglines = bettinglines;
        }
        
        /**
         * Pauses the physics update & animation.
         */
        public void pause() {
            // Keeps the mode that was running unless the thread is already paused, so a second
            // pause does not overwrite the saved mode with PAUSE.
            synchronized (mSurfaceHolder) {
            	SoundManager.stopBackgroundSound();
            	SoundManager.stopSpinningSound();
            	if (mMode != STATE_PAUSE) mPausedMode = mMode;
                setState(STATE_PAUSE);
            }
        }

        public void setSoundState(boolean playMusic){
        	
        }
       
        /**
         * Restores game state from the indicated Bundle. Typically called when
         * the Activity is being restored after having been previously
         * destroyed.
         *
         * @param savedState Bundle containing the game state
         */
        public synchronized void restoreState(Bundle savedState) {
            synchronized (mSurfaceHolder) {
        
            }
        }
        /**
         * Each pass locks the canvas, then, under the surface lock, advances the tweens and by
         * mode steps physics, draws and posts a Bundle to mHandler. The canvas is posted in
         * finally whenever one was obtained. The loop ends once setRunning(false) clears mRun.
         */
        public void run() {
            while (mRun) {
                Canvas canvas = null;
                try {
                    canvas = mSurfaceHolder.lockCanvas(null);
                    synchronized (mSurfaceHolder) {
                    	if (lastMillis > 0) {
                    		currentMillis = System.currentTimeMillis();
                    		// Elapsed seconds since the last frame; 16 ms gives 0.016, which the
                    		// tween manager uses to advance the win bounce.
                    		final float delta = (currentMillis - lastMillis) / 1000f;
                    		lastMillis = currentMillis;
                    		manager.update(delta);
                    		// REST draws but does not step physics. Besides the coin total it
                    		// sends rest, the product of HomeActivity.line and
                    		// HomeActivity.currentCoins, which the Handler shows under the BET
                    		// label.
                    		if (mMode == STATE_REST)
                    		{
                    			Message msg = mHandler.obtainMessage();
                                Bundle b = new Bundle();
                                
                                
                                doDraw(canvas);
                                b.putInt("result", SharedPrefsManager.getTotalCoins(activity));
                                b.putInt("rest", HomeActivity.line * HomeActivity.currentCoins);
                                msg.setData(b);
                                mHandler.sendMessage(msg);
                    		}
                    		else if (mMode == STATE_PAUSE)
                    		{
                    			// While paused, nothing is drawn or moved and only the coin total
                    			// is sent, although the tween manager above is still advanced.
                    			Message msg = mHandler.obtainMessage();
                                Bundle b = new Bundle();
                                b.putInt("result", SharedPrefsManager.getTotalCoins(activity));
                                msg.setData(b);
                                mHandler.sendMessage(msg);
                    		}
                    		else if (mMode == STATE_SPINUP) {
                                // SPINUP and SPINDOWN send only the coin total. With no win or
                                // rest key, Bundle.getInt returns 0 and the Handler leaves the win
                                // and bet views unchanged.
                                Message msg = mHandler.obtainMessage();
                                updatePhysics();
                                doDraw(canvas);
                                Bundle b = new Bundle();
                                b.putInt("result", SharedPrefsManager.getTotalCoins(activity));
                                msg.setData(b);
                                mHandler.sendMessage(msg);
                            }
                    		else if (mMode == STATE_SPINDOWN) {
                                Message msg = mHandler.obtainMessage();
                                updatePhysics();
                                doDraw(canvas);
                                Bundle b = new Bundle();
                                b.putInt("result", SharedPrefsManager.getTotalCoins(activity));
                                msg.setData(b);
                                mHandler.sendMessage(msg);
                            }
                    		else if (mMode == STATE_REWARD) {
                    			// REWARD also sends currentWin, which the Handler shows under the
                    			// WIN label. When nothing paid, currentWin is zero and neither
                    			// label changes.
                    			Message msg = mHandler.obtainMessage();
                                updatePhysics();
                                doDraw(canvas);
                                Bundle b = new Bundle();
                                b.putInt("result", SharedPrefsManager.getTotalCoins(activity));
                                b.putInt("win", currentWin);
                                msg.setData(b);
                                mHandler.sendMessage(msg);
                            }
                    	}
                    	else {
                    		lastMillis  = System.currentTimeMillis();
                    	}
                    }
                   
                } finally {
                    // unlockCanvasAndPost must pair with each successful lockCanvas, so it sits in
                    // finally, where an exception during the frame cannot skip it.
                    if (canvas != null) {
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        /**
         * Dump state to the provided SharedPreferences object
         *
         * @param editor SharedPreferences to be used
         */
        public void saveState(SharedPreferences.Editor editor) {
            synchronized (mSurfaceHolder) {
            }
        }

        /**
         * Restores game state from the SharedPreferences
         *
         * Typically called when Activity is being resumed. Called on the main
         * thread.
         *
         * @param savedState SharedPreferences containing the game state
         */
        public synchronized void restoreState(SharedPreferences savedState) {
            synchronized (mSurfaceHolder) {
            }
        }

        /**
         * Used to signal the thread whether it should be running or not.
         * Passing true allows the thread to run; passing false will shut it
         * down if it's already running. Calling start() after this was most
         * recently called with false will result in an immediate shutdown.
         *
         * @param b true to run, false to shut down
         */
        public void setRunning(boolean b) {
            // run checks mRun once per pass, so after false the current frame finishes before the
            // loop ends; surfaceDestroyed then joins the thread.
            mRun = b;
        }

        /**
         * Sets the game mode. That is, whether we are running, paused, or the
         * user has lost or won.
         *
         * @param mode one of the STATE_* constants
         */
        public void setState(int mode) {
            // Takes the surface lock so that a mode change falls between frames, not in the middle
            // of updatePhysics or doDraw. Java locks are re-entrant, so the nested setState takes
            // the lock again without blocking.
            synchronized (mSurfaceHolder) {
                setState(mode, null);
            }
        }

        /**
         * Sets the game mode. That is, whether we are running, paused, in the
         * failure state, in the victory state, etc.
         *
         * @param mode one of the STATE_* constants
         * @param message string to add to screen or null
         */
        public void setState(int mode, CharSequence message) {
            synchronized (mSurfaceHolder) {
                mMode = mode;
            }
        }

        /**
         * Resumes from a pause.
         */
        public void unpause() {
            // Move the real time clock up to now
            synchronized (mSurfaceHolder) {
                // mPausedMode starts at 0, which is STATE_REST, so gaining focus before any pause
                // leaves the game at rest.
                mLastTime = System.currentTimeMillis() + 100;
            }
            // Back to the state that pause() left, so a spin goes on where it stopped.
            setState(mPausedMode);
        }

        /**
         * Draws the reels, the win lines and the line markers to the provided Canvas.
         */
		private void doDraw(Canvas canvas) 
        {
			
			// Clears to the background color. Then, for each reel, fills the inner column with the
			// gradient and draws the four strip entries that can be visible.
			canvas.drawColor(backgroundColor);
        	for (int i = 0; i < reel_count; i++) {
        		canvas.drawRect(innerColumnRects[i], reelPaint);
        		
	       for(int j=0;j < row_count + 1;j++)
	       {
	        	// Row j shows strip entry floor(position / symbol_size) + j, shifted up by the
	        	// remainder. With symbol_size 192 and position 500, entries 2 to 5 are drawn at y
	        	// = -116, 76, 268 and 460 relative to topMargin, the fourth filling the partial
	        	// row left at the bottom. At position 6000, the j = 1 entry is 32 and wraps to 0.
	        	reel_index = (int)(Math.floor((double)reel_position[i] / symbol_size) + j);
	            symbol_offset = reel_position[i] % symbol_size;
	            if(reel_index >= reel_positions) reel_index -= reel_positions;
	    
	            // During a win bounce the tweens own the Y values, so they are left alone;
	            // otherwise X and Y are recomputed from reel_position each frame. In both cases
	            // the drawable bounds come from the Symbol's stored X and Y plus the margins.
	            if(!isAnimationRunning) {
	            	reels.get(i)[reel_index].setX(symbol_size * i + reelDistance * i);
	            	reels.get(i)[reel_index].setY(symbol_size * j - symbol_offset);
	            }
	            reels.get(i)[reel_index].getDrawable().setBounds((int)(leftMargin + reels.get(i)[reel_index].getX()),
	            		(int)(topMargin + reels.get(i)[reel_index].getY()), (int)(leftMargin + reels.get(i)[reel_index].getX() + reels.get(i)[reel_index].getWidth()), (int)(topMargin + reels.get(i)[reel_index].getY() + reels.get(i)[reel_index].getHeight()));
	            reels.get(i)[reel_index].getDrawable().draw(canvas);
	       }
	        
	        // The frame and inner border are drawn over the symbols. Two background-colored bands,
	        // above topDistance and below the bottom edge of the frames, hide the symbol parts
	        // that run past the columns. The bands span all three reels, from leftMargin to
	        // leftMargin + 3 * symbol_size + 2 * reelDistance.
	        canvas.drawRoundRect(columnRects[i], 15, 15, columnPaint);
        	canvas.drawRoundRect(innerColumnRects[i], 10, 10, innercolumnPaint);
	        canvas.drawRect(leftMargin, 0, leftMargin + symbol_size * 3 + reelDistance * 2, topDistance - columnPaint.getStrokeWidth() / 2 + 1, rectPaint);
	        canvas.drawRect(leftMargin, mCanvasHeight - topDistance + columnPaint.getStrokeWidth() / 2 - 1, leftMargin + symbol_size * 3 + reelDistance * 2, mCanvasHeight, rectPaint);
        	}
        	if (mMode == STATE_REWARD) {
        		// Winning lines blink: drawn for lineFrameSkip frames, then hidden while lineFrame counts back down
        		if (lineFrame < lineFrameSkip) {	
        			if (playinglines.contains(1)) {
        				path.reset();
        				helperX = leftMargin + diamondSize / 2;
        				helperY = (mCanvasHeight - topDistance * 2) / 2;
	        			path.moveTo(helperX, helperY);
	        			path.lineTo(helperX, helperY);
	        			// The straight lines end half a reelDistance past the right edge of the
	        			// third reel, inside the right-hand marker, whose half-width is
	        			// diamondSize / 2.
	        			helperX = (int)(leftMargin + symbol_size * 3 + reelDistance * 2.5);
	        			path.lineTo(helperX, helperY);
	        			linePaint.setColor(colors[0]);
	        			canvas.drawPath(path, linePaint);
        			}
        			if (playinglines.contains(2)) {
        				path.reset();
	        			helperX = leftMargin + diamondSize / 2;
	        			helperY = (int)(topDistance + (diamondSize * 1.5));
	        			path.moveTo(helperX, helperY);
	        			path.lineTo(helperX, helperY);
	        			helperX = (int)(leftMargin + symbol_size * 3 + reelDistance * 2.5);
	        			path.lineTo(helperX, helperY);
	        			linePaint.setColor(colors[1]);
	        			canvas.drawPath(path, linePaint);
        			}
        			if (playinglines.contains(3)) {
        				path.reset();
	        			helperX = leftMargin + diamondSize / 2;
	        			helperY = (int)(mCanvasHeight - topDistance * 1 - (diamondSize * 1.5));
	        			path.moveTo(helperX, helperY);
	        			path.lineTo(helperX, helperY);
	        			helperX = (int)(leftMargin + symbol_size * 3 + reelDistance * 2.5);
	        			path.lineTo(helperX, helperY);
	        			linePaint.setColor(colors[2]);
	        			canvas.drawPath(path, linePaint);
        			}
        			if (playinglines.contains(4)) {
        				path.reset();
	        			helperX = leftMargin + diamondSize / 3;
	        			helperY = topDistance + (diamondSize / 2);
	        			path.moveTo(helperX, helperY);
	        			path.lineTo(helperX, helperY);
	        			helperX = leftMargin + symbol_size * 3 + reelDistance * 2;
	        			helperY = mCanvasHeight - topDistance * 1 - (diamondSize / 4);
	        			path.lineTo(helperX, helperY);
	        			linePaint.setColor(colors[3]);
	        			canvas.drawPath(path, linePaint);
        			}
        			if (playinglines.contains(5)) {
        				path.reset();
	        			helperX = leftMargin + diamondSize / 3;
	        			helperY = mCanvasHeight - topDistance * 1 - (diamondSize / 2);
	        			path.moveTo(helperX, helperY);
	        			path.lineTo(helperX, helperY);
	        			helperX = leftMargin + symbol_size * 3 + reelDistance * 2;
	        			helperY = topDistance + (diamondSize / 4);
	        			
	        			path.lineTo(helperX, helperY);
	        			linePaint.setColor(colors[4]);
	        			canvas.drawPath(path, linePaint);
        			}
        			// When lineFrame reaches 10 it jumps to 20. The else branch then counts down
        			// to 11 and resets to 0, so lines show for 10 frames and hide for about 9.
        			lineFrame++;
        			if (lineFrame == lineFrameSkip) lineFrame = lineFrameSkip * 2;
        		}
        		else {
        			glow = false;
        			lineFrame--;
        			if (lineFrame == lineFrameSkip + 1)
        				lineFrame = 0;
        		}
        	}
        	else if (mMode == STATE_REST){
        		if (bettinglines >= 1) {
    				path.reset();
    				helperX = leftMargin + diamondSize / 2;
    				helperY = (mCanvasHeight - topDistance * 2) / 2;
        			path.moveTo(helperX, helperY);
        			path.lineTo(helperX, helperY);
        			helperX = (int)(leftMargin + symbol_size * 3 + reelDistance * 2.5);
        			path.lineTo(helperX, helperY);
        			linePaint.setColor(colors[0]);
        			canvas.drawPath(path, linePaint);
    			}
    			if (bettinglines >= 2) {
    				path.reset();
        			helperX = leftMargin + diamondSize / 2;
        			helperY = (int)(topDistance + (diamondSize * 1.5));
        			path.moveTo(helperX, helperY);
        			path.lineTo(helperX, helperY);
        			helperX = (int)(leftMargin + symbol_size * 3 + reelDistance * 2.5);
        			path.lineTo(helperX, helperY);
        			linePaint.setColor(colors[1]);
        			canvas.drawPath(path, linePaint);
    			}
    			if (bettinglines >= 3) {
    				path.reset();
        			helperX = leftMargin + diamondSize / 2;
        			helperY = (int)(mCanvasHeight - topDistance * 1 - (diamondSize * 1.5));
        			path.moveTo(helperX, helperY);
        			path.lineTo(helperX, helperY);
        			helperX = (int)(leftMargin + symbol_size * 3 + reelDistance * 2.5);
        			path.lineTo(helperX, helperY);
        			linePaint.setColor(colors[2]);
        			canvas.drawPath(path, linePaint);
    			}
    			if (bettinglines >= 4) {
    				path.reset();
        			helperX = leftMargin + (diamondSize / 3);
        			helperY = topDistance + (diamondSize / 2);
        			path.moveTo(helperX, helperY);
        			path.lineTo(helperX, helperY);
        			helperX = leftMargin + symbol_size * 3 + reelDistance * 2;
        			helperY = mCanvasHeight - topDistance * 1 - (diamondSize / 4);
        			path.lineTo(helperX, helperY);
        			linePaint.setColor(colors[3]);
        			canvas.drawPath(path, linePaint);
    			}
    			if (bettinglines >= 5) {
    				path.reset();
        			helperX = leftMargin + (diamondSize / 3);
        			helperY = mCanvasHeight - topDistance * 1 - (diamondSize / 2);
        			path.moveTo(helperX, helperY);
        			path.lineTo(helperX, helperY);
        			helperX = leftMargin + symbol_size * 3 + reelDistance * 2;
        			helperY = topDistance + (diamondSize / 4);
        			path.lineTo(helperX, helperY);
        			linePaint.setColor(colors[4]);
        			canvas.drawPath(path, linePaint);
    			}
        	}
    		
    			// Draws the numbered marker pair for all five lines on every doDraw. diamondHelper
    			// is the line's y at the left side. Each marker is a diamond of width diamondSize
    			// centered on the grid edge: diamondSize 60, leftMargin 342 and y 100 give corners
    			// (342,70), (372,100), (342,130) and (312,100).
    			for (int m = 0; m < 5; m++) {
    				if (m == 0)
    					diamondHelper = (mCanvasHeight - topDistance * 2) / 2;
    				if (m == 1)
    					diamondHelper = (int)(topDistance + (diamondSize * 1.5));
    				if (m == 2)
    					diamondHelper = (int)(mCanvasHeight - topDistance * 1 - (diamondSize * 1.5));
    				if (m == 3)
    					diamondHelper = topDistance + (diamondSize / 2);
    				if (m == 4)
    					diamondHelper = mCanvasHeight - topDistance * 1 - (diamondSize / 2);
    	        	diamondPaint.setColor(colors[m]);
    	        	diamondPaint2.setColor(colors[m]);
    	        	diamondText.setColor(textColors[m]);
    	        	diamondPath = new Path();
    	        	diamondPath.setFillType(Path.FillType.EVEN_ODD);
    	        	diamondPath.moveTo(leftMargin, diamondHelper - diamondSize / 2);
    	        	diamondPath.lineTo(leftMargin, diamondHelper - diamondSize / 2);
    	        	diamondPath.lineTo(leftMargin + diamondSize / 2, diamondHelper);
    	        	diamondPath.lineTo(leftMargin, diamondHelper + diamondSize / 2);
    	        	diamondPath.lineTo(leftMargin - diamondSize / 2, diamondHelper);
    	        	diamondPath.lineTo(leftMargin, diamondHelper - diamondSize / 2);
    	        	diamondPath.close();
    	        	canvas.drawPath(diamondPath, diamondPaint);
    	        	
    	        	// The diagonal lines end on the opposite side, so the right-hand markers 4 and 5 swap
    	        	if (m == 4) diamondPaint2.setColor(colors[m - 1]);
    	        	if (m == 3) diamondPaint2.setColor(colors[m + 1]);
    	        	diamondPath2 = new Path();
    	        	diamondPath2.moveTo(leftMargin + symbol_size * 3 + reelDistance * 2, diamondHelper - diamondSize / 2);
        			diamondPath2.lineTo(leftMargin + symbol_size * 3 + reelDistance * 2, diamondHelper - diamondSize / 2);
        			diamondPath2.lineTo(leftMargin + symbol_size * 3 + reelDistance * 2 + diamondSize / 2, diamondHelper);
        			diamondPath2.lineTo(leftMargin + symbol_size * 3 + reelDistance * 2, diamondHelper + diamondSize / 2);
        			diamondPath2.lineTo(leftMargin + symbol_size * 3 + reelDistance * 2 - diamondSize / 2, diamondHelper);
        			diamondPath2.lineTo(leftMargin + symbol_size * 3 + reelDistance * 2, diamondHelper - diamondSize / 2);
        			diamondPath2.close();
        			canvas.drawPath(diamondPath2, diamondPaint2);
    	        	// Each label is offset left by a sixth and down by a fifth of diamondSize from
    	        	// the marker center, so the digit sits within the diamond.
    	        	canvas.drawText((m + 1) + "", leftMargin - (diamondSize / 6), diamondHelper + (diamondSize / 5), diamondText);
    	        	// Right-hand labels swap 4 and 5 to match the swapped right-hand colors above.
    	        	helper = m;
					if (m == 3) helper = 4;
					else if (m == 4) helper = 3;
    				canvas.drawText((helper + 1) + "", leftMargin + symbol_size * 3 + reelDistance * 2 - (diamondSize / 6), diamondHelper + (diamondSize / 5), diamondText);
    			}

        }

        /**
         * Advances the reels for the current spin state and moves on to the
         * next state when the reels are up to speed, stopped, or the reward
         * has been shown long enough.
         */
        private void updatePhysics() {
            // Each reel moves at its current speed and then speeds up by 2, so all three keep the
            // same speed. The spin-up moves are 0, 2, ..., 30, 240 pixels in total, before the
            // check sees 32 and picks the stops.
            if(mMode == STATE_SPINUP)
            {
                for(int i=0;i<reel_count;i++){
                    move_reel(i);
                    reel_speed[i] += spinup_acceleration;
                }
                if(reel_speed[0] == max_reel_speed)
                {
                    set_stops();
                    setState(STATE_SPINDOWN);
                }

            } else if(mMode == STATE_SPINDOWN){
                // This check runs before the frame's moves, so REWARD begins on the frame after
                // reel 2 reaches speed 0. calc_reward then reads symbols that are resting where
                // doDraw last placed them.
                if(reel_speed[2] == 0)
                {
                    calc_reward();
                    SoundManager.stopSpinningSound();
                    setState(STATE_REWARD);
                }
                // Reels stop in order. Reel 0 watches for its stopping position at once, and reel
                // i starts watching only after reel i - 1 has started slowing. A reel sets
                // start_slowing on the frame its position equals stopping_position exactly, and
                // after that loses 1 of speed per frame after each move.
                for(int i=0;i<reel_count;i++)
                {
                    move_reel(i);
                    if(!start_slowing[i])
                    {
                        boolean check_position = false;
                        if(i == 0) check_position = true;
                        else if(start_slowing[i-1]) check_position = true;
                        // Exact equality is reachable. Start offsets are multiples of symbol_size,
                        // which is a multiple of 32 at every density; spin-up subtracts 240, and
                        // each full-speed frame subtracts 32. Positions therefore sit 16 past a
                        // multiple of 32, and so does the target stop_index * symbol_size + 528.
                        // Changing the speeds, stopping_distance or symbol sizes can break this
                        // match.
                        if(check_position)
                        if(reel_position[i] == stopping_position[i])
                            start_slowing[i] = true;
                    } else {
                        // After the flag frame the reel moves 32, 31, ..., 1, which is 528 pixels,
                        // and ends at stop_index * symbol_size with the chosen stop in the top
                        // row.
                        if(reel_speed[i]>0) reel_speed[i]-=spindown_acceleration;
                    }
                }

            } else if(mMode == STATE_REWARD){
            	// A spin that paid nothing returns to REST at once. A paying spin holds REWARD for
            	// 126 updates: 125 that advance rewardFrame and one that resets it to 0 and
            	// returns to REST.
            	if (payout == 0) {
            		setState(STATE_REST);
            	}
            	else {
            		if (rewardFrame < rewardFrameSkip) {
            			rewardFrame++;
            			
            		}
            		else{
                		rewardFrame = 0;
                		setState(STATE_REST);
                	}
            	}
            }
        }
        
        private void calc_reward()
        {
            payout = 0;
            int partial_payout = calc_line(result.get(0)[1], result.get(1)[1], result.get(2)[1]);
            if(partial_payout > 0)
            {
                payout += partial_payout;
                playinglines.add(1);
                // Each bounce raises a symbol 20 pixels and lowers it back, 0.3 seconds per step,
                // one reel after another, for 1.8 seconds in all. Targets come from the symbols'
                // current Y, which doDraw set from the stopped reels. This sequence takes every
                // target from reel 0's row 1, which has the same Y as the other reels' row 1 when
                // the reels rest on whole stops.
                Timeline.createSequence()
                .push(Tween.to(resultSymbols.get(0)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[1].getY() - 20).ease(Cubic.OUT))
                .push(Tween.to(resultSymbols.get(0)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[1].getY()).ease(Cubic.OUT))
                .pushPause(0)
                .push(Tween.to(resultSymbols.get(1)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[1].getY() - 20).ease(Cubic.OUT))
                .push(Tween.to(resultSymbols.get(1)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[1].getY()).ease(Cubic.OUT))
                .pushPause(0)
                .push(Tween.to(resultSymbols.get(2)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[1].getY() - 20).ease(Cubic.OUT))
                .push(Tween.to(resultSymbols.get(2)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[1].getY()).ease(Cubic.OUT))
           		.setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE)
                .setCallback(start).start(manager);
                
            }
            if(playing_lines > 1)
            {
                partial_payout = calc_line(result.get(0)[0], result.get(1)[0], result.get(2)[0]);
                if(partial_payout > 0)
                {
                    payout+=partial_payout;
                    playinglines.add(2);
                    Timeline.createSequence()
                    .push(Tween.to(resultSymbols.get(0)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[0].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(0)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[0].getY()).ease(Cubic.OUT))
                    .pushPause(0)
                    .push(Tween.to(resultSymbols.get(1)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(1)[0].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(1)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(1)[0].getY()).ease(Cubic.OUT))
                    .pushPause(0)
                    .push(Tween.to(resultSymbols.get(2)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(2)[0].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(2)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(2)[0].getY()).ease(Cubic.OUT))
                    .setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE)
                    .setCallback(start).start(manager);
                    
                }
                partial_payout = calc_line(result.get(0)[2], result.get(1)[2], result.get(2)[2]);
                if(partial_payout > 0)
                {
                    payout+=partial_payout;
                    playinglines.add(3);
                    Timeline.createSequence()
                    .push(Tween.to(resultSymbols.get(0)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[2].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(0)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[2].getY()).ease(Cubic.OUT))
                    .pushPause(0)
                    .push(Tween.to(resultSymbols.get(1)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(1)[2].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(1)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(1)[2].getY()).ease(Cubic.OUT))
                    .pushPause(0)
                    .push(Tween.to(resultSymbols.get(2)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(2)[2].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(2)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(2)[2].getY()).ease(Cubic.OUT))
                    .setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE)
                    .setCallback(start).start(manager);
                    
                }
            }
            if(playing_lines > 3)
            {
                partial_payout = calc_line(result.get(0)[0], result.get(1)[1], result.get(2)[2]);
                if(partial_payout > 0)
                {
                    payout+=partial_payout;
                    playinglines.add(4);
                    Timeline.createSequence()
                    .push(Tween.to(resultSymbols.get(0)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[0].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(0)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[0].getY()).ease(Cubic.OUT))
                    .pushPause(0)
                    .push(Tween.to(resultSymbols.get(1)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(1)[1].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(1)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(1)[1].getY()).ease(Cubic.OUT))
                    .pushPause(0)
                    .push(Tween.to(resultSymbols.get(2)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(2)[2].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(2)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(2)[2].getY()).ease(Cubic.OUT))
                    .setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE)
                    .setCallback(start).start(manager);
                    
                }
                partial_payout = calc_line(result.get(0)[2], result.get(1)[1], result.get(2)[0]);
                if(partial_payout > 0)
                {
                    payout+=partial_payout;
                    playinglines.add(5);
                    Timeline.createSequence()
                    .push(Tween.to(resultSymbols.get(0)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[2].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(0)[2], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(0)[2].getY()).ease(Cubic.OUT))
                    .pushPause(0)
                    .push(Tween.to(resultSymbols.get(1)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(1)[1].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(1)[1], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(1)[1].getY()).ease(Cubic.OUT))
                    .pushPause(0)
                    .push(Tween.to(resultSymbols.get(2)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(2)[0].getY() - 20).ease(Cubic.OUT))
                    .push(Tween.to(resultSymbols.get(2)[0], SymbolAccessor.POSITION_Y, .3f).target(resultSymbols.get(2)[0].getY()).ease(Cubic.OUT))
                    .setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE)
                    .setCallback(start).start(manager);
                    
                }
            }
            // The line total is multiplied by the bet: lines paying 10 and 15 with a bet of 3 give
            // 75. That amount is added to the stored coins and shown as currentWin; the bet itself
            // was already taken in spin.
            payout *= currentBet;
            currentWin = payout;
            if (currentWin > 0) {
            	SharedPrefsManager.setTotalCoins(activity, SharedPrefsManager.getTotalCoins(activity) + payout);
            	SoundManager.playSound(SoundManager.SOUND_WIN);
            	SoundManager.playSound(SoundManager.SOUND_WINNER);
            }
        }
        /** Symbol 9 acts as a wildcard for the other two positions of a line. */
        private int calc_line(int s1, int s2, int s3)
        {

            // A line pays when all three ids match, or when 9s fill the places that don't match.
            // (9, 4, 4) and (9, 9, 4) both pay as 4, (9, 9, 9) pays as 9 through the first test,
            // and (9, 3, 4) pays 0. The amount comes from LevelItem for the current level.
            if(s1 == s2 && s2 == s3)
            	return LevelItem.getPayout(currentLevel, s1); 
            
            if (s1 == 9 && s2 == s3) {
        		return LevelItem.getPayout(currentLevel, s2);
        	}
            if (s2 == 9 && s1 == s3) {
        		return LevelItem.getPayout(currentLevel, s1);
        	}
            if (s3 == 9 && s1 == s2) {
        		return LevelItem.getPayout(currentLevel, s1);
        	}
            if (s2 == 9 && s3 == 9) {
        		return LevelItem.getPayout(currentLevel, s1);
        	}
            if (s1 == 9 && s3 == 9) {
        		return LevelItem.getPayout(currentLevel, s2);
        	}
            if (s1 == 9 && s2 == 9) {
        		return LevelItem.getPayout(currentLevel, s3);
        	}
        	
            return 0;
        }
      
        private void move_reel(int i)
        {
            // Lowering the offset moves the symbols down the screen in doDraw. Speed is at most 32
            // while the strip is 32 symbols long, so a single addition of reel_pixel_length brings
            // any negative offset back into range.
            reel_position[i] -= reel_speed[i];
            // Speed 1 occurs only on the last moving frame while slowing, because spin-up speeds
            // are even. With the playedStops guard, the stop sound plays once per reel per spin.
            if(reel_speed[i] == 1) {
            	if (!playedStops.contains(i)) {
            		playedStops.add(i);
            		SoundManager.playSound(SoundManager.SOUND_REEL_STOP);
            	}
            }
            if (reel_position[i] < 0)
                reel_position[i] += reel_pixel_length;
        }

        /**
         * Picks each reel's final top stop at random and records the three rows it will show. The
         * trigger lies stopping_distance pixels ahead of the final offset, wrapped: with
         * symbol_size 192 and stop_index 31, 5952 + 528 = 6480 wraps to 336, and slowing from 336
         * ends at 336 - 528 + 6144 = 5952. Rows past the strip end also wrap, so stop 31 shows
         * entries 31, 0 and 1.
         */
        private void set_stops()
        {
            for(int i=0;i<reel_count;i++)
            {
                start_slowing[i] = false;
                stop_index = (int)Math.floor(Math.random() * reel_positions);
                stopping_position[i] = stop_index * symbol_size;
                stopping_position[i] += stopping_distance;
                if(stopping_position[i] >= reel_pixel_length)
                    stopping_position[i] -= reel_pixel_length;
                for (int j = 0; j < row_count; j++) {
                	result.get(i)[j] = stop_index + j;
                	// helper keeps the wrapped strip index, because the result slot is overwritten
                	// with a symbol id a few lines below.
                	int helper = result.get(i)[j];
                	if (result.get(i)[j] >= reel_positions) {
                		result.get(i)[j] -= reel_positions;
                		helper -= reel_positions;
                	}
                	resultSymbols.get(i)[j] = reels.get(i)[result.get(i)[j]];
                	// result ends up holding symbol ids for calc_line, and resultSymbols holds the
                	// Symbol objects that the win tweens animate. The two arrays must stay
                	// index-aligned.
                	result.get(i)[j] = reels.get(i)[result.get(i)[j]].getSymbol();
                	resultSymbols.get(i)[j] = reels.get(i)[helper];
                }
            }
        }
		/**
		 * Returns false, so touch events are left unconsumed.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
		
		public void objectComplete(boolean hasWon) {
            
        }

        public void destroy() {
            super.destroy();
        }
    }

    /**
     * Text views for the coin total, the win or bet amount, and the amount's label. They are set
     * by the three setters and written only in the Handler.
     */
    private TextView coins;

    /** Handle to the application context, used to e.g. fetch Drawables. */
    private Context mContext;

    /** The display density in dpi */
    public int mDisplayMetrics;

    private TextView wins;

    private TextView win;

    /** The thread that actually draws the animation */
    private GameThread thread;

    /**
     * Instantiates a new game view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public GameView(Context context, AttributeSet attrs) {
        // Registers this view as the holder's callback and creates the game thread without
        // starting it. The Handler is created here, so its messages are handled on the thread that
        // builds the view, and the game thread's Bundles reach the TextViews through it.
        super(context, attrs);

        // register our interest in hearing about changes to our surface
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        // create thread only; it's started in surfaceCreated()
        thread = new GameThread(holder, context, new Handler() {

            @Override
            public void handleMessage(Message m) {
                // Shows the coin total on every message. A positive win sets the amount to the win
                // and the label to WIN; otherwise a positive rest figure shows the bet under BET.
                // Missing keys read as 0, so messages carrying neither leave both views unchanged.
                // All three views must be set before the first message arrives.
                coins.setText("$" + m.getData().getInt("result"));
                if (m.getData().getInt("win") > 0) {
                	wins.setText("$" + m.getData().getInt("win"));
                	win.setText("WIN");
                }
                else if (m.getData().getInt("rest") > 0) {
                	win.setText("BET");
                	wins.setText("$" + m.getData().getInt("rest"));
                }

            }
        });

        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    /**
     * Gets the game loop thread.
     *
     * @return the thread
     */
    public GameThread getThread() {
        return thread;
    }

    /**
     * On window focus changed.
     *
     * @param hasWindowFocus the has window focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Focus loss pauses the thread, and regaining focus restores the mode that pause saved.
        if (!hasWindowFocus) {
            /*
             * Pause the game along with the activity
             */
            thread.pause();
        } else {
            thread.unpause();
        }
    }

    /* Callback invoked when the surface dimensions change. */
    /**
     * Surface changed.
     *
     * @param holder the holder
     * @param format the format
     * @param width the width
     * @param height the height
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Passes the new dimensions to the thread, which recenters the grid and rebuilds
        // mFullScreenRect.
        thread.setSurfaceSize(width, height);
    }

    /**
     * Surface created.
     *
     * @param holder the holder
     */
    public void surfaceCreated(SurfaceHolder holder) {

        // start the thread here so that we don't busy-wait in run()
        // waiting for the surface to be created
        thread.setRunning(true);
        // Starts the loop once the surface exists, so run can lock the canvas straight away.
        thread.start();

    }

    /**
     * Surface destroyed.
     *
     * @param holder the holder
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode
        boolean retry = true;
        // Clears the run flag, then waits for run to return, retrying the join if interrupted, so
        // no frame touches the surface after this method returns.
        thread.setRunning(false);
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Sets the coins.
     *
     * @param coins the new coins
     */
    public void setCoinsResult(TextView coins) {
        this.coins = coins;
    }

    /**
     * Sets the wins.
     *
     * @param wins the new win result
     */
    public void setWinResult(TextView wins) {
        this.wins = wins;
    }

    /**
     * Sets the wins title.
     *
     * @param win the new win title
     */
    public void setWinTitle(TextView win) {
        this.win = win;
    }
}
