/*
 * Network helpers. One checks connectivity by sending a GET to a fixed external address through
 * libGDX's Net layer and reports true only for a 2xx status. The other opens and connects a
 * java.net HttpURLConnection, which DataLoader then writes to and reads from. Every outcome of the
 * check reaches the callback on the render thread through postRunnable.
 */
package com.dralavia.wordwars_english.networkutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

	public static void ifThereIsInternetConnection(final ConnectionResponse connectionResponse) {
		// Gdx.net already sends the request asynchronously; this thread only issues it, and the
		// outcome arrives through the listener.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Net.HttpResponseListener httpResponseListener	= new Net.HttpResponseListener() {
					
					@Override
					public void handleHttpResponse(Net.HttpResponse httpResponse) {
						HttpStatus status = httpResponse.getStatus();
						System.out.println("Response");
						// Only 200 to 299 counts as connected, so a 301 or a 404 reports false.
						if (status.getStatusCode() >= 200 && status.getStatusCode() < 300) {
						  // it's all good
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									connectionResponse.response(true);
								}
							});
						} else {
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									connectionResponse.response(false);
								}
							});
							// no connection
							System.out.println("No connection");
						}
						
					}
					
					@Override
					public void failed(Throwable t) {
						// Prints the underlying cause when there is one, otherwise the throwable
						// itself; either way the callback receives false.
						if (t.getCause() != null) {
							t.getCause().printStackTrace();
						} else {
							t.printStackTrace();
						}
						System.out.println("Failed");
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								connectionResponse.response(false);
							}
						});
					}
					
					@Override
					public void cancelled() {
						System.out.println("Canceled");
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								connectionResponse.response(false);
							}
						});
					}
				};

				Net.HttpRequest httpRequest = new Net.HttpRequest();
				httpRequest.setMethod(Net.HttpMethods.GET);
				httpRequest.setUrl("http://www.google.com");

				Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
				
			}
		}).start();
		
	}
	
	/**
	 * Returns a connection that is already connected, or null when a malformed URL or a failed
	 * connect throws IOException; callers never receive the exception.
	 */
	public static HttpURLConnection getHttpURLConnection(final String url) {
		HttpURLConnection httpURLConnection = null;
		try {
			httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(true);
			httpURLConnection.connect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpURLConnection;
	}
}
