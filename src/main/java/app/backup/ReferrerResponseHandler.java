/*
 * Turns the setup result of an install referrer connection into exactly one listener call. On code
 * 0 it fetches the referrer bundle, parses its install_referrer string with the parser into a map,
 * and passes that map with the begin timestamp to onSuccess. A RemoteException or
 * UnsupportedEncodingException becomes a ReferrerException with code 1. Code 2 reports success
 * with no details, and any other code fails with code 2.
 */
package app.backup;

import android.os.Bundle;
import android.os.RemoteException;

import backup.ReferrerBundleHolder;

import dralalio.launcher.play_store.ReferrerDetails;
import dralalio.launcher.play_store.ReferrerException;
import dralalio.launcher.play_store.ReferrerUrlParser;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;

public final class ReferrerResponseHandler {
  public final ReferrerClient referrerClient;
  public final ReferrerListener listener;
  public final ReferrerUrlParser urlParser;

  public ReferrerResponseHandler(
      ReferrerServiceConnection connection, ReferrerSource source, ReferrerUrlParser parser) {
    this.referrerClient = connection;
    this.listener = source;
    this.urlParser = parser;
  }

  public final void onInstallReferrerSetupFinished(int responseCode) {
    ReferrerListener l = this.listener;
    switch (responseCode) {
      case 0:
        ReferrerBundleHolder response;
        try {
          response = this.referrerClient.getInstallReferrer();
        } catch (RemoteException e) {
          l.onFailure(new ReferrerException(1, null, e));
          return;
        }
        // Parsing happens only after the bundle fetch succeeded, so a RemoteException never
        // reaches the parser.
        LinkedHashMap referrerUrl;
        try {
          referrerUrl = ReferrerUrlParser.parseReferrerUrl(
              this.urlParser, ((Bundle) response.delegate).getString("install_referrer"));
        } catch (UnsupportedEncodingException e) {
          l.onFailure(new ReferrerException(1, null, e));
          return;
        }
        l.onSuccess(
            new ReferrerDetails(
                ((Bundle) response.delegate).getLong("install_begin_timestamp_seconds"), referrerUrl));
        return;
      case 2:
        // Code 2 is not a failure here, so listeners must accept null details in onSuccess.
        l.onSuccess(null);
        return;
      default:
        // For example, a response code of 3 gives the message "referrer service failed: 3" and no
        // cause.
        l.onFailure(
            new ReferrerException(2, "referrer service failed: " + responseCode, null));
        return;
    }
  }
}
