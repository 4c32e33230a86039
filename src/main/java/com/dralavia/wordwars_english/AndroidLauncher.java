/*
 * Hosts the libGDX game in an Android activity and acts as its platform layer: OurGame receives
 * this activity in six constructor arguments and calls back into it for ads, Google Play Games
 * sign-in, leaderboards, achievements, analytics events, consent and system queries. onCreate
 * builds the game view, the banner and interstitial ads and the GameHelper. A successful sign-in
 * triggers a sync of leaderboard best scores into PreferencesManager. Leaderboard loads run
 * asynchronously and report to ScoresLoaded callbacks, and the loaded score buffers are kept per
 * mode until a successful submission releases them. Window, toast, dialog, sign-in and ad-display
 * work is posted to the UI thread, and ad-close follow-ups return to the game thread through
 * Gdx.app.postRunnable.
 */
package com.dralavia.wordwars_english;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.example.games.basegameutils.ConnectionCallbacks;
import com.google.example.games.basegameutils.GameHelper;
import com.dralavia.wordwars_english.gamemodes.AchievementsManager;
import com.dralavia.wordwars_english.gamemodes.GameMode;
import com.dralavia.wordwars_english.gamemodes.OfflineMode;
import com.dralavia.wordwars_english.gamemodes.ScoreSubmitted;
import com.dralavia.wordwars_english.gamemodes.challengemode.ChallengeMode;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardLoaderConfig;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardPlayerInfo;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardScores;
import com.dralavia.wordwars_english.gamemodes.utils.ScoresLoaded;

