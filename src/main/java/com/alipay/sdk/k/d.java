package com.alipay.sdk.k;

import android.os.Looper;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;


/**
 * Holds the settings of one download task. b() runs the work on a background thread, and progress
 * reaches the listener through a handler on the main looper.
 */
public final class d
{
    public boolean        a = false;
    String                url;
    String                filePath;
    String                tempFilePath;
    f                     listener;
    FileTransfer          transfer;

    public final void a( String url )
    {
        this.url = url;
    }

    public final void c()
    {
        transfer.stop();
    }

    public final void a( f listener )
    {
        if ( null != listener )
        {
            this.listener = listener;
        }
    };

    protected final boolean isResume()
    {
        return a;
    }

    /**
     * Returns the response entity only for status 200. Any other status, an SSL failure or any
     * other error is printed, and the method returns null. The client is shut down before the
     * method returns, so only the entity's headers, such as its length, can still be read.
     */
    private static HttpEntity getEntity( String url )
    {
        DefaultHttpClient client = new DefaultHttpClient();
        try
        {
            HttpGet httpGet = new HttpGet( url );
            HttpResponse response = client.execute( httpGet );
            
            int statusCode = response.getStatusLine().getStatusCode();
            if ( statusCode != 200 )
            {
                throw new Exception( "net work exception,ErrorCode :"
                        + statusCode );
            }
            else
            {
                return response.getEntity();
            }
        }
        catch ( SSLException exception )
        {
            exception.printStackTrace();
            
        }
        catch ( Exception exception )
        {
            exception.printStackTrace();
        }
        finally
        {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Returns -1 when the length cannot be read. The worker treats any value of zero or less as a
     * reason to stop before transferring.
     */
    final long getContentLength()
    {
        long contentLength = -1;
        try
        {
            contentLength = getEntity( url ).getContentLength();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return contentLength;
    }

    public final void b( String filePath )
    {
        this.filePath = filePath;
        // The temporary file holds the saved download progress
        tempFilePath = filePath + ".tmp";
    }

    /**
     * Writes two longs in a fixed order. The DownloadWorker reads them back in the same order, so the
     * two orders must stay in step.
     */
    protected final void saveProgress()
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            fos = new FileOutputStream( tempFilePath );
            oos = new ObjectOutputStream( fos );
            // The written count goes first and the length second, matching the two reads in the worker.
            oos.writeLong( transfer.getWritten() );
            oos.writeLong( transfer.getLength() );
            oos.flush();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                fos.close();
            }
            catch ( Exception e )
            {
            }
            try
            {
                oos.close();
            }
            catch ( Exception e )
            {
            }
        }
    }

    /**
     * The handler uses the main looper so its callbacks run on the UI thread, while the task
     * itself runs on a new thread.
     */
    public final void b()
    {

        DownloadProgressHandler progressHandler = new DownloadProgressHandler( Looper.getMainLooper(),
                this );
        new Thread( new DownloadWorker( this, progressHandler ) ).start();
    }
}
