package com.alipay.sdk.k;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;


/**
 * Worker that prepares the task, starts f on its own thread, and then polls it, posting a message
 * to the handler every 1.5 seconds.
 */
class e implements Runnable
{
    final d     b;
    final g     a;

    e( d task, g progressHandler )
    {
        this.b = task;
        this.a = progressHandler;
    }

    public void run()
    {
        
        // Created before any branch so the code below and the handler all use the same object
        // through b.f.
        b.f = new h( b.b, b.c, b );
        
        long contentLength = -1;
        // When b.a is set, the remote length is needed to check the saved state. Otherwise any old
        // output and temp files are removed, so the task starts over.
        if ( b.a )
        {
            contentLength = b.e();
            if ( contentLength <= 0 )
            {
                a.sendEmptyMessage( 0 );
                return;
            }
        }
        else
        {
            File outFile = new File( b.c );
            if ( outFile.exists() )
            {
                outFile.delete();
            }
            File tempFile = new File( b.d );
            if ( tempFile.exists() )
            {
                tempFile.delete();
            }
        }
        if ( b.a )
        {
            // Restore the saved progress from the temporary file
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try
            {
                fis = new FileInputStream( b.d );
                ois = new ObjectInputStream( fis );
                b.f.a( ois.readLong() );
                b.f.b( ois.readLong() );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    fis.close();
                }
                catch ( Exception e )
                {
                }
                
                try
                {
                    ois.close();
                }
                catch ( Exception e )
                {
                }
            }
            
            // A saved value that differs from the current remote length means the state is stale.
            // Both files are removed and the values are reset to 0 and the new length.
            if ( b.f.b() != contentLength )
            {
                File outFile = new File( b.c );
                if ( outFile.exists() )
                {
                    outFile.delete();
                }
                File tempFile = new File( b.d );
                if ( tempFile.exists() )
                {
                    tempFile.delete();
                }
                b.f.a( 0 );
                b.f.b( contentLength );
            }
        }
        
        new Thread( b.f ).start();
        
        // Clears the handler's one-shot completion flag before polling begins.
        a.b = false;
        // Notify the handler periodically until the worker has finished
        while ( !b.f.c() )
        {
            try
            {
                Thread.sleep( 1500 );
            }
            catch ( InterruptedException e )
            {
                e.printStackTrace();
            }
            a.sendEmptyMessage( 0 );
        }
        // One more message after the loop, so the handler sees the finished state at least once.
        a.sendEmptyMessage( 0 );
    }
}
