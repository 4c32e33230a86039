/*
 * Chooses how ads are requested from the stored consent status and region, and runs the consent
 * flow that sets that status. initialize asks the consent SDK to refresh the status. When the
 * update reports UNKNOWN for a request located in the EEA or in an unknown place, it opens a
 * consent form that loads asynchronously and shows itself once loaded. getAdRequest is static and
 * reads whatever status is stored when it is called, so a request built before the update or the
 * form finishes uses the earlier status.
 */
package com.dralavia.wordwars_english;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPRManager {

	/**
	 * Activity kept from construction; initialize reads consent through it, and it hosts the
	 * consent form.
	 */
	private Activity mInitializeActivity;

	private static final String PRIVACY_URL = "http://studio.example/privacy/full-width.html";
	private ConsentForm mConsentForm;

	/**
	 * Publisher IDs passed to the consent-info update.
	 */
	private static final String[] PUBLISHER_IDS = { "pub-XXXXXXXXXXXXXXXX" };

	public GDPRManager(Activity activity) {
		mInitializeActivity = activity;
	}

	/**
	 * PERSONALIZED, or UNKNOWN outside the EEA, gives a plain request. NON_PERSONALIZED, or
	 * UNKNOWN inside the EEA or an unknown location, adds the npa=1 network extra, which asks the
	 * AdMob adapter for non-personalized ads. The checks are separate ifs, but their conditions
	 * exclude each other, so at most one assigns. A status matching no branch leaves the result
	 * null.
	 */
	public static AdRequest getAdRequest(Activity activity){
		AdRequest adRequest = null;
		ConsentInformation consentInformation = ConsentInformation
				.getInstance(activity.getApplicationContext());
		boolean isEU = consentInformation.isRequestLocationInEeaOrUnknown();

		if (consentInformation.getConsentStatus() == ConsentStatus.PERSONALIZED) {
			System.out.println("Consent Ad PERSON : EU +");
			adRequest = new AdRequest.Builder().build();
		}

		if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
			System.out.println("Consent Ad NON-PERSON : -");
			final Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
					AdMobAdapter.class, extras).build();
		}

		if (isEU && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
			System.out.println("Consent Ad NON-PERSON : EU UNKNOWN");
			final Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
					AdMobAdapter.class, extras).build();
		}

		if (!isEU && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
			System.out.println("Consent Ad PERSON : NON EU UNKNOWN");
			adRequest = new AdRequest.Builder().build();
		}	
		
		return adRequest;
	}

	public void initialize() {

		ConsentInformation consentInformation = ConsentInformation
				.getInstance(mInitializeActivity.getApplicationContext());
		// The update is asynchronous and its result arrives only through the listener, so nothing
		// after this call can rely on the new status.
		consentInformation.requestConsentInfoUpdate(PUBLISHER_IDS,
				new ConsentInfoUpdateListener() {
					@Override
					public void onConsentInfoUpdated(
							ConsentStatus consentStatus) {
						// User's consent status successfully updated.
						System.out.println("Consent info updated "
								+ consentStatus);

						ConsentInformation consentInformation = ConsentInformation
								.getInstance(mInitializeActivity
										.getApplicationContext());
						// The callback supplies only the status, so the region is read again from
						// the shared instance.
						boolean isEU = consentInformation
								.isRequestLocationInEeaOrUnknown();

						if (isEU) {
							if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
							}

							// Only an undecided user in the EEA, or in an unknown location, is
							// shown the form; other statuses stay as stored.
							if (consentStatus == ConsentStatus.UNKNOWN) {
								displayConsentForm();
							}
						}
					}

					@Override
					public void onFailedToUpdateConsentInfo(
							String errorDescription) {
						System.out.println("Consent info updated failed");
					}
				});
	}

	/**
	 * Clears the consent information the SDK has stored for this application.
	 */
	public static void resetConsent(Activity activity){
		ConsentInformation consentInformation = ConsentInformation
				.getInstance(activity.getApplicationContext());
		consentInformation.reset();
	
	}
	
	public void displayConsentForm() {
		// If the URL is malformed, the exception is only printed and privacyUrl reaches the
		// builder as null.
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(PRIVACY_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The field must be assigned before load() below, because onConsentFormLoaded calls show()
		// on it.
		mConsentForm = new ConsentForm.Builder(
				mInitializeActivity, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// Consent form loaded successfully.
						System.out.println("Consent form loaded");
						mConsentForm.show();
					}

					@Override
					public void onConsentFormOpened() {
						// Consent form was displayed.
						System.out.println("Consent form displayed");
					}

					@Override
					public void onConsentFormClosed(
							ConsentStatus consentStatus,
							Boolean userPrefersAdFree) {
						// Consent form was closed.
						System.out.println("Consent form closed");
						System.out
								.println("Consent form closed status "
										+ consentStatus);

						if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) {
						// Consent form error.
						System.out.println("Consent form error "
								+ errorDescription);
					}
				}).withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption().build();

		// Loading is asynchronous: the form appears only when onConsentFormLoaded fires, and a
		// load failure goes to onConsentFormError, which only logs.
		mConsentForm.load();
	}
	
	private URL getPrivacyUrl() {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(
					"http://studio.example/privacy/full-width.html");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return privacyUrl;
	}

}
