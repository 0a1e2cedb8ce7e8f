/*
 * Base of each ad network. A subclass sets its name and whether loads must run on the UI thread,
 * implements initialize and the interstitial hooks, and may override the rewarded-video and
 * lifecycle hooks, which do nothing here. loadInterstitial and loadRewardedVideo run the format's
 * init hook and then its load hook as one unit, inline or on the UI thread. The show methods turn
 * the hook's boolean into 1 or 0 for the engine.
 */
package com.welvedor.cards;

import android.util.Log;

import java.util.Locale;

/**
 * One ad network that CARDSLib loads and shows ads through. A network implements the hooks of the
 * formats it has; one without rewarded video loads and shows none.
 */
public abstract class IAdNetwork
{
  protected MainActivity mActivity;
  protected String       mStrName            = "";
  protected boolean      mMustLoadOnUIThread = false;
  protected boolean      mUseTestAds         = false;

  IAdNetwork( MainActivity aActivity )
  {
    mActivity = aActivity;
  }

  public abstract void initialize();

  // called by the SDK's listener once the network is ready
  public void doneInitialized()
  {
    Log.i( "_ads", mStrName + " initialized" );
  }

  // the id is the app's string resource named <network>_<format>, e.g. ad_network_admob_ad_format_interstitial
  public String getAdUnitId( CARDSLib.AdFormat aAdFormat, CARDSLib.AdNetwork aAdNetwork )
  {
    String lName = ( aAdNetwork.name() + "_" + aAdFormat.name() ).toLowerCase( Locale.ROOT );
    // getIdentifier returns 0 when no such string exists, and getString then throws
    // Resources.NotFoundException.
    return( mActivity.getString( mActivity.getResources().getIdentifier( lName, "string", mActivity.getPackageName() ) ) );
  }

  public void onPause()
  {
  }

  public void onResume()
  {
  }

  public void onDestroy()
  {
  }

  // INTERSTITIAL AD
  public abstract void initInterstitialInt();

  public abstract void loadInterstitialInt();

  public abstract boolean showInterstitialInt();

  // REWARDED VIDEO AD
  public void initRewardedVideoInt()
  {
  }

  public void loadRewardedVideoInt()
  {
  }

  public boolean showRewardedVideoInt()
  {
    return( false );
  }

  public void loadInterstitial()
  {
    runLoad( new Runnable()
    {
      @Override
      public void run()
      {
        initInterstitialInt();
        loadInterstitialInt();
      }
    } );
  }

  public void loadRewardedVideo()
  {
    runLoad( new Runnable()
    {
      @Override
      public void run()
      {
        initRewardedVideoInt();
        loadRewardedVideoInt();
      }
    } );
  }

  private void runLoad( Runnable aLoad )
  {
    if ( mMustLoadOnUIThread )
    {
      // Posted to the UI thread unless already on it, so the load may run after this method has
      // returned.
      mActivity.runOnUiThread( aLoad );
    }
    else
    {
      aLoad.run();
    }
  }

  public int showInterstitial()
  {
    return( showInterstitialInt() ? 1 : 0 );
  }

  public int showRewardedVideo()
  {
    return( showRewardedVideoInt() ? 1 : 0 );
  }
}
