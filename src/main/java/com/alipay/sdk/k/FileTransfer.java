/*
 * Keeps one download's progress in volatile fields, which run() writes on its worker thread and
 * other threads read, or preset, through the accessors. run() builds a Range from written and
 * takes length from the response only when none was preset. It then repeats read, write and save
 * until the body ends or stop() is set, and sets finished last, after both streams are closed.
 */
package com.alipay.sdk.k;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;


/**
 * The download itself, on its own thread: fetches the URL, from byte getWritten() on with a Range request
 * when bytes are already written, appends to the file and saves the progress through the task as
 * it goes. It ends as finished when the body is written, when stopped and on an error.
 */
class FileTransfer implements Runnable
{
    private final String        url;
    private final String        filePath;
    private final d             task;
    private volatile long       written  = 0;
    private volatile long       length   = 0;
    private volatile boolean    finished = false;
    private volatile boolean    stopped  = false;

    FileTransfer( String url, String filePath, d task )
    {
        this.url = url;
        this.filePath = filePath;
        this.task = task;
    }

    final void setWritten( long written )
    {
        this.written = written;
    }

    final long getWritten()
    {
        return written;
    }

    final void setLength( long length )
    {
        this.length = length;
    }

    final long getLength()
    {
        return length;
    }

    final boolean isFinished()
    {
        return finished;
    }

    final void stop()
    {
        stopped = true;
    }

    public void run()
    {
        InputStream in = null;
        FileOutputStream out = null;
        try
        {
            HttpGet httpGet = new HttpGet( url );
            if ( written > 0 )
            {
                // Asks only for what is missing, e.g. written 40000 sends bytes=40000-.
                httpGet.setHeader( "Range", "bytes=" + written + "-" );
            }
            HttpResponse response = new DefaultHttpClient().execute( httpGet );
            int statusCode = response.getStatusLine().getStatusCode();
            // Any 2xx status passes, so both 200 and 206 go on; for 500, 500 / 100 is 5 and it
            // throws.
            if ( statusCode / 100 != 2 )
            {
                throw new Exception( "net work exception,ErrorCode :" + statusCode );
            }
            HttpEntity entity = response.getEntity();
            if ( length <= 0 )
            {
                // The total is the bytes already held plus what this response sends, e.g. 40000 +
                // 60000 = 100000; a preset length is kept.
                length = written + entity.getContentLength();
            }
            in = entity.getContent();
            // Opened in append mode, so the file must already hold exactly written bytes, or new
            // bytes land at the wrong offset.
            out = new FileOutputStream( filePath, true );
            byte[] buffer = new byte[8192];
            int count;
            // stopped is checked before each read, so after a stop the chunk already read is still
            // written and then the loop ends.
            while ( !stopped && ( count = in.read( buffer ) ) != -1 )
            {
                out.write( buffer, 0, count );
                written += count;
                task.saveProgress();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                in.close();
            }
            catch ( Exception e )
            {
            }
            try
            {
                out.close();
            }
            catch ( Exception e )
            {
            }
            finished = true;
        }
    }
}
