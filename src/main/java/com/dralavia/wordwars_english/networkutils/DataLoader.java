/*
 * Talks to remote servers on background threads. Each request opens a connection through
 * NetworkUtil, writes a small JSON body and reads the whole reply into one string. It then parses
 * the fields it needs into a Data object and hands the result to a listener. Image downloads
 * instead decode the reply bytes into a Pixmap and build a Texture on the render thread. Listeners
 * for images and for downloadData are kept in fields and called through postRunnable, while the
 * rank methods take a listener argument and call it on the worker thread. Caught failures are
 * printed and lead to no listener call, except in sendWord, which reports false.
 */
package com.dralavia.wordwars_english.networkutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;
import com.dralavia.wordwars_english.ScreenManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataLoader
{
    
    // JSON tags
    public static final String PICTURE_LINK_TAG = "picture_url";
    
    public static final String RATE_TAG = "rate";
    
    public static final String WEB_URL_LINK_TAG = "web_url";
    
    public static final String TABLE_NAME_TAG = "table_name";
    
    public static final String LARGE_PICTURE_LINK_TAG = "large_picture_url";
    
    public static final String APP_NAME_TAG = "game_name";
    
    public static final String MORE_GAMES_TAG = "game_images";
    
    public static final String PROBABILITY_TAG = "probability";
    
    public static final String RESPONSE_MESSAGE_TAG = "response_message";
    
    /**
     * Key for every request body sent to RANK_DATABASE_URL, and the reply key from which the rank
     * string is read.
     */
    public static final String PLAYER_RANK_TAG = "player_rank";
    
    public static final String TOP10_PLAYERS_ARRAY_TAG = "top10_players";
    
    /**
     * Endpoint shared by downloadPlayerRank, downloadTop10Players and writeRankToDatabase.
     */
    public static final String RANK_DATABASE_URL = "";
    
    /**
     * Set by setImageLoaderListener; checked for null on the worker thread, then called on the
     * render thread once an image is decoded.
     */
    private ImageLoaderListener mDownloadListener;
    
    /**
     * Receives housing and more-games results from downloadData; the null check runs on the worker
     * thread and the call runs later on the render thread, so the field is read twice.
     */
    private DataLoaderListener mDataLoaderListener;
    
    /**
     * Last thread started by sendWord; while it is alive, further sendWord calls are dropped.
     */
    private Thread mSendNewWordThread;
    
    /**
     * Downloads image as Pixmap, copies it onto a new Pixmap of the same
     * size and passes it to the listener as a Texture.
     * 
     * @param URL
     *            image link
     */
    public void downloadImage(final String URL)
    {
        Gdx.app.debug("PACKAGE_PACKAGE", "URL = " + URL);
        // Download and decoding run off the calling thread; only Texture creation goes back to the
        // render thread, since a Texture needs the GL context.
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                // Fixed 1,024,000-byte buffer: once it is full, the read asks for zero bytes,
                // returns 0 and the loop ends, so bytes beyond it are never read.
                byte[] bytes = new byte[1024000];
                int numBytes = downloadImage(bytes, URL);
                // Trims the buffer to the bytes received: for a 2,048-byte image, resultBytes
                // holds exactly those 2,048 bytes.
                byte[] resultBytes = new byte[numBytes];
                System.arraycopy(bytes, 0, resultBytes, 0, resultBytes.length);
                // 0 means the helper failed or the reply was empty, so nothing is decoded and the
                // listener is not called.
                if (numBytes != 0)
                {
                    try
                    {
                        // Decodes the encoded image bytes; a decoding failure throws and lands in
                        // the catch below, so no Texture is made.
                        Pixmap pixmap = new Pixmap(resultBytes, 0, numBytes);
                        int width = pixmap.getWidth();
                        int height = pixmap.getHeight();
                        // Copies the decoded image onto a new Pixmap of the same width, height and
                        // format, then frees the decoded one; the Texture is built from the copy.
                        Pixmap potPixmap = new Pixmap(width, height, pixmap.getFormat());
                        potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
                        pixmap.dispose();
                        
                        if (mDownloadListener != null)
                        {
                            Gdx.app.postRunnable(new Runnable()
                            {
                                
                                @Override
                                public void run()
                                {
                                    // Each successful download creates a new Texture that is
                                    // passed straight to the listener.
                                    mDownloadListener.imageLoaded(new Texture(potPixmap));
                                }
                            });
                        }
                        
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    
                }
            }
        }).start();
        
    }
    
    public void setImageLoaderListener(ImageLoaderListener listener)
    {
        mDownloadListener = listener;
    }
    
    /**
     * Only the housing and more-games results of downloadData reach this listener; the rank
     * methods take theirs as an argument.
     */
    public void setDataLoaderListener(DataLoaderListener listener)
    {
        mDataLoaderListener = listener;
    }
    
    /**
     * Downloads image as byte array
     * 
     * @param out
     *            byte array to which data will be writed
     * @param url
     *            image link
     * @return length of image in bytes
     */
    private int downloadImage(byte[] out, String url)
    {
        HttpURLConnection connection;
        InputStream in = null;
        try
        {
            // The connection comes back already connected; a null connection or any open or read
            // error is caught, logged and reported as 0 bytes, and the finally closes the stream
            // in every case, including a null one.
            connection = NetworkUtil.getHttpURLConnection(url);
            in = connection.getInputStream();
            
            int iterator = 0;
            int length;
            // Reads until end of stream or a full buffer, appending at the offset reached so far.
            while ((length = in.read(out, iterator, out.length - iterator)) > 0)
            {
                // Reads of 4,096 and then 1,000 bytes leave iterator at 5,096, which is both the
                // next write offset and the byte count returned.
                iterator += length;
            }
            Gdx.app.debug("PACKAGE_PACKAGE", "IMAGE DOWNLOAD IN TRY");
            return iterator;
            
        }
        catch (Exception ex)
        {
            Gdx.app.debug("PACKAGE_PACKAGE", "IMAGE DOWNLOAD IN CATCH");
            ex.printStackTrace();
        }
        finally
        {
            Gdx.app.debug("PACKAGE_PACKAGE", "IMAGE DOWNLOAD IN FINALLY");
            StreamUtils.closeQuietly(in);
        }
        
        return 0;
        
    }
    
    /**
     * Builds the request body on the caller's thread and returns early on a JSON error, before any
     * thread starts; the request matching purpose then runs on a new thread.
     */
    public void downloadData(final String URL, final String tableName, final Data.Purpose purpose)
    {
        JSONObject jsonObject;
        final String contentToSend;
        try
        {
            jsonObject = new JSONObject();
            jsonObject.put(TABLE_NAME_TAG, tableName);
            contentToSend = jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return;
        }
        
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                // Only HOUSING_AD and MORE_GAMES send a request; for PLAYER_RANK and TOP_PLAYERS
                // the thread ends without doing anything.
                switch (purpose)
                {
                    case HOUSING_AD:
                        getHousingData(contentToSend, URL);
                        break;
                        
                    case MORE_GAMES:
                        getMoreGamesData(contentToSend, URL);
                        break;
                }
                
            }
        }).start();
        
    }
    
    /**
     * Sends the body, expects one JSON object in reply and reads four fields from it, each trimmed
     * of surrounding whitespace.
     */
    private void getHousingData(final String contentToSend, final String URL)
    {
        String result = "";
        
        try
        {
            HttpURLConnection httpURLConnection = NetworkUtil.getHttpURLConnection(URL);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(contentToSend.getBytes());
            outputStream.flush();
            outputStream.close();
            // Get response data
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            result = "";
            // Lines are joined without separators, which the JSON parser accepts because line
            // breaks between tokens are only whitespace.
            while ((line = reader.readLine()) != null)
            {
                result += line;
            }
            reader.close();
            System.out.println(result);
            // A missing key throws JSONException, caught below, so partial Data never reaches the
            // listener; a non-numeric rate throws NumberFormatException, which this catch does not
            // cover.
            Data data = new Data();
            JSONObject json = new JSONObject(result);
            data.mSmallImageLink = json.getString(PICTURE_LINK_TAG).trim(); // small
                                                                            // image
                                                                            // link
            data.mWebUrl = json.getString(WEB_URL_LINK_TAG).trim(); // app
                                                                    // portal
                                                                    // link
            data.mRate = Integer.parseInt(json.getString(RATE_TAG).trim()); // rating
                                                                            // stars
            data.mAppName = json.getString(APP_NAME_TAG).trim(); // application
                                                                 // name
            if (mDataLoaderListener != null)
            {
                // The posted runnable captures data, and the listener receives it as a one-element
                // vararg.
                Gdx.app.postRunnable(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        mDataLoaderListener.dataLoaded(data);
                        
                    }
                    
                });
            }
            
        }
        catch (IOException | JSONException e1)
        {
            System.out.println("Nothing was received = " + result);
            e1.printStackTrace();
        }
    }
    
    /**
     * Expects a JSON object whose game_images array holds one object per game, and builds one Data
     * per element in the same order.
     */
    private void getMoreGamesData(final String contentToSend, final String URL)
    {
        String result = "";
        try
        {
            HttpURLConnection httpURLConnection = NetworkUtil.getHttpURLConnection(URL);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(contentToSend.getBytes());
            outputStream.flush();
            outputStream.close();
            // Get response data
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            result = "";
            while ((line = reader.readLine()) != null)
            {
                result += line;
            }
            reader.close();
            System.out.println("result = " + result);
            JSONArray jsonArray = new JSONObject(result).getJSONArray(MORE_GAMES_TAG);
            // An empty array yields a zero-length Data array that is still passed to the listener;
            // one element missing a field aborts the whole batch.
            Data[] data = new Data[jsonArray.length()];
            JSONObject json;
            for (int i = 0; i < jsonArray.length(); i++)
            {
                json = jsonArray.getJSONObject(i);
                data[i] = new Data();
                data[i].mSmallImageLink = json.getString(PICTURE_LINK_TAG).trim(); // small
                                                                                   // image
                                                                                   // link
                data[i].mLargeImageLink = json.getString(LARGE_PICTURE_LINK_TAG).trim(); // large
                                                                                         // image
                                                                                         // link
                data[i].mWebUrl = json.getString(WEB_URL_LINK_TAG).trim(); // app
                                                                           // portal
                                                                           // link
                data[i].mAppName = json.getString(APP_NAME_TAG).trim(); // application
                                                                        // name
                data[i].mProbability = Integer.parseInt(json.getString(PROBABILITY_TAG).trim());
            }
            if (mDataLoaderListener != null)
            {
                // Like the housing result, the listener builds the screen's actors, so it runs on
                // the render thread.
                Gdx.app.postRunnable(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        // Passing the array fills the varargs parameter directly, so the listener
                        // sees one Data per game.
                        mDataLoaderListener.dataLoaded(data);
                    }
                    
                });
            }
            
        }
        catch (IOException | JSONException e)
        {
            System.out.println("Nothing was received = " + result);
            e.printStackTrace();
        }
    }
    
    /**
     * Posts the player id under the player_rank key and returns the reply's player_rank string;
     * unlike downloadData, the listener argument is called directly on this worker thread.
     */
    public void downloadPlayerRank(final DataLoaderListener listener, final String playerId)
    {
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                String result = "";
                try
                {
                    HttpURLConnection httpURLConnection = NetworkUtil.getHttpURLConnection(RANK_DATABASE_URL);
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put(PLAYER_RANK_TAG, playerId);
                    String contentToSend = jsonObject.toString();
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(contentToSend.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    // Get response data
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    result = "";
                    while ((line = reader.readLine()) != null)
                    {
                        result += line;
                    }
                    reader.close();
                    System.out.println(result);
                    Data data = new Data();
                    JSONObject json = new JSONObject(result);
                    data.mPlayerRank = json.getString(PLAYER_RANK_TAG).trim(); // player's
                                                                               // rank
                    if (listener != null)
                    {
                        listener.dataLoaded(data);
                    }
                    
                }
                catch (IOException | JSONException e)
                {
                    System.out.println("Nothing was received = " + result);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    // Downloads 10 top players from database
    public void downloadTop10Players(final DataLoaderListener listener, final String tableName)
    {
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                String result = "";
                try
                {
                    // Same exchange as downloadPlayerRank, with the table name sent under the
                    // player_rank key; the reply must also hold the top10_players array.
                    HttpURLConnection httpURLConnection = NetworkUtil.getHttpURLConnection(RANK_DATABASE_URL);
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put(PLAYER_RANK_TAG, tableName);
                    String contentToSend = jsonObject.toString();
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(contentToSend.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    // Get response data
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    result = "";
                    while ((line = reader.readLine()) != null)
                    {
                        result += line;
                    }
                    reader.close();
                    
                    System.out.println(result);
                    Data data = new Data();
                    JSONObject json = new JSONObject(result);
                    // A reply without the array fails; the array and the rank string reach the
                    // listener.
                    data.mTopPlayers = json.getJSONArray(TOP10_PLAYERS_ARRAY_TAG);
                    data.mPlayerRank = json.getString(PLAYER_RANK_TAG).trim(); // player's
                                                                               // rank
                    if (listener != null)
                    {
                        listener.dataLoaded(data);
                    }
                    
                }
                catch (IOException | JSONException e)
                {
                    System.out.println("Nothing was received = " + result);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Posts the table name under the player_rank key and passes the server's trimmed
     * response_message to the listener, on this worker thread.
     */
    public void writeRankToDatabase(final DataLoaderListener listener, final String tableName, final int rank)
    {
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                String result = "";
                try
                {
                    HttpURLConnection httpURLConnection = NetworkUtil.getHttpURLConnection(RANK_DATABASE_URL);
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put(PLAYER_RANK_TAG, tableName);
                    String contentToSend = jsonObject.toString();
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(contentToSend.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    // Get response data
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    result = "";
                    while ((line = reader.readLine()) != null)
                    {
                        result += line;
                    }
                    reader.close();
                    
                    System.out.println(result);
                    Data data = new Data();
                    JSONObject json = new JSONObject(result);
                    data.mResponseMessage = json.getString(RESPONSE_MESSAGE_TAG).trim(); // server's
                                                                                         // response
                    if (listener != null)
                    {
                        listener.dataLoaded(data);
                    }
                    
                }
                catch (IOException | JSONException e)
                {
                    System.out.println("Nothing was received = " + result);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Uploads the given words together with the app version, one upload at a time: a call made
     * while the previous thread is alive is dropped without calling the listener.
     */
    public void sendWord(final Array<String> words, final DataLoaderListener dataLoaderListener)
    {
        if (mSendNewWordThread == null || !mSendNewWordThread.isAlive())
        {
            mSendNewWordThread = new Thread(new Runnable()
            {
                
                @Override
                public void run()
                {
                    JSONArray jsonArray = new JSONArray();
                    // Word order is kept in the JSON array; an empty list sends an empty array.
                    for (String word : words)
                    {
                        jsonArray.put(word);
                    }
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("words", jsonArray);
                        jsonObject.put(
                                "version",
                                ScreenManager.getInstance().getGame().getDeviceDependedUtils()
                                        .getAppVersion("com.dralavia.wordwars_english"));
                    }
                    catch (JSONException e1)
                    {
                        // A JSON error is only printed; the upload still goes ahead with whatever
                        // was put into the object before it.
                        e1.printStackTrace();
                    }
                    try
                    {
                        String sendWordToServer = "http://wordgames.example/php/send_wordwars_eng.php";
                        HttpURLConnection connection = NetworkUtil.getHttpURLConnection(sendWordToServer);
                        OutputStream outputStream = connection.getOutputStream();
                        outputStream.write(jsonObject.toString().getBytes());
                        outputStream.flush();
                        outputStream.close();
                        // Wait for the server's response
                        InputStream inputStream = connection.getInputStream();
                        inputStream.close();
                        // Reaching this point means getInputStream did not throw, as
                        // HttpURLConnection does for error statuses, so true signals a non-error
                        // reply; the reply body is never read.
                        if (dataLoaderListener != null)
                        {
                            dataLoaderListener.dataSent(true);
                        }
                    }
                    catch (IOException e)
                    {
                        // Any IOException from connecting, writing or opening the reply reports
                        // false.
                        if (dataLoaderListener != null)
                        {
                            dataLoaderListener.dataSent(false);
                        }
                    }
                }
            });
            mSendNewWordThread.start();
        }
    }
    
}
