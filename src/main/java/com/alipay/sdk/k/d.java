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
 * reaches the listener e through a handler on the main looper.
 */
public final class d
{
    public boolean        a = false;
    String                b;
    String                c;
    String                d;
    f                     e;
    h                     f;

    public final void a( String url )
    {
        this.b = url;
    }

    public final void c()
    {
        f.d();
    }

    public final void a( f listener )
    {
        if ( null != listener )
        {
            this.e = listener;
        }
    };

    protected final boolean a()
    {
        return a;
    }

    /**
     * Returns the response entity only for status 200. Any other status, an SSL failure or any
     * other error is printed, and the method returns null. The client is shut down before the
     * method returns, so only the entity's headers, such as its length, can still be read.
     */
    private static HttpEntity c( String url )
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
    final long e()
    {
        long contentLength = -1;
        try
        {
            contentLength = c( b ).getContentLength();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return contentLength;
    }

    public final void b( String filePath )
    {
        this.c = filePath;
        // The temporary file holds the saved download progress
        d = filePath + ".tmp";
    }

    /**
     * Writes two longs in a fixed order. The worker in e reads them back in the same order, so the
     * two orders must stay in step.
     */
    protected final void d()
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            fos = new FileOutputStream( d );
            oos = new ObjectOutputStream( fos );
            // The value of f.a() is written first and f.b() second, matching the two reads in e.
            oos.writeLong( f.a() );
            oos.writeLong( f.b() );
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

        g progressHandler = new g( Looper.getMainLooper(),
                this );
        new Thread( new e( this, progressHandler ) ).start();
    }
}
