/*
 * Adapts the Google Mobile Ads SDK to the shared ad-network interface for interstitial ads.
 * initialize starts the SDK, loadInterstitialInt requests an ad, and showInterstitialInt displays
 * the ad that the load callback stored. The field mInterstitialAd is the only state they share: a
 * successful load sets it, and a load failure, a show or a show failure clears it, so each loaded
 * ad is shown at most once. Every SDK callback becomes a CARDSLib.AdNetworkState, sent to
 * mActivity.mCardsLib.onAdEvent and tagged as an AdMob interstitial.
 */
package com.welvedor.cards;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdNetworkAdmob extends IAdNetwork
{
  /**
   * Holds the last loaded interstitial. It is null before the first successful load, after a load
   * failure, and once that ad has been shown or has failed to show.
   */
  private InterstitialAd                        mInterstitialAd = null;

  // CONSTRUCTOR
  AdNetworkAdmob( MainActivity aActivity )
  {
    super( aActivity );
    mStrName = "admob";
    // AdMob sets this flag to true and the Facebook adapter sets it to false. This fits the empty
    // initInterstitialInt below, since AdMob creates no ad object before loading.
    mMustLoadOnUIThread = true;
  }

  @Override
  public void initialize()
  {
    Log.i( "admob_ads", "AdNetworkAdmob::initialize() start" );

    // MobileAds.initialize returns before the SDK is ready, so doneInitialized is called only from
    // the listener, and the "end" log below can appear before the "async doneInitialized()" log.
    MobileAds.initialize( mActivity,
                          new OnInitializationCompleteListener()
                          {
                            @Override
                            public void onInitializationComplete( InitializationStatus initializationStatus )
                            {
                              doneInitialized();
                              Log.i( "admob_ads", "AdNetworkAdmob::initialize() async doneInitialized()" );
                            }
                          } );

    Log.i( "admob_ads", "AdNetworkAdmob::initialize() end" );
  }

  // QUERIES
  CARDSLib.AdNetworkState admobErrorCodeToCardsEvent( int aErrorCode )
  {
    // Four known AdRequest load codes map one to one, and any other value, including a code this
    // check does not know, falls through to UNKNOWN_ERROR.
    if( aErrorCode == AdRequest.ERROR_CODE_NO_FILL )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_NO_FILL );
    }
    else if( aErrorCode == AdRequest.ERROR_CODE_INVALID_REQUEST )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_INVALID_REQUEST );
    }
    else if( aErrorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_INTERNAL_ERROR );
    }
    else if( aErrorCode == AdRequest.ERROR_CODE_NETWORK_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_NETWORK_ERROR );
    }

    // unknown error!
    return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_UNKNOWN_ERROR );
  }

  // maps the full screen content "failed to show" error codes
  CARDSLib.AdNetworkState admobAdFailedToShowErrorCodeToCardsEvent( int aErrorCode )
  {
    // Each of the five show-failure codes maps to one event, and any other value gives
    // UNKNOWN_ERROR.
    if( aErrorCode == FullScreenContentCallback.ERROR_CODE_AD_REUSED )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_AD_REUSED_ERROR );
    }
    else if( aErrorCode == FullScreenContentCallback.ERROR_CODE_APP_NOT_FOREGROUND )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_APP_NOT_FOREGROUND_ERROR );
    }
    else if( aErrorCode == FullScreenContentCallback.ERROR_CODE_INTERNAL_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_INTERNAL_ERROR );
    }
    else if( aErrorCode == FullScreenContentCallback.ERROR_CODE_MEDIATION_SHOW_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_MEDIATION_ERROR );
    }
    else if( aErrorCode == FullScreenContentCallback.ERROR_CODE_NOT_READY )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_NOT_READY_ERROR );
    }
    
    // unknown error!
    return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_UNKNOWN_ERROR );
  }
  
  /**
   * The code is ignored, so every load failure, whether no-fill or network error, becomes
   * LOAD_AD_ERROR. The numeric code appears only in the caller's log.
   */
  CARDSLib.AdNetworkState admobLoadAdErrorCodeToCardsEvent( int aErrorCode )
  {
    return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_LOAD_AD_ERROR );
  }

  // OPS
  @Override
  public void onPause()
  {
    // These lifecycle overrides only delegate to the base class and add no AdMob-specific
    // handling.
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  // INTERSTITIAL AD

  @Override
  public void initInterstitialInt()
  {
    // We load using the UI thread.
  }

  /**
   * Receives the full-screen events for one shown ad and forwards them. As an inner class it
   * writes the outer mInterstitialAd directly. loadInterstitialInt attaches a new instance to each
   * loaded ad.
   */
  class CardsFullScreenContentCallback extends FullScreenContentCallback
  {
    @Override
    public void onAdDismissedFullScreenContent()
    {
      // Called when ad is dismissed.
      Log.i( "admob_ads", "onAdClosed()" );
      CARDSLib.AdNetworkState lCode = CARDSLib.AdNetworkState.AD_NETWORK_EVENT_CLOSED;
      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_ADMOB , lCode );
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
      // Called when ad fails to show.
      int              lErrorCode = adError.getCode();
      String           lErrorMsg  = adError.getMessage();
      Log.i( "admob_ads", "onAdFailedToShowFullScreenContent(" + lErrorCode +", " + lErrorMsg + ")" );

      // Show failures use the show-specific mapping, because their codes differ from load error
      // codes.
      CARDSLib.AdNetworkState lCode = admobAdFailedToShowErrorCodeToCardsEvent( lErrorCode );
      
      // Don't forget to set the ad reference to null so you
      // don't show the ad a second time.
      mInterstitialAd = null;

      // The field is cleared before the event is sent. So if the library reacts by calling
      // showInterstitialInt, it gets false instead of retrying the failed ad.
      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_ADMOB , lCode );
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
      // Called when ad is shown.
      Log.i( "admob_ads", "onAdOpened()" );
      // This is the reverse order of the failure path: OPENED is sent while mInterstitialAd still
      // holds the showing ad, and only after that is the field cleared.
      CARDSLib.AdNetworkState lCode = CARDSLib.AdNetworkState.AD_NETWORK_EVENT_OPENED;
      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_ADMOB , lCode );

      // Make sure to set the ad variable to null 
      // so you don't show the ad a second time.
      mInterstitialAd = null;
    }
  }
  
  @Override
  public void loadInterstitialInt()
  {
    // Each call builds a fresh default request and starts an asynchronous load. The result comes
    // only through the callback below.
    AdRequest adRequest = new AdRequest.Builder().build();

    InterstitialAd.load( mActivity,
                         getAdUnitId( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_ADMOB ),
                         adRequest,
                         new InterstitialAdLoadCallback()
                         {
                           @Override
                           public void onAdLoaded(InterstitialAd interstitialAd)
                           {
                             // The mInterstitialAd reference will be null until
                             // an ad is loaded.
                             mInterstitialAd = interstitialAd;
                             // The content callback is attached before any show() call can reach
                             // this ad, so OPENED, CLOSED and show-failure events all reach
                             // mCardsLib.
                             mInterstitialAd.setFullScreenContentCallback( new CardsFullScreenContentCallback() );
                             
                             CARDSLib.AdNetworkState lCode = CARDSLib.AdNetworkState.AD_NETWORK_EVENT_FILLED;
                             mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_ADMOB , lCode );
                             Log.i( "admob_ads", "onAdLoaded" );
                           }
                          
                           @Override
                           public void onAdFailedToLoad(LoadAdError loadAdError)
                           {
                             // Handle the error
                             int              lErrorCode = loadAdError.getCode();
                             String           lErrorMsg  = loadAdError.getMessage();
                             Log.i( "admob_ads", "onAdFailedToLoad(" + lErrorCode +", " + lErrorMsg + ")" );

                             // The error code is logged above but not passed on, because the
                             // mapping gives the same event for every code.
                             CARDSLib.AdNetworkState lCode = admobLoadAdErrorCodeToCardsEvent( lErrorCode );
                             
                             mInterstitialAd = null;
                             mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_ADMOB , lCode );
                           }
                         } ); 
  }
  
  @Override
  public boolean showInterstitialInt()
  {
    // Returns true when a show was started, not when it succeeded, so a show-failure event can
    // still follow a true result. False means no load has completed since the last show or
    // failure.
    if (mInterstitialAd != null )
    {
      mInterstitialAd.show( mActivity );
      return( true );
    }
    else
    {
      Log.d("TAG", "The interstitial ad wasn't ready yet.");
      return( false );
    }
  }
}
