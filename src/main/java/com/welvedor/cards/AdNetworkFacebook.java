/*
 * Adapts the Audience Network SDK to the shared ad-network interface for interstitial and rewarded
 * video ads. For each format, an init method creates the ad object and its listener. A load method
 * requests a fill only when no valid ad is held, and a show method displays the ad only when it is
 * loaded and not invalidated. The listeners turn SDK events into CARDSLib.AdNetworkState values
 * for mActivity.mCardsLib.onAdEvent. On an error, a dismissal or a close they destroy the ad
 * object and null its field, so the matching init method has to run again before the next load.
 */
package com.welvedor.cards;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class AdNetworkFacebook extends IAdNetwork
{
  /**
   * Each ad object is paired with the listener passed on every load of that format. The format's
   * init method creates both, and the ad field is cleared when its ad ends or fails.
   */
  private InterstitialAd            mInterstitialAd         = null;
  private CardsAdListener           mInterstitialAdListener = null;
  private RewardedVideoAd           mRewardedVideoAd        = null;
  private CardsRewardedVideoAdListener  mRewardedVideoAdListener = null;
  
  // CONSTRUCTOR
  AdNetworkFacebook( MainActivity aActivity )
  {
    super( aActivity );

    Log.d( "AdNetworkFacebook", "AdNetworkFacebook" );

    mStrName            = "facebook";
    // Unlike AdMob, this network does not set the UI-thread flag.
    mMustLoadOnUIThread = false;

    // Helper class calls doneInitialized() on this network when the SDK
    // is initialized
    AudienceNetworkInitializeHelper.mAdNetworkFacebook = this;

    // Test devices are registered only when test ads are enabled. This happens in the constructor,
    // before initialize runs.
    if ( mUseTestAds )
    {
      AdSettings.addTestDevice( "YOUR_TEST_DEVICE_HASH");
    }
  }
  
  @Override
  public void initialize() 
  { 
    Log.d( "facebook_ads", "AdNetworkFacebook::AdNetworkFacebook() initialize async start" );
    
    // call initialize unless it has already been initialized
    AudienceNetworkAds.initialize( MyApp.getContext() );

    Log.d( "facebook_ads", "AdNetworkFacebook::AdNetworkFacebook() doneInitialized() async start" );
    // doneInitialized is called as soon as the SDK initialize call returns, without waiting for an
    // init listener, so it runs on the calling thread.
    doneInitialized();
    
    Log.d( "facebook_ads", "AdNetworkFacebook::AdNetworkFacebook() doneInitialized() async end" );
  }

  // QUERIES
  CARDSLib.AdNetworkState facebookErrorToCardsEvent( AdError aError )
  {
    // Each of the first five cases matches either the shared AdError constant by identity or its
    // numeric code, so a separate error object that carries NETWORK_ERROR_CODE still maps to
    // NETWORK_ERROR. The last five cases match by identity only, and anything unmatched gives
    // UNKNOWN_ERROR.
    int lErrorCode = aError.getErrorCode();

    if ( ( aError == AdError.NO_FILL ) || ( lErrorCode == AdError.NO_FILL_ERROR_CODE ) )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_NO_FILL );
    }
    else if ( ( aError == AdError.NETWORK_ERROR ) || ( lErrorCode == AdError.NETWORK_ERROR_CODE ) )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_NETWORK_ERROR );
    }
    else if ( ( aError == AdError.SERVER_ERROR ) || ( lErrorCode == AdError.SERVER_ERROR_CODE ) )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_SERVER_ERROR );
    }
    else if ( ( aError == AdError.INTERNAL_ERROR ) || ( lErrorCode == AdError.INTERNAL_ERROR_CODE ) )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_INTERNAL_ERROR );
    }
    else if ( ( aError == AdError.LOAD_TOO_FREQUENTLY ) || ( lErrorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE ) )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_LOAD_TOO_FREQUENTLY );
    }
    else if ( aError == AdError.AD_ASSETS_UNSUPPORTED_TYPE_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_AD_ASSETS_UNSUPPORTED_TYPE_ERROR );
    }
    else if ( aError == AdError.BROKEN_MEDIA_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_BROKEN_MEDIA_ERROR );
    }
    else if ( aError == AdError.CACHE_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_CACHE_ERROR );
    }
    else if ( aError == AdError.MEDIATION_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_MEDIATION_ERROR );
    }
    else if ( aError == AdError.SHOW_CALLED_BEFORE_LOAD_ERROR )
    {
      return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_SHOW_CALLED_BEFORE_LOAD_ERROR );
    }
    
    // unknown error!
    return( CARDSLib.AdNetworkState.AD_NETWORK_EVENT_UNKNOWN_ERROR );
  }

  // OPS
  @Override
  public void initInterstitialInt()
  {
    Log.i( "facebook_ads", "initInterstitialInt()" );

    // The guard keeps the existing ad and listener when this is called again. A new pair is made
    // on first use, or after a dismissal or an error has cleared the field.
    if ( mInterstitialAd == null )
    {
      mInterstitialAd         = new InterstitialAd( MyApp.getContext(),
                                                    getAdUnitId( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK ) );
      mInterstitialAdListener = new CardsAdListener();
    }
  }

  @Override
  public void loadInterstitialInt()
  {
    Log.i( "facebook_ads", "loadInterstitialInt() start" );

    // The request is skipped while a valid ad is loaded, so repeated load calls do not replace an
    // ad that is waiting to be shown. An invalidated ad is reloaded into the same object.
    // initInterstitialInt must have created mInterstitialAd first.
    if ( !mInterstitialAd.isAdLoaded() || mInterstitialAd.isAdInvalidated() )
    {
      Log.i( "facebook_ads", "loadInterstitialInt() InterstitialAd.loadAd() called" );
      mInterstitialAd.loadAd( mInterstitialAd.buildLoadAdConfig().withAdListener( mInterstitialAdListener ).build() );
    }

    Log.i( "facebook_ads", "loadInterstitialInt() end" );
  }
  
  @Override
  public boolean showInterstitialInt()
  {
    // Each check covers a different case: the field is null after a dismissal or an error,
    // isAdLoaded is false until onAdLoaded, and an invalidated ad is skipped.
    if ( ( mInterstitialAd != null ) && mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated() )
    {
      mInterstitialAd.show();
      Log.i( "facebook_ads", "showInterstitialInt() called" );
      return( true );
    }

    return( false );
  }
  
  /**
   * Forwards interstitial SDK events and clears the outer mInterstitialAd when an ad ends.
   * Impressions are only logged, not forwarded.
   */
  class CardsAdListener implements InterstitialAdListener
  {
    @Override
    public void onInterstitialDisplayed( Ad aAd )
    {
      Log.i( "facebook_ads", "Interstitial ad displayed." );

      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , CARDSLib.AdNetworkState.AD_NETWORK_EVENT_OPENED );
    }

    @Override
    public void onInterstitialDismissed( Ad aAd )
    {
      Log.i( "facebook_ads", "Interstitial ad dismissed." );

      // The SDK object is released before the field is nulled. The next initInterstitialInt then
      // builds a fresh ad.
      mInterstitialAd.destroy();
      mInterstitialAd = null;

      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , CARDSLib.AdNetworkState.AD_NETWORK_EVENT_CLOSED );
    }

    @Override
    public void onError( Ad aAd, AdError aAdError )
    {
      Log.e( "facebook_ads", "Interstitial ad failed to load: " + aAdError.getErrorMessage() );

      mInterstitialAd.destroy();
      mInterstitialAd = null;

      CARDSLib.AdNetworkState lNetErr = facebookErrorToCardsEvent( aAdError );
      // Errors are the only events here that also pass the raw SDK code as a string, so the
      // library gets both the mapped state and the original number.
      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , lNetErr , Integer.toString( aAdError.getErrorCode() ) );
    }
    
    @Override
    public void onAdLoaded(Ad aAd)
    {
      Log.i( "facebook_ads", "Interstitial ad is loaded and ready to be displayed!" );
      
      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , CARDSLib.AdNetworkState.AD_NETWORK_EVENT_FILLED );
    }

    @Override
    public void onAdClicked(Ad aAd)
    {
      Log.i( "facebook_ads", "Interstitial ad clicked!" );

      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_INTERSTITIAL , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , CARDSLib.AdNetworkState.AD_NETWORK_EVENT_CLICKED );
    }

    @Override
    public void onLoggingImpression(Ad aAd)
    {
      Log.i( "facebook_ads", "Interstitial ad impression logged!" );
    }
  }

  // REWARDED VIDEO AD
  @Override
  public void initRewardedVideoInt()
  {
    // Creates a new rewarded ad and listener on every call, replacing whatever pair was held
    // before.
    mRewardedVideoAd         = new RewardedVideoAd(MyApp.getContext(), 
                                          getAdUnitId( CARDSLib.AdFormat.AD_FORMAT_REWARDED_VIDEO , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK ) );
    mRewardedVideoAdListener = new CardsRewardedVideoAdListener();
  }

  @Override
  public void loadRewardedVideoInt()
  {
    // if ad isn't loaded or we need to reload
    if ( !mRewardedVideoAd.isAdLoaded() || mRewardedVideoAd.isAdInvalidated() )
    {
      // The same listener instance is attached to each load, so every reload reports through
      // CardsRewardedVideoAdListener.
      mRewardedVideoAd.loadAd( mRewardedVideoAd.buildLoadAdConfig().withAdListener( mRewardedVideoAdListener ).build() );
    }
  }
  
  @Override
  public boolean showRewardedVideoInt()
  {
    // if ad is loaded and not expired
    if ( ( mRewardedVideoAd != null ) && mRewardedVideoAd.isAdLoaded() && !mRewardedVideoAd.isAdInvalidated() )
    {
      // Returns the SDK's own show() result. The interstitial path, by contrast, returns true as
      // soon as show() is called.
      return( mRewardedVideoAd.show() );
    }
    
    return( false );
  }
  
  /**
   * REWARDED comes from onRewardedVideoCompleted, separately from CLOSED, so the library gets the
   * reward and the close as two events, in the order the SDK calls them.
   */
  class CardsRewardedVideoAdListener implements RewardedVideoAdListener
  {
    @Override
    public void onError( Ad aAd, AdError aAdError )
    {
      Log.i( "facebook_ads", "Rewarded video ad failed to load: " + aAdError.getErrorMessage() );

      mRewardedVideoAd.destroy();
      mRewardedVideoAd = null;

      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_REWARDED_VIDEO , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , facebookErrorToCardsEvent( aAdError ) , Integer.toString( aAdError.getErrorCode() ) );
    }

    @Override
    public void onAdLoaded(Ad aAd)
    {
      Log.i( "facebook_ads", "Rewarded video ad is loaded and ready to be displayed!" );
      
      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_REWARDED_VIDEO , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , CARDSLib.AdNetworkState.AD_NETWORK_EVENT_FILLED );
    }

    @Override
    public void onAdClicked(Ad aAd)
    {
      Log.i( "facebook_ads", "Rewarded video ad clicked!" );

      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_REWARDED_VIDEO , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , CARDSLib.AdNetworkState.AD_NETWORK_EVENT_CLICKED );
    }

    @Override
    public void onLoggingImpression(Ad aAd)
    {
      Log.i( "facebook_ads", "Rewarded video ad impression logged!" );
    }

    @Override
    public void onRewardedVideoCompleted()
    {
      Log.i( "facebook_ads", "Rewarded video completed!" );
      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_REWARDED_VIDEO , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , CARDSLib.AdNetworkState.AD_NETWORK_EVENT_REWARDED );
    }

    @Override
    public void onRewardedVideoClosed()
    {
      Log.i( "facebook_ads", "Rewarded video ad closed!" );

      // Closing ends this ad's life: the object is destroyed and cleared, so initRewardedVideoInt
      // must run before the next loadRewardedVideoInt.
      mRewardedVideoAd.destroy();
      mRewardedVideoAd = null;

      mActivity.mCardsLib.onAdEvent( CARDSLib.AdFormat.AD_FORMAT_REWARDED_VIDEO , CARDSLib.AdNetwork.AD_NETWORK_FACEBOOK , CARDSLib.AdNetworkState.AD_NETWORK_EVENT_CLOSED );
    }
  }

  // EVENT HANDLERS
  @Override
  public void onDestroy()
  {
    // Releases any SDK ad objects still held before the base class tears down. The null checks
    // skip ads that close or error callbacks have already cleared.
    if ( mInterstitialAd != null )
    {
      mInterstitialAd.destroy();
      mInterstitialAd = null;
    }

    if ( mRewardedVideoAd != null )
    {
      mRewardedVideoAd.destroy();
      mRewardedVideoAd = null;
    }

    super.onDestroy();
  }
}
