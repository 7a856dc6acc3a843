/*
 * Declares an IInterface for setting up an ad loader from another process. Callers register
 * listeners and option objects, then call loadAd with a request holder and an ad size. Every
 * method declares RemoteException, so any call can fail across the process boundary and callers
 * must handle that.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzadz;
import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzvp;

/** Remote interface for configuring ad loading callbacks and options. */
public interface AdManagerCallbacks extends IInterface {

  void setAdListener(AdListener adListener) throws RemoteException;

  void setAdManagerAdViewOptions(
      AdManagerAdViewOptions adManagerAdViewOptions) throws RemoteException;

  void setAdSizeOptions(zzadz adSizeOptions) throws RemoteException;

  /**
   * Binds a template id string to a listener for that template's ads and a separate click
   * listener.
   */
  void addCustomTemplateAd(
      String templateId, CustomTemplateAdListener customTemplateAdListener,
      CustomClickListener customClickListener) throws RemoteException;

  void setOnAppInstallAdOpenedListener(
      OnAppInstallAdOpenedListener onAppInstallAdOpenedListener)
      throws RemoteException;

  void setOnContentAdOpenedListener(
      OnContentAdOpenedListener onContentAdOpenedListener)
      throws RemoteException;

  void setCustomRenderedAdLoadedListener(
      CustomRenderedAdLoadedListener customRenderedAdLoadedListener) throws RemoteException;

  void setCorrelator(Correlator correlator) throws RemoteException;

  void setNativeAdOptions(zzajh nativeAdOptions) throws RemoteException;

  void setUnifiedAdListener(UnifiedAdListener adListener)
      throws RemoteException;

  /**
   * The only method here that returns a value: the VideoController supplied by the remote side.
   */
  VideoController getVideoController() throws RemoteException;

  /**
   * Takes the request together with a zzvp describing the ad size.
   */
  void loadAd(AdRequestHolder requestHolder, zzvp adSize) throws RemoteException;

  void setPublisherAdViewOptions(PublisherAdViewOptions publisherAdViewOptions) throws RemoteException;
}
