/*
 * Starts Audience Network SDK initialization only when the SDK is not yet initialized, and reports
 * readiness through the static AdNetworkFacebook reference. If the SDK is already initialized it
 * reports at once; otherwise it reports from onInitialized when the asynchronous start completes.
 * The static field must be set, as the AdNetworkFacebook constructor does, before either path
 * runs.
 */
package com.welvedor.cards;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener 
{
  public static AdNetworkFacebook mAdNetworkFacebook = null;
  
  /**
   * Initializes the Audience Network SDK.
   *
   * @param aContext The Context used to initialize the SDK.
   */
  static void initialize( Context aContext ) 
  {
    if ( !AudienceNetworkAds.isInitialized( aContext ) ) 
    {
      Log.d( "facebook_ads", "AudienceNetworkInitializeHelper::initialize() new" );
      AudienceNetworkAds.buildInitSettings( aContext ).withInitListener( new AudienceNetworkInitializeHelper() ).initialize();
    }
    else
    {
      Log.d( "facebook_ads", "AudienceNetworkInitializeHelper::initialize() already initialized" );
      mAdNetworkFacebook.doneInitialized();
    }

    Log.d( "facebook_ads", "AudienceNetworkInitializeHelper::initialize() done" );
  }

  @Override
  public void onInitialized( AudienceNetworkAds.InitResult result ) 
  {
    Log.d( "facebook_ads", "AudienceNetworkInitializeHelper::onInitialized() " + result.getMessage() );
    mAdNetworkFacebook.doneInitialized();
    Log.d( "facebook_ads", "AudienceNetworkInitializeHelper::onInitialized() done" );
  }
}