public class AndroidLauncher extends AndroidApplication implements Adable, PlayServices, LeaderboardScores, DeviceDependedUtils,
		ConnectionCallbacks, Trackable, GDPRInterface {

	/**
	 * Created in onCreate. Every Games API call here goes through its getApiClient(), and
	 * isSignedIn simply asks it.
	 */
	private GameHelper mGameHelper;

	/**
	 * The libGDX game; initializeForView turns it into the view that is added to the layout.
	 */
	private OurGame mTheGame;

	/**
	 * Receives focus again on every resume, and its measured size feeds Constants once layout has
	 * happened.
	 */
	private View mGameView;

	// the current player's leaderboard information for each game mode
	private LeaderboardPlayerInfo mTimeModePlayer = new LeaderboardPlayerInfo();
	/**
	 * loadPlayerScore compares its target against these two instances by reference, so only these
	 * objects get filled and reported.
	 */
	private LeaderboardPlayerInfo mChallengeModePlayer = new LeaderboardPlayerInfo();

	// the last loaded leaderboard results, released after a score submission
	private Leaderboards.LoadScoresResult mTimeModeLeaderboardResult;
	/**
	 * Each is held until releaseBuffer runs for its mode, which happens after a successful score
	 * submission with a callback.
	 */
	private Leaderboards.LoadScoresResult mSurvivalModeLeaderboardResult;

	/**
	 * The last callback handed to a sign-in or show method; the GameHelperListener forwards
	 * sign-in success or failure to whichever one is stored at that moment.
	 */
	private SignInCallback mSignInCallback;

	/**
	 * Built once in createCustomToast: centred, short duration, with the inflated toast layout as
	 * its view.
	 */
	private Toast mCustomToast;

	/**
	 * Loaded in onCreate and requested again each time it closes, so one ad is normally ready for
	 * the next show.
	 */
	private InterstitialAd mInterstitialAd;
	// Run on the game thread once the interstitial now shown closes.
	private Runnable mAfterAdClosed;

	/**
	 * The banner comes from the inflated layout, so setContentView must run before it is looked
	 * up.
	 */
	private AdView mAdView;
	private RelativeLayout mLayout;

	/**
	 * Comes from the AnalyticsApplication, so the cast in onCreate requires the app's Application
	 * class to be that type.
	 */
	private Tracker mTracker;

	private TurnBasedMatch mTurnBasedMatch;
	/**
	 * Used both for GameHelper and for the achievements and leaderboard screens, so their results
	 * also reach onActivityResult and GameHelper.
	 */
	private static final int requestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come first: createCustomToast and the findViewById calls below all depend on this
		// layout being inflated.
		setContentView(R.layout.game_layout);

		createCustomToast();

		// The same activity fills all six interface parameters the game needs.
		mTheGame = new OurGame(this, this, this, this, this, this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		// AppBrain must be initialised before showAppBrain builds its exit interstitial.
		AppBrain.init(getApplicationContext());
		ConsentInformation.getInstance(getApplicationContext()).addTestDevice("YOUR_TEST_DEVICE_ID");
		ConsentInformation.getInstance(getApplicationContext()).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);

		// Consent handling is set up before any ad request is built through
		// GDPRManager.getAdRequest.
		GDPRManager gdprManager = new GDPRManager(this);
		gdprManager.initialize();

		// Creates the libGDX surface for the game, which is then placed inside the layout's game
		// container.
		mGameView = initializeForView(mTheGame, config);
		mLayout = findViewById(R.id.gameLayout);
		mLayout.addView(mGameView);
		// banner ad
		mAdView = findViewById(R.id.adView);

		// Both the banner and interstitial requests are built by GDPRManager from this activity.
		AdRequest adRequest = GDPRManager.getAdRequest(this);
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				// Calls PictureManager.releasePictureManager whenever an ad opens, both for the
				// banner here and for the interstitial below.
				PictureManager.releasePictureManager();
			}
		});

		// InterstitialAd
		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.big_ad_id));

		AdRequest interstitialAdRequest = GDPRManager.getAdRequest(this);
		mInterstitialAd.loadAd(interstitialAdRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				PictureManager.releasePictureManager();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Requests the next ad immediately so a later showInterstitialAd finds one loaded.
				mInterstitialAd.loadAd(GDPRManager.getAdRequest(AndroidLauncher.this));
				// mAfterAdClosed is not cleared here; it stays set until the next
				// showInterstitialAd replaces it.
				if (mAfterAdClosed != null) {
					Gdx.app.postRunnable(mAfterAdClosed);
				}
			}
		});

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		mGameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The view's width and height are zero before its first layout, so Constants are
				// initialised from this callback rather than in onCreate.
				Constants.initConstants(mGameView.getWidth(), mGameView.getHeight());

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					mAdView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});


		// Sign-in and activity results are routed through this helper using requestCode.
		mGameHelper = new GameHelper(this, this, requestCode);
		mGameHelper.enableDebugLog(false);

		// On either outcome the stored mSignInCallback is told, if one is set; success also runs
		// scoresSynchronization.
		GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
			@Override
			public void onSignInFailed() {
				Gdx.app.debug("DEBUG", "onSignInFailed()");
				if (mSignInCallback != null) {
					mSignInCallback.onSignInFailed();
				}

			}

			@Override
			public void onSignInSucceeded() {
				Gdx.app.debug("DEBUG", "onSignInSucceeded()");
				if (mSignInCallback != null) {
					mSignInCallback.onSignInSucceeded();
				}

				// load all game modes players additional information & scores
				scoresSynchronization();
			}
		};
		mGameHelper.setup(gameHelperListener);

		// Throws ClassCastException if the manifest's Application class is not
		// AnalyticsApplication.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
	}

	@Override
	public void keepScreenOn(final boolean flag) {
		// The window flag is changed on the UI thread, so callers on the game thread can use this
		// directly.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (flag) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	/**
	 * Runs after each successful sign-in and brings local best scores in line with the signed-in
	 * player's leaderboard entries.
	 */
	private void scoresSynchronization() {
		PreferencesManager preferencesManager = PreferencesManager.getInstance();

		String lastPlayerId = preferencesManager.getLastPlayerId();
		String currentPlayerId = getPlayerId();

		// A different player than last time: local progress and both sync flags are reset so that
		// the new player's scores get loaded. When no id was stored yet, nothing is reset.
		if (lastPlayerId != null && !currentPlayerId.equals(lastPlayerId)) {
			preferencesManager.resetWordLettersCount();
			preferencesManager.saveTimeModeScoreSynchronized(false);
			preferencesManager.saveSurvivalModeScoreSynchronized(false);

			preferencesManager.changeTimeModeBestScore(0);
			preferencesManager.changeSurvivalModeBestScore(0);
			preferencesManager.changePlayedGamesCount(0);
		}

		// Saved before the loads start, so the next sign-in compares against this player.
		preferencesManager.saveNewPlayerId(currentPlayerId);

		// Each mode is loaded only until one successful load sets its flag; failed loads leave the
		// flag false so the next sign-in retries.
		if (!preferencesManager.isTimeModeScoreSynchronized()) {
			loadPlayerScore(mTimeModePlayer, new ScoresLoaded() {
				@Override
				public void playerScoreLoaded(boolean ok) {
					if (ok) {
						Gdx.app.debug("CARDS", "onSignInSucceeded().playerScoreLoaded().TIME_MODE");
						Gdx.app.debug("CARDS", "time mode global score: " + mTimeModePlayer.getScore());
						// Overwrites the local best with the leaderboard raw score, narrowed from
						// long to int.
						preferencesManager.saveTimeModeBestScore((int) mTimeModePlayer.getScore());
						preferencesManager.saveTimeModeScoreSynchronized(true);
					}
				}

				// Only the single-player score is requested here, so the other callbacks have
				// nothing to do.
				@Override
				public void playerCenteredScoresLoaded(boolean ok) {
				}

				@Override
				public void moreScoresLoaded(boolean ok) {
				}
			}, GameMode.TIME_MODE);
		}

		if (!preferencesManager.isSurvivalModeScoreSynchronized()) {
			loadPlayerScore(mChallengeModePlayer, new ScoresLoaded() {
				@Override
				public void playerScoreLoaded(boolean ok) {
					if (ok) {
						Gdx.app.debug("CARDS", "onSignInSucceeded().playerScoreLoaded().SURVIVAL_MODE");
						Gdx.app.debug("CARDS", "challenge mode global score: " + mChallengeModePlayer.getScore());
						preferencesManager.saveChallengeModeBestScore((int) mChallengeModePlayer.getScore());
						preferencesManager.saveSurvivalModeScoreSynchronized(true);
					}
				}

				@Override
				public void playerCenteredScoresLoaded(boolean ok) {
				}

				@Override
				public void moreScoresLoaded(boolean ok) {
				}
			}, GameMode.SURVIVAL_MODE);
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Gdx.app.debug("DEBUG", "onConnected(Bundle connectionHint)");

	}

	@Override
	public void onConnectionSuspended(int i) {
		Gdx.app.debug("DEBUG", "onConnectionSuspended(int i)");

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Gdx.app.debug("DEBUG", "onConnectionFailed(ConnectionResult connectionResult)");

	}

	@Override
	public void loadPlayerScore(final LeaderboardPlayerInfo player, final ScoresLoaded scoresLoaded, final GameMode gameMode) {
		Gdx.app.debug("TEST", "loadPlayerScore(...)");
		String leaderboardId = null;
		// Only TIME_MODE and SURVIVAL_MODE have leaderboards; any other mode throws before a
		// request is made.
		switch (gameMode) {
			case TIME_MODE:
				leaderboardId = getString(R.string.time_mode_leaderboard_id);
				break;
			case SURVIVAL_MODE:
				leaderboardId = getString(R.string.survival_mode_leaderboard_id);
				break;
			default:
				throw new IllegalArgumentException("illegal argument gameMode");
		}

		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGameHelper.getApiClient(), leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
				.setResultCallback
						(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
							@Override
							public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
								// For any object other than the two player fields, the result is
								// dropped and scoresLoaded is never called.
								if (player == mTimeModePlayer || player == mChallengeModePlayer) {
									Gdx.app.debug("TEST", "loadPlayerScore");
									if (isScoreResultValid(scoreResult)) {
										player.setPlayerId(scoreResult.getScore().getScoreHolder().getPlayerId());
										player.setName(scoreResult.getScore().getScoreHolderDisplayName());
										player.setImageURL(scoreResult.getScore().getScoreHolderIconImageUrl());
										// Raw score and rank are copied unchanged, both as long
										// values.
										player.setScore(scoreResult.getScore().getRawScore());
										player.setPosition(scoreResult.getScore().getRank());
										Gdx.app.debug("TEST", player.toString());

										scoresLoaded.playerScoreLoaded(true);
									} else {
										Gdx.app.debug("TEST", "null");

										scoresLoaded.playerScoreLoaded(false);
									}
								}
							}
						});
	}

	@Override
	public void loadPlayerCenteredScores(final LeaderboardLoaderConfig config, final ScoresLoaded scoresLoaded, final GameMode gameMode) {
		Gdx.app.debug("TEST", "loadPlayerCenteredScores(...)");
		String leaderboardId = null;
		switch (gameMode) {
			case TIME_MODE:
				leaderboardId = getString(R.string.time_mode_leaderboard_id);
				break;
			case SURVIVAL_MODE:
				leaderboardId = getString(R.string.survival_mode_leaderboard_id);
				break;
			default:
				throw new IllegalArgumentException("illegal argument gameMode");
		}

		// Page size comes from config.getPlayersCountPerStep(), and isForceReload() decides
		// whether cached data may be reused.
		PendingResult<Leaderboards.LoadScoresResult> playerCenteredScores = Games.Leaderboards.loadPlayerCenteredScores(mGameHelper.getApiClient(),
				leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, config.getPlayersCountPerStep(), config.isForceReload());
		playerCenteredScores.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
			@Override
			public void onResult(Leaderboards.LoadScoresResult result) {
				// only deliver the result if the requesting mode screen is still shown
				if (ScreenManager.getInstance().getCurrentScreen() != null
						&& (ScreenManager.getInstance().getCurrentScreen().getClass() == TimeMode.class || ScreenManager.getInstance().getCurrentScreen().getClass() == ChallengeMode.class)
						&& (((OfflineMode) ScreenManager.getInstance().getCurrentScreen()).getFirstTimeScoresLoaded() == scoresLoaded
						|| ((OfflineMode) ScreenManager.getInstance().getCurrentScreen()).getSecondTimeScoresLoaded() == scoresLoaded)) {

					Gdx.app.debug("TEST", "loadPlayerCenteredScores");
					// A valid buffer is kept in the per-mode field so it can be released after the
					// next successful submission.
					if (isScoresResultValid(result)) {
						switch (gameMode) {
							case TIME_MODE:

								mTimeModeLeaderboardResult = result;
								break;
							case SURVIVAL_MODE:
								mSurvivalModeLeaderboardResult = result;
								break;
							default:
								throw new IllegalArgumentException("illegal argument gameMode");
						}

						// Records the size of the returned page, counting entries that are skipped
						// below as duplicates.
						config.setLoadedPlayersCount(result.getScores().getCount());
						// Walks the buffer from last to first: with three scores at indexes 0 to 2
						// and none already known, players are appended in the order 2, 1, 0.
						for (int i = result.getScores().getCount() - 1; i >= 0; i--) {
							LeaderboardScore leaderboardScore = result.getScores().get(i);
							LeaderboardPlayerInfo player = new LeaderboardPlayerInfo(leaderboardScore.getScoreHolderDisplayName(),
									leaderboardScore.getScoreHolderIconImageUrl(), leaderboardScore.getScoreHolder().getPlayerId(), leaderboardScore.getRawScore(),
									leaderboardScore.getRank());
							// Entries the list already contains, as judged by contains, are not
							// added again, so repeated loads do not duplicate players.
							if (!config.getPlayers().contains(player)) {
								config.getPlayers().add(player);
							}

						}
						Gdx.app.debug("TEST", config.getPlayers().toString());

						scoresLoaded.playerCenteredScoresLoaded(true);
					} else {
						// The status is logged and the caller is told the load failed; the buffer
						// is not stored.
						Gdx.app.debug("TEST", "" + result.getStatus());
						scoresLoaded.playerCenteredScoresLoaded(false);
					}
				}
			}
		});

	}

	@Override
	public void loadMoreScores(final LeaderboardLoaderConfig config, final ScoresLoaded scoresLoaded, GameMode gameMode) {
	}

	@Override
	public void releaseBuffer(GameMode gameMode) {
		switch (gameMode) {
			case TIME_MODE:
				if (mTimeModeLeaderboardResult != null) {
					mTimeModeLeaderboardResult.release();
					mTimeModeLeaderboardResult = null;
				}
				break;
			case SURVIVAL_MODE:
				if (mSurvivalModeLeaderboardResult != null) {
					mSurvivalModeLeaderboardResult.release();
					mSurvivalModeLeaderboardResult = null;
				}
				break;
			default:
				break;
		}

	}

	@Override
	public String getPlayerId() {
		// Returns the Play Games id of the player signed in through the helper's client.
		return Games.Players.getCurrentPlayerId(mGameHelper.getApiClient());
	}

	@Override
	public String getPlayerName() {
		return Games.Players.getCurrentPlayer(mGameHelper.getApiClient()).getDisplayName();
	}

	private boolean isScoresResultValid(Leaderboards.LoadScoresResult score) {
		// Accepts STATUS_OK or status code 3, and only when a score buffer is present.
		return score != null && (score.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK || 3 == score.getStatus().getStatusCode())
				&& score.getScores() != null;
	}

	private boolean isScoreResultValid(Leaderboards.LoadPlayerScoreResult score) {

		Gdx.app.debug("playerScores", score.getStatus().toString());
		// Same status rule as isScoresResultValid, but requires a single player score.
		return score != null && (score.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK || 3 == score.getStatus().getStatusCode())
				&& score.getScore() != null;
	}

	@Override
	public boolean isOnline() {
		// Online means there is an active network that reports itself connected; no active network
		// gives false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// GameHelper is started only when a network is present, with connect-on-start turned off
		// so that connecting waits for an explicit sign-in.
		if (isOnline()) {
			mGameHelper.setConnectOnStart(false);
			mGameHelper.onStart(this);
		}

		// Debug output from Gdx.app.debug appears only from this point on.
		Gdx.app.setLogLevel(Application.LOG_DEBUG);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results from sign-in resolution and the Play Games screens so GameHelper can
		// finish its flow.
		mGameHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Gdx.app.debug("LifeCycleDebug", "AndroidLauncher.onPause()");
		System.out.println("AndroidLauncher.onPause");

	}


	@Override
	protected void onResume() {
		super.onResume();

		// Focus is taken back on each resume so the game view receives input again.
		mGameView.requestFocus();
		mGameView.requestFocusFromTouch();

		Gdx.app.debug("LifeCycleDebug", "AndroidLauncher.onResume()");
		Gdx.app.debug("LifeCycleDebug", "isFinishing = " + isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		Gdx.app.debug("LifeCycleDebug", "AndroidLauncher.onStop()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Gdx.app.debug("LifeCycleDebug", "AndroidLauncher.onDestroy()");
	}

	@Override
	public void signIn(SignInCallback signInCallback) {
		Gdx.app.debug("DEBUG", "isSignedIn = " + isSignedIn());

		mSignInCallback = signInCallback;

		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mGameHelper.beginUserInitiatedSignIn();
				}
			});

		} catch (final Exception ex) {
			Gdx.app.log("MainActivity", "Log in failed: " + ex.getMessage() + ".");
		}
	}

	@Override
	public void signOut(SignInCallback signInCallback) {
		Gdx.app.debug("DEBUG", "isSignedIn = " + isSignedIn());

		mSignInCallback = signInCallback;

		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mGameHelper.signOut();
				}
			});

		} catch (final Exception ex) {
			Gdx.app.log("MainActivity", "Log out failed: " + ex.getMessage() + ".");
		}
	}

	@Override
	public void rateGame() {
		// Opens this app's own store page through a market: URI built from the package name.
		String str = "market://details?id=" + getPackageName();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
	}

	@Override
	public void openGooglePlayStore(String url) {
		// Opens whatever URL the caller passes with an ACTION_VIEW intent.
		Intent gotoStore = new Intent(Intent.ACTION_VIEW);
		gotoStore.setData(Uri.parse(url));
		startActivity(gotoStore);
	}

	@Override
	public void unlockAchievement(String achievementId) {
		// Unlocks the given achievement id through the signed-in client.
		Games.Achievements.unlock(mGameHelper.getApiClient(), achievementId);
	}

	@Override
	public void unlockAchievements() {
		// Unlocks achievements again from locally stored progress; does nothing when signed out.
		if (isSignedIn()) {
			PreferencesManager preferencesManager = PreferencesManager.getInstance();

			// completing words with different letters count
			int[] lettersCount = preferencesManager.getSelectedWordsLettersCount();
			// Each stored letter count is handed to AchievementsManager, one call per entry.
			for (int i: lettersCount) {
				AchievementsManager.unlockAchievement(i);
			}

			// reaching a certain score in the time mode
			int timeModeBestScore = preferencesManager.getTimeModeBestScore();
			AchievementsManager.unlockAchievement(timeModeBestScore, GameMode.TIME_MODE);

			// reaching a certain score in the challenge mode
			int survivalModeBestScore = preferencesManager.getChallengeModeBestScore();
			AchievementsManager.unlockAchievement(survivalModeBestScore, GameMode.SURVIVAL_MODE);
		}
	}

	@Override
	public void submitScoreTimeMode() {
		if (isSignedIn()) {
			int highScore = PreferencesManager.getInstance().getTimeModeBestScore();

			Games.Leaderboards.submitScoreImmediate(mGameHelper.getApiClient(), getString(R.string.time_mode_leaderboard_id), highScore);
		}
	}

	@Override
	public void submitScoreChallengeMode() {
		if (isSignedIn()) {
			int highScore = PreferencesManager.getInstance().getChallengeModeBestScore();

			Games.Leaderboards.submitScoreImmediate(mGameHelper.getApiClient(), getString(R.string.survival_mode_leaderboard_id), highScore);
		}
	}

	@Override
	public void submitScoreTimeMode(final ScoreSubmitted scoreSubmitted) {
		if (isSignedIn()) {
			int highScore = PreferencesManager.getInstance().getTimeModeBestScore();

			Games.Leaderboards.submitScoreImmediate(mGameHelper.getApiClient(), getString(R.string.time_mode_leaderboard_id), highScore)
					.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
						@Override
						public void onResult(Leaderboards.SubmitScoreResult submitScoreResult) {
							// Only STATUS_OK counts as success; the held time-mode buffer is then
							// released before the caller is told.
							if (submitScoreResult != null && submitScoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
								releaseBuffer(GameMode.TIME_MODE);

								scoreSubmitted.scoreSubmited(true);
							} else {
								scoreSubmitted.scoreSubmited(false);
							}
						}
					});
		}
	}

	@Override
	public void submitScoreChallengeMode(final ScoreSubmitted scoreSubmitted) {
		if (isSignedIn()) {
			int highScore = PreferencesManager.getInstance().getChallengeModeBestScore();
			Games.Leaderboards.submitScoreImmediate(mGameHelper.getApiClient(), getString(R.string.survival_mode_leaderboard_id), highScore)
					.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
						@Override
						public void onResult(Leaderboards.SubmitScoreResult submitScoreResult) {
							if (submitScoreResult != null && submitScoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
								releaseBuffer(GameMode.SURVIVAL_MODE);
								scoreSubmitted.scoreSubmited(true);
							} else {
								scoreSubmitted.scoreSubmited(false);
							}
						}
					});
		}
	}

	@Override
	public void showToast(final String msg) {
		// Toasts are shown from the UI thread so the game thread can call this directly.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showCustomToast(String str) {
	}

	/**
	 * Inflates the toast layout and scales its text size with GeneralUtils.getRelativeValue(22)
	 * before wrapping it in a centred short toast.
	 */
	private void createCustomToast() {
		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.toast_layout, findViewById(R.id.toast_layout_root));

		TextView text = layout.findViewById(R.id.text);
		ImageView img = layout.findViewById(R.id.toast_img);

		text.setTextSize(GeneralUtils.getRelativeValue(22));

		mCustomToast = new Toast(getApplicationContext());
		mCustomToast.setGravity(Gravity.CENTER, 0, 0);
		mCustomToast.setDuration(Toast.LENGTH_SHORT);
		mCustomToast.setView(layout);
	}

	@Override
	public String getAppVersion(String packageId) {
		String versionName = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	@Override
	public void showAchievements(SignInCallback signInCallback) {
		mSignInCallback = signInCallback;
		if (isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(mGameHelper.getApiClient()) , requestCode);
		} else {
			signIn(signInCallback);
		}
	}

	@Override
	public void showAllLeaderboards(SignInCallback signInCallback) {
		mSignInCallback = signInCallback;
		if (isSignedIn()) {
			submitScoreTimeMode();
			submitScoreChallengeMode();
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGameHelper.getApiClient()), requestCode);
		} else {
			signIn(signInCallback);
		}
	}

	@Override
	public void showTimeModeLeaderboard(SignInCallback signInCallback) {
		mSignInCallback = signInCallback;
		if (isSignedIn()) {
			submitScoreTimeMode();
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(), getString(R.string.time_mode_leaderboard_id)), requestCode);
		} else {
			signIn(signInCallback);
		}
	}

	@Override
	public void showChallengeModeLeaderboard(SignInCallback signInCallback) {
		mSignInCallback = signInCallback;
		if (isSignedIn()) {
			submitScoreChallengeMode();
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(), getString(R.string.survival_mode_leaderboard_id)), requestCode);
		} else {
			signIn(signInCallback);
		}
	}

	@Override
	public boolean isSignedIn() {
		return mGameHelper.isSignedIn();
	}

	@Override
	public void showInterstitialAd(final Runnable afterAdClosed) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// show() only displays an ad that has already finished loading; the next one is
				// requested when it closes. afterAdClosed runs then, or at once with no ad ready.
				mAfterAdClosed = afterAdClosed;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else if (afterAdClosed != null) {
					// With no ad ready, the follow-up runs on the game thread right away; a null
					// follow-up means nothing runs.
					Gdx.app.postRunnable(afterAdClosed);
				}
			}
		});
	}

	@Override
	public void showAppBrain() {
		InterstitialBuilder.create()
				.setAdId(AdId.EXIT)
				.setFinishOnExit(this)
				.show(this);
	}

	@Override
	public void trackRate() {
		// Rate, game and help events each send a fixed category with value 1.
		mTracker.send(new HitBuilders.EventBuilder().setCategory("RATE").setValue(1).build());
	}

	@Override
	public void trackGame(String action, String label) {
		mTracker.send(new HitBuilders.EventBuilder().setCategory("GAME").setAction(action).setLabel(label).setValue(1).build());
	}

	@Override
	public void trackHelp(String action) {
		mTracker.send(new HitBuilders.EventBuilder().setCategory("HELP").setAction(action).setValue(1).build());
	}

	@Override
	public void trackAnything(String category, String label, String action, long value) {
		// A null label is sent as an empty string; category and action are passed through as
		// given.
		mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setLabel((label == null) ? "" : label).setAction(action).setValue(value).build());
	}

	@Override
	public boolean isApplicationInstalled(String uri) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public void resetConsent() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);

				// Chain together various setter methods to set the dialog characteristics
				builder.setMessage(R.string.dialog_message)
						.setTitle(R.string.dialog_title);

				// Add the buttons
				builder.setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User clicked Reset button
						GDPRManager.resetConsent(AndroidLauncher.this);
					}
				});

				builder.setNegativeButton(R.string.canceling, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
						dialog.dismiss();
					}
				});

				// Get the AlertDialog from create() method
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	@Override
	public boolean isNeedToGoneButton() {
		// True when the consent SDK places the user neither inside the EEA nor in an unknown
		// location.
		return !ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown();
	}
}
